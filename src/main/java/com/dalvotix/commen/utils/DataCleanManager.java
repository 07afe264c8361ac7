/*
 * Measures and empties the app's cache folders: sizes are summed recursively over files and
 * formatted from B up to TB, and cleaning deletes everything under the internal cache and, only
 * while external storage is mounted, the external cache.
 */
package com.dalvotix.commen.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小的计算和清理
 */
public class DataCleanManager {

    /**
     * 缓存大小，例如 "0B"、"12.5KB"、"1.2MB"
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    /**
     * 清除 /data/data/包名/cache
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * 清除外部存储上的应用缓存
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * A null or missing file counts as 0, a plain file counts its length, and a directory whose
     * listing fails adds nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * The directory itself stays; only what is inside it is deleted.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children are emptied first because File.delete only removes a directory once it is
            // empty.
            deleteContents(f);
            f.delete();
        }
    }

    private static String getFormatSize(long size) {
        // Below 1024 the plain byte count is returned; otherwise the value is divided by 1024
        // until it is under 1024 or the unit reaches TB, e.g. 1536 becomes 1.5 with i 0, printed
        // as "1.50KB" after rounding half up to two places.
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
