// Stand-in for hongyang's base-adapter MultiItemTypeAdapter (not served on a registry): a RecyclerView
// adapter whose rows are drawn by the first delegate that takes the item; clicks report the adapter position.
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /** Obfuscated listener: a(..) a click, b(..) a long click. */
    public interface a {
        void a(View view, RecyclerView.ViewHolder holder, int position);

        default boolean b(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

    /** The real names, aliases of those in `a`. */
    public interface OnItemClickListener extends a {
        default void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        }

        default boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }

        @Override
        default void a(View view, RecyclerView.ViewHolder holder, int position) {
            onItemClick(view, holder, position);
        }

        @Override
        default boolean b(View view, RecyclerView.ViewHolder holder, int position) {
            return onItemLongClick(view, holder, position);
        }
    }

    private final Context mContext;
    private final List<T> mDatas;
    private final List<com.zhy.adapter.recyclerview.base.a<T>> delegates = new ArrayList<>();
    private a listener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(com.zhy.adapter.recyclerview.base.a<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    /** addItemViewDelegate */
    public MultiItemTypeAdapter<T> a(com.zhy.adapter.recyclerview.base.a<T> delegate) {
        return addItemViewDelegate(delegate);
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).a(item, position)) return i;
        }
        // This also throws when no delegate was added at all; the library's adapter then falls
        // back to the default view type 0.
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(delegates.get(viewType).a(), parent, false);
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.a(v, holder, holder.getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener != null && listener.b(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).a(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public List<T> g() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void a(a listener) {
        this.listener = listener;
    }
}
