package com.calvolix.fresh.util;

import android.content.Context;

import java.io.File;

public class AbFileUtil {

    /**
     * The folder for the app's downloaded databases, created when missing.
     */
    public static String getDbDownloadDir(Context context) {
        File dir = new File(context.getFilesDir(), "db");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
