// Stand-in for Alibaba Baichuan trade's AlibcPage (not served on a registry): a trade page by URL.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage {
    public final String url;

    public AlibcPage(String url) {
        this.url = url;
    }
}
