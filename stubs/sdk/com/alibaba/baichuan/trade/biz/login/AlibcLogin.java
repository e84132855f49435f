package com.alibaba.baichuan.trade.biz.login;

/**
 * Stand-in for Baichuan's Taobao sign-in (a sign-in service, not rebuilt): showing the login
 * signs in at once.
 */
public class AlibcLogin {
    private static final AlibcLogin instance = new AlibcLogin();
    private boolean login;

    public static AlibcLogin getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return login;
    }

    public void showLogin(AlibcLoginCallback callback) {
        login = true;
        callback.onSuccess(0, "", "");
    }
}
