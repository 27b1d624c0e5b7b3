/*
 * Hosts a goods search screen: a text field with clear and search buttons above a sliding tab
 * strip bound to a view pager. Nothing is paged until the first search. doSearch rebuilds the
 * shared fragments list with one SearchGoodsFragment per title, giving each the query and the
 * tabTypes entry at the same index. setupTabs then attaches a new adapter over that list and binds
 * the tab strip to the pager. titles and tabTypes are paired by index, so they must keep the same
 * length and order.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.search;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ThemeColors;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity {

    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.searchbarlayout)
    RelativeLayout mSearchbarlayout;
    @BindView(R.id.sec_tabLayout)
    SlidingTabLayout mSecTabLayout;
    @BindView(R.id.sec_shop_viewPager)
    ViewPager mSecShopViewPager;

    private SearGoodsPageAdapter adapter;
    /**
     * Created empty in onCreate and refilled in place by each search, so the adapter built in
     * setupTabs reads the current fragments.
     */
    private List<Fragment> fragments;
    private String[] titles = {"推荐", "销量", "优惠券", "折扣"};
    /**
     * Sort keys passed to each fragment; entry i belongs to the tab titled titles[i].
     */
    private String[] tabTypes = {"recommand", "sale", "coupon_price", "discount"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        ButterKnife.bind(this);
        fragments = new ArrayList<>();
        // The light status bar flag (dark icons on the white bar) needs API 23, so older devices
        // keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @SuppressWarnings("NonConstantResourceId")
    @OnClick({R.id.cleartext, R.id.go_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cleartext:
                clearSearchText();
                break;
            case R.id.go_search:
                doSearch();
                break;
        }
    }

    private void clearSearchText() {
        mSearchEdit.setText("");
    }

    private void setupTabs() {
        // Set the tab layout's private padding field through reflection
        try {
            // Writes the tab strip's private mTabPadding field directly. If the field is missing
            // or inaccessible, the exception is ignored and the default padding stays.
            Field field = mSecTabLayout.getClass().getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(mSecTabLayout, StringUtils.dpToPx(this, 15.0F));
        } catch (Exception ignored) {
        }
        adapter = new SearGoodsPageAdapter(getSupportFragmentManager(), fragments, titles);
        mSecShopViewPager.setAdapter(adapter);
        // A limit of 4 matches the four tabs, so every page's fragment stays alive once created.
        mSecShopViewPager.setOffscreenPageLimit(4);
        mSecShopViewPager.setCurrentItem(0);
        mSecTabLayout.setViewPager(mSecShopViewPager);
        mSecTabLayout.setTextSelectColor(ThemeColors.getAppThemeColor());
        mSecTabLayout.setTextUnselectColor(ThemeColors.getHomeTabColor());
        // Only the first tab's title is drawn in fake bold, which fits the pager being set to page
        // 0.
        mSecTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        mSecShopViewPager.setCurrentItem(0);
        mSecTabLayout.setCurrentTab(0);
    }

    private void doSearch() {
        String s = mSearchEdit.getText().toString();
        // An empty query shows a toast and leaves any earlier results and tabs in place.
        if (StringUtils.isEmpty(s)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing before refilling keeps the list at exactly titles.length fragments on repeated
        // searches.
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            SearchGoodsFragment instance = SearchGoodsFragment.newInstance(s, tabTypes[i]);
            fragments.add(instance);
        }
        setupTabs();
        adapter.notifyDataSetChanged();
        hideKeyboard();
    }
}
