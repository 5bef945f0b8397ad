/*
 * Exposes Config's tab texts, icons and fragment classes, and returns null instead of an empty
 * array, so callers must null-check.
 */
package com.calvolix.fresh.model.bean;

import com.calvolix.fresh.config.Config;

/**
 * Tab详细信息
 */
public class TabModel {

    public static String[] getTabTexts(){
        return Config.tabs.length>0?Config.tabs:null;
    }

    public static int[] getTabImgs(){
        return Config.tabImgs.length>0?Config.tabImgs:null;
    }

    public static Class[] getFragments(){
        return Config.tabClass.length>0?Config.tabClass:null;
    }
}
