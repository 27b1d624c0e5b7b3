/*
 * Sizes the pager to its content: every page is measured with unlimited height, and the height of
 * the one at the current page's position, or else of the tallest, is forced as an exact height
 * spec before ViewPager measures itself.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager as tall as its current page (the tallest page before the first layout), for use
 * inside a scrolling parent.
 */
public class PersonalViewPager extends ViewPager {

    public PersonalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        // Left edge expected for the current page, from the last measured width plus page margin;
        // before the first measure no page matches.
        int pageLeft = getCurrentItem() * (getMeasuredWidth() + getPageMargin()) + getPaddingLeft();
        int height = 0;
        int currentHeight = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
            if (getMeasuredWidth() > 0 && child.getLeft() == pageLeft) {
                currentHeight = child.getMeasuredHeight();
            }
        }
        if (currentHeight >= 0) {
            height = currentHeight;
        }
        // With no measurable content the parent's spec is kept.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
