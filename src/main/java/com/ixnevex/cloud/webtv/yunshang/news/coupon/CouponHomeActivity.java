/*
 * Builds the coupon home screen as a tab pager. The first page is always the selected-goods
 * fragment, followed by one AlbumFragment per shop tag loaded by ShopTagPresenterImpl. onCreate
 * stores a "coupon_sex" value in AppContext, seeds the fragment and title lists with the selected
 * page, then starts loading tags. showTags or showTagsError then builds the pager from whatever
 * the two lists hold.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopTagsBean;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.list.AlbumFragment;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.search.SearGoodsPageAdapter;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.search.SearchGoodsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.selected.SelectedFragment;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.special.CouponContract;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.special.ShopTagPresenterImpl;

import java.util.ArrayList;
import java.util.List;

@Route("coupon_home_activity")
public class CouponHomeActivity extends BaseActivity implements CouponContract.TagsView {
    @BindView(R.id.coupon_tabs)
    SlidingTabLayout mTabs;
    @BindView(R.id.coupon_pager)
    ViewPager mPager;
    /**
     * Kept in step with titles: every add here has a matching add there, so index i of both
     * describes the same page and the adapter's titles line up with its fragments.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_home);
        ButterKnife.bind(this);
        Object sex = AppContext.getInstance().getValue("sex");
        // Copies the stored "sex" value into "coupon_sex", falling back to "C" when none is
        // stored, so "coupon_sex" always gets a non-null value here.
        AppContext.getInstance().put("coupon_sex", sex == null ? "C" : sex);
        fragments.add(SelectedFragment.newInstance());
        titles.add(getString(R.string.coupon_selected));
        // Runs after the selected page is added, so that page stays at position 0 ahead of every
        // tag page.
        new ShopTagPresenterImpl(this).loadTags();
    }

    @OnClick(R.id.coupon_search)
    public void onSearch() {
        startActivity(new Intent(this, SearchGoodsActivity.class));
    }

    @Override
    public void showTags(List<ShopTagsBean> list) {
        // A null list is treated like an empty one: the pager still opens with only the selected
        // page.
        if (list != null) {
            for (ShopTagsBean tag : list) {
                // Each tag gives a page built from its category, id and second-level tags; its
                // category is also the tab title added next.
                fragments.add(AlbumFragment.newInstance(tag.getCat(), tag.getId(), tag.getSec_tags()));
                titles.add(tag.getCat());
            }
        }
        showPages();
    }

    @Override
    public void showTagsError() {
        // On failure the pager still appears, holding only the selected page added in onCreate.
        showPages();
    }

    private void showPages() {
        // titles is copied into an array at this point, so titles added after this call would not
        // reach this adapter.
        mPager.setAdapter(new SearGoodsPageAdapter(getSupportFragmentManager(), fragments, titles.toArray(new String[0])));
        mTabs.setViewPager(mPager);
    }
}
