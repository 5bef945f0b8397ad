/*
 * Both public methods walk the cache folders recursively through the private helpers. Sizes are
 * summed as bytes and converted to a unit only at the end, by getFormatSize.
 */
package com.calvolix.fresh.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and empties the app's cache folders: the internal one and, when mounted, the
 * external one.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only while external storage is mounted. If
        // getExternalCacheDir still returns null, getFolderSize counts it as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes everything inside dir; dir itself stays.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null when the folder cannot be read; in that case nothing is deleted.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder's contents are emptied first because File.delete fails on a non-empty
            // directory. The delete below then removes the emptied folder. Failed deletes are
            // ignored.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file counts its length; a folder counts the recursive sum of its children, and
        // an unreadable folder counts 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Two decimals with a K, M, G or T unit; below 1 KB the size still shows in K, e.g. "0.00K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        // Example: 512 bytes is 0.5 KB, so the result is "0.50K". 3,145,728 bytes is 3 MB, and
        // since that is less than 1 GB the result is "3.00M".
        if (megaByte < 1) {
            return format(kiloByte) + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "M";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return format(gigaByte) + "G";
        }
        return format(teraBytes) + "T";
    }

    private static String format(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
