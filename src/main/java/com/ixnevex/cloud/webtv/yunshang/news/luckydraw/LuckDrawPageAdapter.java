/*
 * Supplies a fixed list of fragments to a pager, one page per list entry in order, with the tab
 * title at the same index.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a tabbed screen with their tab titles.
 */
public class LuckDrawPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private List<String> titles;

    public LuckDrawPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Must be called before any title is asked for, with at least as many titles as fragments,
     * because getPageTitle reads this list by page index.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
