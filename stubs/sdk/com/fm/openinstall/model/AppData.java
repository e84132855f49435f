package com.fm.openinstall.model;

/**
 * Stand-in for OpenInstall's link data (not served here): the link's parameters as JSON.
 */
public class AppData {
    public String data;

    public AppData(String data) {
        this.data = data;
    }
}
