/*
 * Pages a fixed list of fragments and takes each page's title from a parallel array, pairing list
 * position i with titles[i]. The list and array are kept as passed in, so the caller must supply
 * at least as many titles as fragments.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class SearGoodsPageAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public SearGoodsPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone; titles is only indexed by position.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
