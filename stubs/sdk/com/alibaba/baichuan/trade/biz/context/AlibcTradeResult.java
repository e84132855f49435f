package com.alibaba.baichuan.trade.biz.context;

/**
 * Stand-in for Baichuan's trade result (not served here).
 */
public class AlibcTradeResult {
}
