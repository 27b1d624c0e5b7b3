/*
 * Shows a titled screen with one tab per city, each tab holding a MultiNewsFragment for that
 * city's id. onCreate binds the views, sets the title from the intent's "title" extra and asks a
 * CityListPresenterImpl to load the cities. The presenter answers through showCities, which builds
 * the pager adapter and links the tabs, or through showEmpty, which reveals the status text. The
 * back button finishes the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.news.jlnews.multi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.JLCityBean;
import com.ixnevex.cloud.webtv.yunshang.news.jlnews.multi.fragment.MultiNewsFragment;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("jl_multi_list")
public class JLMultiNewsActivity extends BaseActivity implements CityListContract.CityListView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_tabs);
        ButterKnife.bind(this);
        title.setText(getIntent().getStringExtra("title"));
        // The presenter is not kept in a field, and the views must already be bound here because
        // both of its callbacks touch them.
        new CityListPresenterImpl(this).loadCities();
    }

    @Override
    public void showEmpty() {
        status.setText(R.string.sections_empty);
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCities(final List<JLCityBean> cityList) {
        // On every call the adapter reads cityList, so page i gets cityList[i]'s name as its tab
        // title and a fragment built from its id. With three cities, getCount returns 3 and
        // position 2 maps to the third city. Changing the list later without notifying the adapter
        // would put the pager and the tabs out of step.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MultiNewsFragment.newInstance(cityList.get(position).getId());
            }

            @Override
            public int getCount() {
                return cityList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return cityList.get(position).getName();
            }
        });
        // setViewPager reads the adapter's page titles, so it has to run after setAdapter.
        tabs.setViewPager(pager);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
