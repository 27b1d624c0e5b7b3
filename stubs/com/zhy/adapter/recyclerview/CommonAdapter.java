// Stand-in for hongyang's base-adapter CommonAdapter (not served on a registry): one item layout,
// bound by the subclass's convert(..) or, under the obfuscated name, a(..).
package com.zhy.adapter.recyclerview;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected Context mContext;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mContext = context;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                CommonAdapter.this.convert(holder, item, position);
            }
        });
    }

    /**
     * Unlike the library, not abstract: overriding neither method leaves rows unbound.
     */
    protected void convert(ViewHolder holder, T item, int position) {
        a(holder, item, position);
    }

    protected void a(ViewHolder holder, T item, int position) {
    }
}
