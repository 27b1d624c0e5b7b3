// Stand-in for Alibaba Baichuan trade's OpenType (not served on a registry).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto
}
