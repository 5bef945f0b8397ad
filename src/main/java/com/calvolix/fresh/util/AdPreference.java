package com.calvolix.fresh.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.calvolix.fresh.app.App;
import com.calvolix.fresh.entity.StartUp;

/**
 * Keeps the start-up images the server announced, for the next launch.
 */
public class AdPreference {

    private static final String PREFERENCE_NAME = "ad_preference";

    private static AdPreference adPreference;

    private final SharedPreferences preferences;

    private AdPreference(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AdPreference getInstance() {
        if (adPreference == null) {
            adPreference = new AdPreference(App.getContext());
        }
        return adPreference;
    }

    public void saveStartupAdPage(StartUp startUp, String key) {
        preferences.edit().putString(key, JSON.toJSONString(startUp)).apply();
    }

    /**
     * The page saved under key; an empty one (no url) when none was saved.
     */
    public StartUp getStartupAdPage(String key) {
        String json = preferences.getString(key, null);
        StartUp startUp = json == null ? null : JSON.parseObject(json, StartUp.class);
        return startUp == null ? new StartUp() : startUp;
    }
}
