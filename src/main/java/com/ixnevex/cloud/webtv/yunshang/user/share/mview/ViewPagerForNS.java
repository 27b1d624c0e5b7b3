package com.ixnevex.cloud.webtv.yunshang.user.share.mview;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnevex.cloud.webtv.yunshang.view.PersonalViewPager;

/**
 * The pager of the share screen inside its NestedScrollView: as tall as its current page.
 */
public class ViewPagerForNS extends PersonalViewPager {

    /**
     * This two-argument constructor lets the pager be inflated from XML.
     */
    public ViewPagerForNS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
