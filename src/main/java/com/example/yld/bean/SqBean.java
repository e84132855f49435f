package com.example.yld.bean;

/**
 * Taobao binding: whether the user is bound, and the link that binds.
 */
public class SqBean {
    private boolean IsKeepOnRecord;
    private String url;

    public boolean isIsKeepOnRecord() {
        return IsKeepOnRecord;
    }

    public String getUrl() {
        return url;
    }
}
