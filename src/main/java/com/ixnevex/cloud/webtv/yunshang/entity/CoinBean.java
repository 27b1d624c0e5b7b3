/*
 * Holds a single int coin count, read through getCoin().
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class CoinBean {
    private int coin;

    public int getCoin() {
        return coin;
    }
}
