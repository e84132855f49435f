/*
 * Each accessor reads or writes one key in the private "yld" preferences file through
 * App.getInstance(), so App must exist before any call. Writes use apply, which saves to disk in
 * the background.
 */
package com.example.yld.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.yld.App;

/**
 * The login state kept across starts.
 */
public class SpManager {
    /**
     * The preferences object is fetched again on each call; Android hands back the same instance
     * for the same name.
     */
    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("yld", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static boolean getIsLogin() {
        return sp().getBoolean("isLogin", false);
    }

    public static void setIsLogin(boolean isLogin) {
        sp().edit().putBoolean("isLogin", isLogin).apply();
    }

    /**
     * 0 consumer, 1 store user.
     */
    public static int getUserType() {
        // An unset value reads as 0, so a fresh install counts as a consumer.
        return sp().getInt("userType", 0);
    }

    public static void setUserType(int userType) {
        sp().edit().putInt("userType", userType).apply();
    }

    /**
     * The push token of this device, sent as uid with a login.
     */
    public static String getDeviceToken() {
        return sp().getString("deviceToken", "");
    }

    public static boolean getFlag() {
        return sp().getBoolean("flag", false);
    }
}
