package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for Baichuan's open types (not served here).
 */
public enum OpenType {
    Auto, Native
}
