// Stand-in for Alibaba Baichuan trade's AlibcShowParams (not served on a registry): how a page opens.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public AlibcShowParams(OpenType openType, boolean isClose) {
    }
}
