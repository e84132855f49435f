package com.kepler.jd.sdk.bean;

/**
 * Stand-in for JD Kepler's attach parameters (not served here).
 */
public class KeplerAttachParameter {
}
