// Stand-in for Alibaba Baichuan trade's TradeResult (not served on a registry).
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}
