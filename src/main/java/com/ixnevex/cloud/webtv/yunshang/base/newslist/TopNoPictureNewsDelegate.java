/*
 * Binds the title-only row for type "0" items without a picture; it is the counterpart of
 * TopLeftNewsDelegate, which takes the type "0" items that do have one.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.content.Context;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TopNoPictureNewsDelegate implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public TopNoPictureNewsDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_top_no_picture;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Because hasPicture is negated here and required there, this delegate and
        // TopLeftNewsDelegate never both match the same item.
        return "0".equals(item.getType()) && !item.isHasPicture() && !"2".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView textview_title = (TextView) holder.getView(R.id.title);
        textview_title.setText(item.getTitle());
    }
}
