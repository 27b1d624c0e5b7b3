/*
 * Lists one plate's scoops in the shared list screen through a ScoopHomePresenter built with a
 * null view, whose showBrokes and showBrokeError are overridden to call this screen's list
 * methods. load passes the user name, the plate id and the id of the last scoop shown, with an
 * empty string for the first page.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomePresenter;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.ScoopListActivity;

import java.util.List;

/**
 * A plate's scoops, newest first, paged after the last one shown, under the plate's name.
 */
@Route("scoop_topic")
public class ScoopTopicActivity extends ScoopListActivity {
    private ScoopHomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so the presenter already exists if the base onCreate calls
        // load.
        presenter = new ScoopHomePresenter(null) {
            @Override
            public void showBrokes(List<ScoopListBean> brokeBean, boolean isLoadMore) {
                showList(brokeBean, isLoadMore);
            }

            @Override
            public void showBrokeError(int type, String message) {
                // Maps the presenter's error types: 2 to no more, 3 to empty, 1 to network, 5 to
                // parse; any other type shows a load failure.
                if (type == 2) showNoMore(message);
                else if (type == 3) showEmpty(message);
                else if (type == 1) showNetworkError(message);
                else if (type == 5) showParseError(message);
                else showLoadFailure(message);
            }
        };
        super.onCreate(savedInstanceState);
        mTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void load(String lastId) {
        // the text scoop rows pass the plate id under the empty key
        String plate = getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : getIntent().getStringExtra("");
        // The first page, asked as "0", is sent as an empty last id; later pages pass the last id
        // unchanged.
        presenter.loadBrokes((String) AppContext.getInstance().getParam("userName"), plate, "0".equals(lastId) ? "" : lastId);
    }
}
