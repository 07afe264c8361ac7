/*
 * Reads and writes the app's settings in one private preferences file; each write goes through
 * apply, so callers do not wait on disk.
 */
package com.dalvotix.commen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences读写
 */
public class SharedPreUtils {

    private static final String FILE_NAME = "commen_config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Missing keys fall back to an empty string through the three-argument overload.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void removeSharedKey(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
