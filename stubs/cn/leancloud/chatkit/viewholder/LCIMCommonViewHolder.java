// Stand-in for LeanCloud ChatKit's list row holder base (not served on a registry): made from the parent
// list, bound to one item.
package cn.leancloud.chatkit.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class LCIMCommonViewHolder<T> extends RecyclerView.ViewHolder {
    public LCIMCommonViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T item);
}
