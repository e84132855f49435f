package com.example.yld.bean;

/**
 * Account type lookup: "0" consumer, "1" store user; any other type comes with a message.
 */
public class LoginTypeBean {
    private String type;
    private String message;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
