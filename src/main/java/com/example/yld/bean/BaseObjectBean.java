package com.example.yld.bean;

/**
 * The server's answer: code 1 is success, msg says why otherwise, data carries the result.
 */
public class BaseObjectBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
