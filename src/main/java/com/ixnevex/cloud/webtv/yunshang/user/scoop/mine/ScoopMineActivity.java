package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.ScoopListActivity;

/**
 * The user's own scoops, private ones included, newest first, paged after the last one shown.
 */
@Route(value = "scoop_mine", interceptors = "login")
public class ScoopMineActivity extends ScoopListActivity implements MineContract.MineViewContract {
    private MinePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is created before super.onCreate, which calls load("0") at once and so needs the
        // presenter.
        presenter = new MinePresenter(this);
        super.onCreate(savedInstanceState);
        mTitle.setText("我的爆料");
    }

    @Override
    protected void load(String lastId) {
        presenter.loadMineList(lastId, "");
    }
}
