/*
 * Two-page screen of the user's fans and follows with a sliding tab strip. Each page is a
 * UserListFragment whose type is its position.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment.UserListFragment;

/**
 * 我的粉丝和我的关注两个页签
 */
@Route(value = "user_list", interceptors = "login")
public class UserListActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        ButterKnife.bind(this);
        // Order matters: position 0 is fans and position 1 is follows, which matches the type
        // check in UserListFragment.load.
        final int[] titles = {R.string.user_list_fans, R.string.user_list_follows};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment exists yet for the
                // position, and it keeps the ones it made.
                return UserListFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        // Called after setAdapter because the tab strip takes its titles and page count from the
        // pager's adapter.
        tablayout.setViewPager(viewPager);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
