// Stand-in for the Tencent raster map SDK (com.tencent.mapsdk.raster / com.tencent.tencentmap.mapsdk.map): nothing
// is rendered, so the map objects keep nothing but the map's centre. A circle on the map.
package com.tencent.mapsdk.raster.model;

public class Circle {
    public void setCenter(LatLng center) {
    }

    public void setRadius(double radius) {
    }
}
