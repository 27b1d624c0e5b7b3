/*
 * Shows a column's sub-sections as swipeable tabs. onCreate sets the title from the "title" extra
 * and asks NewsColumnPresenterImpl to load the sub-sections of the "id" extra. The presenter then
 * calls back showSubSections with the list or showMessage with a text. Each sub-section becomes
 * one NewListFragment page, titled by the section's name.
 */
package com.ixnevex.cloud.webtv.yunshang.news.column.detail;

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
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.news.column.NewsColumnContract;
import com.ixnevex.cloud.webtv.yunshang.news.column.NewsColumnPresenterImpl;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("column_detail")
public class ColumnNewsDetailActivity extends BaseActivity implements NewsColumnContract.NewsColumnView {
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
        // The presenter is not kept in a field; the activity only takes part through the
        // NewsColumnView callbacks it receives.
        new NewsColumnPresenterImpl(this).loadSubSections(getIntent().getStringExtra("id"));
    }

    @Override
    public void showSubSections(final List<UnionBean> list) {
        // The adapter reads the list passed to this call, so the page count and titles follow that
        // list; a later call replaces the whole adapter.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Appending "" turns the id into a string, e.g. id 12 becomes "12", which is the
                // form NewListFragment.newInstance takes.
                return NewListFragment.newInstance(list.get(position).getId() + "");
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position).getName();
            }
        });
        // The tab strip builds its tabs from the pager's adapter, so it is bound only after
        // setAdapter above.
        tabs.setViewPager(pager);
    }

    @Override
    public void showMessage(String message) {
        // The message replaces any earlier text, and nothing in this class hides the status view
        // again.
        status.setText(message);
        status.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
