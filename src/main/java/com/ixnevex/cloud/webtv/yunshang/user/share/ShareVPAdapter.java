/*
 * Two-tab pager adapter of the invite screen, reusing LuckDrawPageAdapter with fixed titles.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckDrawPageAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 邀请页的两个页签：邀请攻略、我的好友
 */
public class ShareVPAdapter extends LuckDrawPageAdapter {

    public ShareVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
        // Titles are matched by position, so the fragments list must be in the same order as these
        // titles.
        setTitles(Arrays.asList("邀请攻略", "我的好友"));
    }
}
