package com.calvolix.fresh.app;

import android.content.Context;

import com.jaydenxiao.common.baseapp.BaseApplication;

public class App extends BaseApplication {

    /**
     * Picks the backend host in ApiConstants.getUrl(): 0 the release server, 1 to 3 the LAN test
     * servers. Kept in memory only, so every start begins on the release server.
     */
    public static int connectionMode = 0;

    private static App app;

    /**
     * Folders of the app's file cache.
     */
    public enum Dir {
        Object
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static Context getContext() {
        return app;
    }
}
