/*
 * Opens a link news item as a web page fragment, built from the "title" and "url" extras and
 * placed in the activity's content area. The activity registers itself on the event bus, so a
 * SignalEvent from the page closes it. Subclasses can override createPage to show a different page
 * for the same extras.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** A link news: the web page of the passed url under the passed title, in the bottom tab's page. */
@Route("news_title")
public class TitleNewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        // After a recreation the fragment manager restores the existing page, so a second one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    createPage(getIntent().getStringExtra("title"), getIntent().getStringExtra("url"))).commit();
        }
    }

    /** a link news page counts its visits and shares its link */
    protected Fragment createPage(String title, String url) {
        // The url and title are each passed twice, in the order url, url, title after the first
        // title.
        return TitleNewsFragment.newInstance(title, url, url, title);
    }

    /** the page's back with no page history left */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void back(Events.SignalEvent event) {
        finish();
    }
}
