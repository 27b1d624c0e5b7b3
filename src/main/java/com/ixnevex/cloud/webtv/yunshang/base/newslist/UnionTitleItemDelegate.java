/*
 * Renders entries of type "100" as a title row. The row also carries a numeric tag in the form
 * "scanNum/newsStyle", shown only when both values are non-zero. It holds no context because it
 * loads no images.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class UnionTitleItemDelegate implements ItemViewDelegate<GlobalNewsBean> {

    public UnionTitleItemDelegate() {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_union_title;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Compares with the literal first, so an item with a null type simply does not match.
        if ("100".equals(item.getType())) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = holder.getView(R.id.title);
        TextView tag = holder.getView(R.id.numtag);

        title.setText(item.getTitle());
        // For example, a scan number of 3 with a news style of 8 shows "3/8". If either value is
        // 0, the tag is hidden, which also clears any state left by a recycled row.
        if (item.getScanNum() != 0 && item.getNewsStyle() != 0) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(item.getScanNum() + "/" + item.getNewsStyle());
        } else {
            tag.setVisibility(View.GONE);
        }
    }
}
