/*
 * Renders entries of type "3" with news style 3 and a picture as a large card. The card has a
 * title, a cover, an always-visible video tag, an origin label, and view and comment counts. Each
 * count is shown only when its cached threshold is non-zero and the item's count reaches it:
 * "minPlay" is the threshold for views and "commentNum" for comments. Any failure to read a
 * threshold hides that count. The cover is loaded from its original URL.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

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

public class CommonLargeItemDelegate implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public CommonLargeItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // hasPicture is required. A type-3 item without a picture matches none of the
        // picture-based delegates in this package.
        if ("3".equals(item.getType()) && item.getNewsStyle() == 3 && item.isHasPicture()) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        ImageView videoIcon = holder.getView(R.id.video_tag);
        // Set on every bind, so a recycled holder always shows the tag in this layout.
        videoIcon.setVisibility(View.VISIBLE);

        TextView title = holder.getView(R.id.title);
        TextView scan = holder.getView(R.id.scan);
        TextView comment = holder.getView(R.id.comment);
        RoundedImageView cover = holder.getView(R.id.cover);
        TextView gather = holder.getView(R.id.gather_txt);

        title.setText(item.getTitle());

        try {
            // A missing or non-Integer cache value throws during unboxing and is caught below. For
            // example, with minPlay at 1000, a scan number of 999 hides the view, while 1000 shows
            // the formatted count followed by the read suffix.
            int minCount = (int) AppContext.getCache().get("minPlay");
            if (minCount == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (!StringUtils.isEmpty(item.getScanNum()+"")){
                    if (item.getScanNum() >= minCount) {
                        scan.setText(StringUtils.formatCount(item.getScanNum()+"")+"阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
        // Loads the unmodified cover URL. The left and right layouts instead append thumbnail
        // parameters.
        Glide.with(context)
                .load(item.getCover())
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);

        // Both branches set visibility so that a recycled row without an origin does not keep the
        // previous origin text.
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            gather.setVisibility(View.VISIBLE);
            gather.setText(item.getOrigin());
        } else {
            gather.setVisibility(View.GONE);
        }

        try {
            // Uses the same threshold pattern under the key "commentNum". Its own try block means
            // a failure here hides only the comment count, leaving the view count that was set
            // above untouched. For example, with commentNum at 5, an item with 4 comments shows no
            // comment label.
            int minCount = (int) AppContext.getCache().get("commentNum");
            if (minCount == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (!StringUtils.isEmpty(item.getCommentNum()+"")){
                    if (item.getCommentNum() >= minCount) {
                        comment.setText(StringUtils.formatCount(item.getCommentNum()+"")+"评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }else {
                    comment.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }
    }
}
