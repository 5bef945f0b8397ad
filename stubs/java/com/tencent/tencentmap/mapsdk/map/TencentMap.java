// Stand-in for the Tencent raster map SDK (com.tencent.mapsdk.raster / com.tencent.tencentmap.mapsdk.map): nothing
// is rendered, so the map objects keep nothing but the map's centre. The map: its centre is the last one animated to
// (0,0 at first); zoom, markers and circles are accepted and dropped.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

public class TencentMap {
    private LatLng center = new LatLng(0, 0);

    public void setZoom(int zoom) {
    }

    public void animateTo(LatLng latLng) {
        center = latLng;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle();
    }

    LatLng getCenter() {
        return center;
    }
}
