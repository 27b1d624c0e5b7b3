/*
 * Binds a news list row for items of type "8" that have a picture, filling the title, the cover,
 * the source and, depending on app-wide thresholds, the read and comment counts. The list adapter
 * calls isForViewType to pick this delegate and getItemViewLayoutId for its layout, then calls
 * convert for each bound row. Every optional view is explicitly shown or hidden on each bind, so a
 * recycled row never keeps the previous item's visibility.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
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

public class CommonLeftNewsDelegate2 implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public CommonLeftNewsDelegate2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only type "8" rows with a picture match; the constant is compared first, so a null type
        // gives false instead of throwing.
        return "8".equals(item.getType()) && item.isHasPicture();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        //视频标签icon 隐藏
        ImageView video_tag_icon = (ImageView) holder.getView(R.id.video_tag_icon);
        video_tag_icon.setVisibility(View.GONE);
        //标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(item.getTitle());
        //阅读数
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // The threshold is read from the shared AppContext value store and cast to int; if
            // that read or cast throws, the catch below hides the count. A threshold of 0 turns
            // read counts off entirely.
            int scanNum = (int) AppContext.getInstance().getValue("minPlay");
            if (scanNum == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    // Example: with a threshold of 100, a count of 250 is shown as the formatted
                    // number followed by "阅", while a count of 99 hides the view.
                    if (item.getScanNum() >= scanNum) {
                        scan.setText(StringUtils.formatCount(item.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
        //封面
        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        // The cover URL is loaded as given, with no thumbnail parameters, and the same default
        // drawable is passed for both placeholder options.
        Glide.with(context)
                .load(item.getCover())
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
        //来源
        TextView gather = (TextView) holder.getView(R.id.gather_txt);
        // An empty origin hides the source label with GONE, so that row gives up the label's
        // space.
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            gather.setVisibility(View.VISIBLE);
            gather.setText(item.getOrigin());
        } else {
            gather.setVisibility(View.GONE);
        }
        //评论数
        TextView comment = (TextView) holder.getView(R.id.comment);
        try {
            // Same rule as the read count, using its own "commentNum" threshold: 0 hides comments,
            // a count below the threshold hides them, and any exception hides them.
            int commentNum = (int) AppContext.getInstance().getValue("commentNum");
            if (commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getCommentNum() + "")) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (item.getCommentNum() >= commentNum) {
                        comment.setText(StringUtils.formatCount(item.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }
    }
}
