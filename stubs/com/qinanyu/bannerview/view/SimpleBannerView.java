// Stand-in for the SimpleBannerView banner (not served on a registry): a ViewPager of pages made by the
// holders that the factory gives, dots under them, turning to the next page every interval; the
// one-letter setters are the obfuscated names its callers use.
package com.qinanyu.bannerview.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qinanyu.bannerview.a.a;
import com.qinanyu.bannerview.a.b;

import java.util.ArrayList;
import java.util.List;

public class SimpleBannerView<T> extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<T> datas = new ArrayList<>();
    private b creator;
    private boolean canLoop = true, manualPageable = true;
    private long interval;
    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            if (count > 1 && (canLoop || pager.getCurrentItem() < count - 1)) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            if (interval > 0) postDelayed(this, interval);
        }
    };

    public SimpleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
                return manualPageable && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(android.view.MotionEvent ev) {
                return manualPageable && super.onTouchEvent(ev);
            }
        };
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    /** setPages: the holder factory and the pages' data */
    public SimpleBannerView<T> a(b holderCreator, List<T> data) {
        creator = holderCreator;
        datas.clear();
        datas.addAll(data);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                a<T> holder = (a<T>) creator.a();
                View page = holder.a(getContext());
                holder.a(getContext(), position, datas.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            dots.addView(dot, lp);
        }
        updateDots();
        return this;
    }

    private void updateDots() {
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setBackgroundColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
        }
    }

    /** show the page dots */
    public SimpleBannerView<T> a(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** let the user swipe the pages */
    public SimpleBannerView<T> b(boolean pageable) {
        manualPageable = pageable;
        return this;
    }

    /** loop from the last page back to the first */
    public SimpleBannerView<T> e(boolean loop) {
        canLoop = loop;
        return this;
    }

    /** start turning the pages every interval ms */
    public SimpleBannerView<T> a(long autoTurningTime) {
        removeCallbacks(turning);
        interval = autoTurningTime;
        postDelayed(turning, interval);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turning);
        super.onDetachedFromWindow();
    }
}
