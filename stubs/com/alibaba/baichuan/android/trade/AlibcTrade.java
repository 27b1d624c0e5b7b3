// Stand-in for Alibaba Baichuan trade's AlibcTrade (not served on a registry): no trade service is behind
// it, so show() records the page it was asked to open in `shown` (observable by tests); no trade follows.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlibcTrade {
    public static final List<AlibcPage> shown = new ArrayList<>();

    public static int show(Activity activity, AlibcPage page, AlibcShowParams showParams, Object taokeParams,
                           Map<String, String> exParams, AlibcTradeCallback callback) {
        shown.add(page);
        return 0;
    }
}
