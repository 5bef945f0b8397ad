// Stand-in for the Tencent map web-service SDK (com.tencent.lbssearch): a position in a reply.
package com.tencent.lbssearch.object;

public class Location {
    public float lat;
    public float lng;
}
