/*
 * Builds its view from the shared fragment layout. In initViews it adds one
 * PracticeScoreMineFragment, filled from the starting intent's extras. The back button closes the
 * screen.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.score;

import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.score.mine.PracticeScoreMineFragment;

@Route("practice_score")
public class PracticeScoreActivity extends NewBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_fragment;
    }

    @Override
    protected void initImmersionBar(ImmersionBar immersionBar) {
        immersionBar.a(true).b(false).f();
    }

    @Override
    protected void initViews() {
        // userName, id and instId are read as strings and stay null when absent. identity is read
        // as an int that falls back to 0.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, PracticeScoreMineFragment.newInstance(
                getIntent().getStringExtra("userName"), getIntent().getStringExtra("id"),
                getIntent().getIntExtra("identity", 0), getIntent().getStringExtra("instId"))).commit();
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        finish();
    }
}
