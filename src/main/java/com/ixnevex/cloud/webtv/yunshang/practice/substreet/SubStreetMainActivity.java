/*
 * Hosts one SubStreetFragment in the shared fragment layout, built from the starting intent's id
 * and type extras. The back button closes the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.substreet;

import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.substreet.fragment.SubStreetFragment;

@Route("practice_sub_street")
public class SubStreetMainActivity extends NewBaseActivity {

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
        // type is optional: when the caller sends none, "1" is passed instead, so the fragment
        // always gets a non-null type. id is passed as it stands and may be null.
        String type = getIntent().getStringExtra("type");
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,
                SubStreetFragment.newInstance(getIntent().getStringExtra("id"), type == null ? "1" : type)).commit();
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        finish();
    }
}
