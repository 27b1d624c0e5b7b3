/*
 * Followed-scoops screen built on ScoopListActivity, with AttentionPresenter fetching each page.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.attention;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.ScoopListActivity;

/**
 * The scoops the user follows, newest first, paged after the last one shown.
 */
@Route(value = "scoop_attention", interceptors = "login")
public class ScoopMyAttentionActivity extends ScoopListActivity implements AttentionContract.AttentionViewContract {
    private AttentionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the presenter already exists if the base class calls
        // load during its own onCreate.
        presenter = new AttentionPresenter(this);
        super.onCreate(savedInstanceState);
        mTitle.setText("我的关注");
    }

    @Override
    protected void load(String lastId) {
        presenter.loadAttentionList(lastId);
    }
}
