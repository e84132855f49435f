package com.example.yld.bean;

/**
 * Third-party login answer: the token and the user type ("c" for a consumer).
 */
public class SfLoginBean {
    private String token;
    private String userType;

    public String getToken() {
        return token;
    }

    public String getUserType() {
        return userType;
    }
}
