/*
 * Binds entries of type "4" with news style 2 to the group layout, setting the title and a cover
 * image. As in the style-1 delegate, the cover URL is rewritten by
 * ImageUrlHelper.appendThumbnailParams before Glide loads it. The same default drawable is used
 * while loading and on failure.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glide.GlideOptionsFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AdvGroupItemDelegate implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public AdvGroupItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advgroup;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 2 is the only value that differs from the other type-4 delegates, which claim
        // styles 0 and 1. This keeps the three delegates mutually exclusive for type "4".
        if ("4".equals(item.getType()) && item.getNewsStyle() == 2) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = holder.getView(R.id.title);
        RoundedImageView cover = holder.getView(R.id.cover);
        title.setText(item.getTitle());
        // Because views are recycled, Glide replaces any image left from an earlier item once the
        // new load or the placeholder is applied.
        Glide.with(context)
                .load(ImageUrlHelper.getInstance().appendThumbnailParams(item.getCover()))
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
    }
}
