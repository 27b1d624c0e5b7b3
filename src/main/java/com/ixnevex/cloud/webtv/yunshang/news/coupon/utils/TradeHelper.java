/*
 * Opens a trade page for a given URL through the Alibaba Baichuan trade SDK, using one shared
 * instance created when the class loads.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.utils;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.HashMap;
import java.util.Map;

public class TradeHelper {

    private static TradeHelper instance = new TradeHelper();
    /**
     * The constructor is package-private, so code outside this package reaches the class only
     * through getInstance.
     */
    TradeHelper() {
    }

    public static TradeHelper getInstance() {
        return instance;
    }

    public void showTradePage(Activity activity ,String url) {
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
        Map<String, String> exParams = new HashMap<>();
        // isv_code is sent to the SDK as an extra parameter with a fixed value.
        exParams.put("isv_code", "appisvcode");

        // Both callbacks have empty bodies, so neither a successful trade nor a failure code
        // changes anything in this class.
        AlibcTrade.show(activity, new AlibcPage(url), alibcShowParams, null, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
