package com.qiyukf.unicorn.api;

import android.util.Log;

/**
 * Stand-in for the Qiyu Unicorn customer-service SDK (not served here): initialising only logs.
 */
public class Unicorn {
    public static void initSdk() {
        Log.i("Unicorn", "initSdk");
    }
}
