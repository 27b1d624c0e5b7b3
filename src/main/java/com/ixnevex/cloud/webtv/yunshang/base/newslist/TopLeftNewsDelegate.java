/*
 * Binds rows for type "0" items that have a picture, showing the title, a thumbnail cover and, for
 * certain top styles, a play icon. Together with TopNoPictureNewsDelegate it splits type "0" items
 * by whether they have a picture, so exactly one of the two matches each such item.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glide.GlideOptionsFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TopLeftNewsDelegate implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public TopLeftNewsDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_topleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "0".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(item.getTitle());
        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag);
        try {
            // The play icon appears only for top styles "3", "5", "7" or "9" on items with a
            // picture; any other style, a null style or an exception hides it, so every bind sets
            // an explicit visibility.
            if ("3".equals(item.getTopStyle()) || "5".equals(item.getTopStyle())
                    || "7".equals(item.getTopStyle()) || "9".equals(item.getTopStyle())) {
                //有播放图标显示
                if (item.isHasPicture()) {
                    videoTag.setVisibility(View.VISIBLE);
                } else {
                    videoTag.setVisibility(View.GONE);
                }
            } else {
                videoTag.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            videoTag.setVisibility(View.GONE);
        }

        //封面
        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        // Unlike CommonLeftNewsDelegate2, the cover URL goes through
        // ImageUrlHelper.appendThumbnailParams before loading, so the request carries whatever
        // thumbnail parameters that helper adds.
        Glide.with(context)
                .load(ImageUrlHelper.getInstance().appendThumbnailParams(item.getCover()))
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
    }
}
