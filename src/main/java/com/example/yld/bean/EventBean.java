package com.example.yld.bean;

/**
 * EventBus message; the title says what happened ("yhdl", "sjdl", "gw", "gj", "gc", ...).
 */
public class EventBean {
    private String title;

    public EventBean() {
    }

    public EventBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
