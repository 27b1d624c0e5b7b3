/*
 * Shows two ranking pages for one album tag in a tab pager. The first GoodsHotFragment is made
 * with ("hot", tag, "hot") and the second with ("", tag, "new"), each titled from string
 * resources. The "type" extra picks the page opened first.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.hot;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.search.SearGoodsPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * type 1 opens the hot ranking, type 2 the 9.9 list; "tag" is the album the ranking belongs to.
 */
public class GoodsRankingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_ranking);
        String tag = getIntent().getStringExtra("tag");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GoodsHotFragment.newInstance("hot", tag, "hot"));
        fragments.add(GoodsHotFragment.newInstance("", tag, "new"));
        // Titles are listed in the same order as the fragments, because the adapter pairs them by
        // position.
        String[] titles = {getString(R.string.coupon_rank_hot), getString(R.string.coupon_rank_99)};
        ViewPager pager = findViewById(R.id.ranking_pager);
        pager.setAdapter(new SearGoodsPageAdapter(getSupportFragmentManager(), fragments, titles));
        // The 1-based "type" extra becomes a 0-based page index: a missing type defaults to 1,
        // giving page 0, and type 2 gives page 1.
        pager.setCurrentItem(getIntent().getIntExtra("type", 1) - 1);
        ((SlidingTabLayout) findViewById(R.id.ranking_tabs)).setViewPager(pager);
    }
}
