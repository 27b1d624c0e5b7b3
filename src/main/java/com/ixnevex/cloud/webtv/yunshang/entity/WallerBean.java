/*
 * Wallet summary: yesterday's, today's and current coin counts, current money as a float, and two
 * lists of dated coin records. CoinListBean rows hold a coin amount and a date; ExchangeListBean
 * rows add an int type.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class WallerBean {
    private int yesterdayCoin;
    private int todayCoin;
    private int currCoin;
    /**
     * currMoney is a float, so a value such as 0.1 is stored approximately; format it with a fixed
     * number of decimals for display.
     */
    private float currMoney;
    private List<CoinListBean> coinList;
    private List<ExchangeListBean> exchangeList;

    public int getYesterdayCoin() {
        return yesterdayCoin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public int getCurrCoin() {
        return currCoin;
    }

    public float getCurrMoney() {
        return currMoney;
    }

    public List<CoinListBean> getCoinList() {
        return coinList;
    }

    public List<ExchangeListBean> getExchangeList() {
        return exchangeList;
    }

    public static class CoinListBean {
        private int coin;
        private String date;

        public int getCoin() {
            return coin;
        }

        public String getDate() {
            return date;
        }
    }

    public static class ExchangeListBean {
        private int coin;
        private String date;
        private int type;

        public int getCoin() {
            return coin;
        }

        public String getDate() {
            return date;
        }

        public int getType() {
            return type;
        }
    }
}
