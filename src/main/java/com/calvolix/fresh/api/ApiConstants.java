/*
 * Resolves the base URLs for network calls. Each server address is read once from a JVM system
 * property, with a built-in default. getUrl picks one of four app servers from App.connectionMode,
 * and getHost maps a HostType code either to that server or to the map host. The H5 page constants
 * are built by calling getUrl while the class initializes, so they carry whichever base was
 * selected at that moment.
 */
package com.calvolix.fresh.api;

import com.calvolix.fresh.app.App;

public class ApiConstants {

    public final static String USER_HTTP = System.getProperty("fresh.server", "http://v2.freshmart.example/");    //正式

    public static final String USER_HTTP2 = System.getProperty("fresh.server2", "http://192.168.1.200:9998/");

    public static final String USER_HTTP3 = System.getProperty("fresh.server3", "http://192.168.1.222:9998/"); //测试服

    public static final String USER_HTTP4 = System.getProperty("fresh.server4", "http://192.168.1.104:9998/");

    public static final String MAP_HTTP = System.getProperty("fresh.map", "http://apis.map.qq.com/");

    /**
     * Only the two HostType codes are handled. Any other value leaves host as the empty string.
     */
    public static String getHost(int hostType) {
        String host = "";
        switch (hostType) {
            case HostType.USER_HTTP_HOST:
                host = getUrl();
                break;
            case HostType.MAP_HTTP_HOST:
                host = MAP_HTTP;
                break;
        }

        return host;
    }


    /**
     * Modes 0 to 3 select the four servers. Any other mode keeps the USER_HTTP default, so mode 7
     * returns USER_HTTP.
     */
    public static String getUrl() {
        String url = USER_HTTP;
        switch (App.connectionMode) {
            case 0:
                url = USER_HTTP;
                break;
            case 1:
                url = USER_HTTP2;
                break;
            case 2:
                url = USER_HTTP3;
                break;
            case 3:
                url = USER_HTTP4;
                break;
        }
        return url;
    }

    /**
     * As static finals, these evaluate getUrl once. If App.connectionMode changes later, they keep
     * the old base while getHost follows the new one. Each base ends in a slash, so each suffix is
     * appended without one.
     */
    public final static String HOME_NOTICE_DETAIL = getUrl() + "app/home/notice/h5/";

    public final static String ACTIVITY_URL = getUrl() + "app/home/activity/detail/";

    public final static String PRODUCT_DETAIL_URL = getUrl() + "app/product/h5/";

    public final static String PRODUCT_DETAIL_SHARE_URL = getUrl() + "app/h5/product/share?productId=";

    public final static String ABOUT_H5 = getUrl() + "app/h5/about/wlyx";

    public final static String INSTRUCTION_H5 = getUrl() + "app/h5/user/guide";

    public final static String DISPATCHING_H5 = getUrl() + "app/h5/user/dispatching";

    public final static String REGISTER_H5 = getUrl() + "app/h5/user/agreement";

    public final static String SHARE_H5 = getUrl() + "app/h5/user/";
}
