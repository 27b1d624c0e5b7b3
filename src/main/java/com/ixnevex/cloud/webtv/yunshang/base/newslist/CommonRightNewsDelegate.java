/*
 * Binds type "1" items with style 2 and a picture to a row showing a title, a cover, an optional
 * origin line, and counters for reads and comments. It matches the left row except for its layout,
 * its match check, the video_tag id it hides, and the large default cover it uses as placeholder
 * and error image. The cover URL passes through ImageUrlHelper.appendThumbnailParams before Glide
 * loads it.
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
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CommonRightNewsDelegate implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used only as the Glide owner.
     */
    private Context context;

    public CommonRightNewsDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int a() {
        return R.layout.item_newslist_commonright;
    }

    /**
     * Matches only style 2 with a picture. Styles 0 and 1 belong to the left row and style 3 to
     * the large row, so these predicates never overlap.
     */
    @Override
    public boolean a(GlobalNewsBean item, int position) {
        if ("1".equals(item.getType()) && item.getNewsStyle() == 2 && item.isHasPicture()) {
            return true;
        }
        return false;
    }

    @Override
    public void a(ViewHolder holder, GlobalNewsBean item, int position) {
        // The video tag is always hidden for this row.
        ImageView imageView = holder.c(R.id.video_tag);
        imageView.setVisibility(View.GONE);

        TextView textView = holder.c(R.id.title);
        textView.setText(item.getTitle());

        TextView scan = holder.c(R.id.scan);
        // A minPlay of 0 turns the reads counter off. Otherwise it shows only when the scan count
        // is at least minPlay: with minPlay 100, a count of 150 shows and 80 hides. A null or
        // non-Integer value fails the cast or the unboxing, and the catch hides the counter.
        try {
            int minCount = ((Integer) AppContext.getInstance().getValue("minPlay")).intValue();
            if (minCount != 0) {
                if (StringUtils.isEmpty(item.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (item.getScanNum() >= minCount) {
                        scan.setText(StringUtils.formatNumber(item.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

        RoundedImageView imageview = holder.c(R.id.cover);
        // Uses the large default cover, not the normal one that the left row uses.
        Glide.with(context).load(ImageUrlHelper.getInstance().appendThumbnailParams(item.getCover())).apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(imageview);

        TextView gather_txt = holder.c(R.id.gather_txt);
        // Shows the origin as plain text, and hides the view when the origin is empty.
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            gather_txt.setVisibility(View.VISIBLE);
            gather_txt.setText(item.getOrigin());
        } else {
            gather_txt.setVisibility(View.GONE);
        }

        TextView comment = holder.c(R.id.comment);
        // The comment counter follows the same gate under "commentNum" with the suffix 评. A
        // threshold of 0, a count below it, or a failing lookup hides the counter.
        try {
            int minCount = ((Integer) AppContext.getInstance().getValue("commentNum")).intValue();
            if (minCount != 0) {
                if (StringUtils.isEmpty(item.getCommentNum() + "")) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (item.getCommentNum() >= minCount) {
                        comment.setText(StringUtils.formatNumber(item.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            } else {
                comment.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }
    }
}
