// Stand-in for LeanCloud ChatKit's LCIMCommonListAdapter (not served on a registry): a RecyclerView
// adapter whose rows are holders of the given class, made from the parent; a(list) sets its data.
package cn.leancloud.chatkit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LCIMCommonListAdapter<T> extends RecyclerView.Adapter<LCIMCommonViewHolder<T>> {
    private final Class<? extends LCIMCommonViewHolder<?>> holderClass;
    private final List<T> dataList = new ArrayList<>();

    public LCIMCommonListAdapter(Class<? extends LCIMCommonViewHolder<?>> holderClass) {
        this.holderClass = holderClass;
    }

    public void a(List<T> list) {
        dataList.clear();
        if (list != null) dataList.addAll(list);
    }

    @SuppressWarnings("unchecked")
    @Override
    public LCIMCommonViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return (LCIMCommonViewHolder<T>) holderClass.getConstructor(ViewGroup.class).newInstance(parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(LCIMCommonViewHolder<T> holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
