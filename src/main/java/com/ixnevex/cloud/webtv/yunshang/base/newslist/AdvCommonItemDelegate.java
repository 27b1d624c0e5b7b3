/*
 * Binds entries of type "4" with news style 1 to their own layout, showing only the title and a
 * cover image. The cover URL passes through ImageUrlHelper.appendThumbnailParams before Glide
 * loads it. The same default drawable serves as both placeholder and error image.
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

public class AdvCommonItemDelegate implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public AdvCommonItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advcommon;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The other two type-4 delegates take styles 0 and 2, so a type-4 item matches exactly one
        // of the three delegates when its style is 0, 1 or 2. Any other style matches none of
        // them.
        if ("4".equals(item.getType()) && item.getNewsStyle() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = holder.getView(R.id.title);
        RoundedImageView cover = holder.getView(R.id.cover);
        title.setText(item.getTitle());
        // Glide loads the cover URL only after appendThumbnailParams has rewritten it. The large
        // type-4 layout instead loads the URL unchanged.
        Glide.with(context)
                .load(ImageUrlHelper.getInstance().appendThumbnailParams(item.getCover()))
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
    }
}
