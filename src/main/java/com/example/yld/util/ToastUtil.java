/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.example.yld.util;

import android.widget.Toast;

import com.example.yld.App;

public class ToastUtil {
    public static void showShortToast(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
