package com.kepler.jd.Listener;

/**
 * Stand-in for JD Kepler's open callback (not served here).
 */
public interface OpenAppAction {
    void onStatus(int status, String msg);
}
