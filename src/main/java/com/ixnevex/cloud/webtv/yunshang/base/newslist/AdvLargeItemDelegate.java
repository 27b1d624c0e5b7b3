/*
 * Binds entries of type "4" with news style 0 to the large layout, setting the title and a cover
 * image. Unlike the style-1 and style-2 variants, it gives Glide the cover URL as is, without
 * thumbnail parameters. One default drawable covers both the loading and the error cases.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glide.GlideOptionsFactory;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AdvLargeItemDelegate implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public AdvLargeItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 0 completes the set of type-4 styles handled here, next to styles 1 and 2 in the
        // sibling delegates.
        if ("4".equals(item.getType()) && item.getNewsStyle() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = holder.getView(R.id.title);
        RoundedImageView cover = holder.getView(R.id.cover);
        title.setText(item.getTitle());
        // Loads item.getCover() unchanged, so the full image at that URL is requested.
        Glide.with(context)
                .load(item.getCover())
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
    }
}
