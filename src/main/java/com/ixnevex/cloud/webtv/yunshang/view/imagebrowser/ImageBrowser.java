/*
 * Shows images full screen in a ViewPager built in code, with a page counter at the bottom. The
 * static starters pack a URL list and a start position into the intent. onCreate reads either that
 * pair or a string array with a current URL, then creates pages on demand, loading each with
 * Glide, and keeps the counter in step with the selected page.
 */
package com.ixnevex.cloud.webtv.yunshang.view.imagebrowser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Full-screen viewer of a list of image URLs, opened at a position (or at the current URL of an
 * "imageUrls" array, as the article's image bridge opens it); swipe to page, tap to close.
 */
public class ImageBrowser extends AppCompatActivity {
    private static final String KEY_URLS = "urls";
    private static final String KEY_POSITION = "position";

    public static void show(Context context, View view, int position, List<String> urls) {
        Intent intent = new Intent(context, ImageBrowser.class);
        // Copied into an ArrayList, as the intent extra needs that type.
        intent.putStringArrayListExtra(KEY_URLS, new ArrayList<>(urls));
        intent.putExtra(KEY_POSITION, position);
        // Starting an activity from a context that is not an Activity needs a new task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Context context, View view, int position, List<String> urls) {
        show(context, view, position, urls);
    }

    public static void start(Context context, View view, int position, List<String> urls) {
        show(context, view, position, urls);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this array is present it wins over the list extra.
        String[] all = getIntent().getStringArrayExtra("imageUrls");
        final List<String> urls = all != null ? Arrays.asList(all) : getIntent().getStringArrayListExtra(KEY_URLS);
        // An absent or unmatched current URL gives index -1, which becomes page 0. Otherwise the
        // int extra is used, defaulting to 0.
        int position = all != null ? Math.max(0, urls.indexOf(getIntent().getStringExtra("curImageUrl"))) : getIntent().getIntExtra(KEY_POSITION, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing list shows no pages rather than failing.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(ImageBrowser.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Tapping any image closes the viewer.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Each page gets a new ImageView; destroyItem removes it when the pager drops the
                // page.
                Glide.with(ImageBrowser.this).load(urls.get(index)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Shown 1-based: the third of five pages reads "3/5".
                indicator.setText((index + 1) + "/" + urls.size());
            }
        });
        // ViewPager keeps an out-of-range position within its pages.
        pager.setCurrentItem(position);
        // The counter for the opening page is set here directly rather than left to the listener;
        // an empty or missing list leaves it blank.
        indicator.setText(urls == null || urls.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + urls.size());
    }
}
