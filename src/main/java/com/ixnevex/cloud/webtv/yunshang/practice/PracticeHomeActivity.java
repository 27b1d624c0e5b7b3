/*
 * Hosts the practice home fragment in fragment_layout, built from the intent's id and title with
 * false as its third argument. The activity registers on the bus in initViews and unregisters in
 * onDestroy, so signals reach it only between those two points.
 */
package com.ixnevex.cloud.webtv.yunshang.practice;

import android.arch.lifecycle.Lifecycle;

import com.chenenyu.router.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.newhome.PracticeNewHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** the practice home as a screen of its own; its back button signals over the bus */
@Route("practice_home")
public class PracticeHomeActivity extends NewBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_home;
    }

    @Override
    protected void initImmersionBar(ImmersionBar immersionBar) {
        immersionBar.a(true).b(false).f();
    }

    @Override
    protected void initViews() {
        BusProvider.getInstance().register(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, PracticeNewHomeFragment.newInstance(
                getIntent().getStringExtra("id"), getIntent().getStringExtra("title"), false)).commit();
    }

    @Override
    protected void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void back(Events.SignalEvent event) {
        // Finishes only while resumed, so a signal that arrives while this screen is paused or
        // stopped is ignored.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
}
