/*
 * Renders list entries whose type is "19" as an activity card in a multi-type RecyclerView
 * adapter. isForViewType picks the rows, getItemViewLayoutId supplies the layout, and convert
 * binds the title, the cover, the catalog id and a participation count. The count's visibility
 * depends on a threshold that is read from the application cache under "minPlay". The other
 * delegates in this package use the same threshold.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glide.GlideOptionsFactory;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ActivityItemDelegate implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used only to start Glide image loads in convert.
     */
    private Context context;

    public ActivityItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_activity;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Calls equals on the item's type, so the type must be non-null for any item offered to
        // this delegate.
        if (item.getType().equals("19")) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = holder.getView(R.id.title);
        TextView content = holder.getView(R.id.content);
        TextView scanNum = holder.getView(R.id.scan_num);
        RoundedImageView cover = holder.getView(R.id.cover);
        title.setText(item.getTitle());
        Glide.with(context)
                .load(item.getCover())
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_error_large_default, R.drawable.cover_error_large_default))
                .into(cover);

        // Both branches set visibility because holder views are recycled. Without the GONE branch,
        // a row could keep showing the previous item's catalog text.
        if (StringUtils.isNotEmpty(item.getCatalogId())) {
            content.setVisibility(View.VISIBLE);
            content.setText(item.getCatalogId());
        } else {
            content.setVisibility(View.GONE);
        }

        try {
            // The cast unboxes the cached object, so a missing key or a non-Integer value throws
            // and lands in the catch below, which hides the count. A threshold of 0 turns the
            // count off for every row.
            int minCount = (int) AppContext.getCache().get("minPlay");
            if (minCount == 0) {
                scanNum.setVisibility(View.GONE);
            } else {
                if (!StringUtils.isEmpty(item.getScanNum()+"")){
                    // For example, with a threshold of 100, a scan number of 250 is formatted by
                    // StringUtils.formatCount and shown with the participation suffix, while 50
                    // hides the view.
                    if (item.getScanNum() >= minCount) {
                        scanNum.setText(StringUtils.formatCount(item.getScanNum()+"") + " 人参与");
                        scanNum.setVisibility(View.VISIBLE);
                    } else {
                        scanNum.setVisibility(View.GONE);
                    }
                }else {
                    scanNum.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            scanNum.setVisibility(View.GONE);
            // Substitutes a fallback text when the exception carries no message, so the log call
            // always receives a non-null string.
            Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
        }
    }
}
