/*
 * Abstract adapter contract for a grid of up to nine images: subclasses give the count, item, id,
 * a view per position reusing the convert view, and an image URL.
 */
package com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout;

import android.content.Context;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.entity.Image;

import java.util.List;

public abstract class NineGridAdapter {

    protected Context context;
    protected List<Image> images;

    /**
     * The raw List is assigned unchecked to the List<Image> field as-is, so the adapter sees the
     * caller's list directly.
     */
    public NineGridAdapter(Context context, List images) {
        this.context = context;
        this.images =images;
    }

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convert);

    public abstract String getUrl(int position);


}
