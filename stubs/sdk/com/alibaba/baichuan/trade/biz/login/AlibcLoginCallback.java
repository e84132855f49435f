package com.alibaba.baichuan.trade.biz.login;

/**
 * Stand-in for Baichuan's login callback (not served here).
 */
public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String nickname);

    void onFailure(int code, String msg);
}
