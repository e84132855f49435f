package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's share platforms (not served here).
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA
}
