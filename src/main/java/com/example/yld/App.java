package com.example.yld;

import android.app.Application;

import com.xunmeng.duoduojinbao.JinbaoUtil;

/**
 * Hands the application context to the utils that keep one (SpManager, ToastUtil) and to the
 * Jinbao SDK.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JinbaoUtil.init(this);
    }
}
