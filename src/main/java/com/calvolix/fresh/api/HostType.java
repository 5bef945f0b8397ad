/*
 * Integer codes passed to ApiConstants.getHost. Values other than 1 and 2 make it return an empty
 * host.
 */
package com.calvolix.fresh.api;

public class HostType {


    /**
     * 用户Host
     */
    public static final int USER_HTTP_HOST = 1;

    /**
     * 地图host
     */
    public static final int MAP_HTTP_HOST = 2;

    /**
     * Host的类型的总数
     */
    public static final int TYPE_COUNT = 2;
}
