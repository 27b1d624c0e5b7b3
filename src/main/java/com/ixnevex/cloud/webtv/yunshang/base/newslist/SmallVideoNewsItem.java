/*
 * Binds type "7" rows with a title and a rounded cover loaded through Glide. The video default
 * drawable is the placeholder and error image.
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

/**
 * convert sets no click listeners; it only fills the title and the cover.
 */
public class SmallVideoNewsItem implements ItemViewDelegate<GlobalNewsBean> {
    
    /**
     * Glide request scope for the cover load.
     */
    private Context context;
    
    public SmallVideoNewsItem(Context context) {
        this.context = context;
    }
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_smallvideo;
    }
    
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only the type is checked; the picture flag and newsStyle play no part.
        if ("7".equals(item.getType())) {
            return true;
        }
        return false;
    }
    
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        ((TextView) holder.getView(R.id.title)).setText(bean.getTitle());
        RoundedImageView coverView = holder.getView(R.id.cover);
        // Uses the video default drawable rather than the large cover default used by the picture
        // rows.
        Glide.with(context)
                .load(bean.getCover())
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_video_default,R.drawable.cover_video_default))
                .into(coverView);
    }
}
