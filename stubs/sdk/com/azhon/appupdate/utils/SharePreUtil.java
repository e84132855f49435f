package com.azhon.appupdate.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the appupdate library's SharePreUtil (not served here): plain SharedPreferences.
 */
public class SharePreUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("appupdate", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
