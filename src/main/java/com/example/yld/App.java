package com.example.yld;

import android.app.Application;

import com.fm.openinstall.OpenInstall;
import com.xunmeng.duoduojinbao.JinbaoUtil;

/**
 * Hands the application context to the utils that keep one (SpManager, ToastUtil) and to the
 * Jinbao and OpenInstall SDKs.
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
        OpenInstall.init(this);
    }
}
