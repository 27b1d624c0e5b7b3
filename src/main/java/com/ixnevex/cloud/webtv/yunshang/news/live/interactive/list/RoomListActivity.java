/*
 * Hosts a RoomListFragment in the container view, passing it the intent's "title" extra and false
 * as its second argument.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

/**
 * The interactive live rooms on a screen of their own, with the back button.
 */
@Route("room_list")
public class RoomListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, RoomListFragment.newInstance(getIntent().getStringExtra("title"), false))
                .commitAllowingStateLoss();
    }
}
