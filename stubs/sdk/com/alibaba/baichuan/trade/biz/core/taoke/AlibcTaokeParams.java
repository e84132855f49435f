package com.alibaba.baichuan.trade.biz.core.taoke;

/**
 * Stand-in for Baichuan's Taoke (commission) parameters (not served here): the stand-in trade
 * tracks no commission, so they change nothing.
 */
public class AlibcTaokeParams {
    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }

    public void setPid(String pid) {
    }

    public void setAdzoneid(String adzoneid) {
    }
}
