package com.alibaba.baichuan.trade.biz.applink.adapter;

/**
 * Stand-in for Baichuan's fail modes (not served here).
 */
public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
