package com.ixnevex.cloud.webtv.yunshang.news.adv;

import android.support.v4.app.Fragment;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.news.titlenews.TitleNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.titlenews.TitleNewsFragment;

/** An advert's web page: the passed url under the passed title. */
@Route("adv")
public class AdvertisementActivity extends TitleNewsActivity {

    /**
     * Reuses the title-news page, so an advert opens like a news page with the given title and
     * url.
     */
    @Override
    protected Fragment createPage(String title, String url) {
        return TitleNewsFragment.newInstance(title, url);
    }
}
