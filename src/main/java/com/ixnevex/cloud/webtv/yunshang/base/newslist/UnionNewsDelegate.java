/*
 * Binds rows for types "11", "12" and "13": the title, a thumbnail cover with the video icon
 * always hidden, and a text tag whose label is picked from the type. The same three types are
 * matched in isForViewType and labelled in convert.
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

public class UnionNewsDelegate implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public UnionNewsDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_union;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Any of the three types matches regardless of hasPicture, unlike the other delegates
        // here.
        return "11".equals(item.getType()) || "12".equals(item.getType()) || "13".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(item.getTitle());

        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag);
        videoTag.setVisibility(View.GONE);

        //封面
        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        // As in TopLeftNewsDelegate, the cover URL gets thumbnail parameters appended before Glide
        // loads it.
        Glide.with(context)
                .load(ImageUrlHelper.getInstance().appendThumbnailParams(item.getCover()))
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);

        //标签

        TextView tag = (TextView) holder.getView(R.id.tag);
        // Switching on a String calls hashCode on the type, so a null type would throw here;
        // isForViewType already returns false for null, since each of its checks calls equals on a
        // constant.
        switch (item.getType()) {
            case "11":
                tag.setText("镇街");
                break;
            case "12":
                tag.setText("行局");
                break;
            case "13":
                tag.setText("专题");
                // Only type "13" sets a text color; the other cases leave the tag's current color
                // as it is.
                tag.setTextColor(context.getResources().getColor(R.color.tag_red));
                break;
            default:
                tag.setText("未知");
                break;
        }
    }
}
