/*
 * Binds type "1" items with style 3 and a picture to a large-cover row. The row shows a title, a
 * cover, an optional origin line, and two counters for reads and comments. Each counter is gated
 * by its own app value, "minPlay" for reads and "commentNum" for comments, under one rule: 0 turns
 * it off, and otherwise it shows only at or above the threshold. The cover URL goes to Glide
 * unchanged, unlike in the left and right rows.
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

public class CommonLargeNewsDelegate implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public CommonLargeNewsDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int a() {
        return R.layout.item_newslist_commonlarge;
    }

    /**
     * All three conditions must hold. A type "1" item without a picture matches none of the three
     * common delegates.
     */
    @Override
    public boolean a(GlobalNewsBean item, int position) {
        if ("1".equals(item.getType()) && item.getNewsStyle() == 3 && item.isHasPicture()) {
            return true;
        }
        return false;
    }

    @Override
    public void a(ViewHolder holder, GlobalNewsBean item, int position) {
        // This row never shows the video tag, so it is hidden on every bind.
        ImageView imageView = holder.c(R.id.video_tag);
        imageView.setVisibility(View.GONE);

        TextView textView = holder.c(R.id.title);
        textView.setText(item.getTitle());

        TextView scan = holder.c(R.id.scan);
        // With minPlay 20, a scan count of 20 shows because the test is >=, and a count of 19
        // hides the counter.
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
        Glide.with(context).load(item.getCover()).apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default)).into(imageview);

        TextView gather_txt = holder.c(R.id.gather_txt);
        // The origin fills gather_txt as plain text with no # marks, and the view is hidden when
        // the origin is empty.
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            gather_txt.setVisibility(View.VISIBLE);
            gather_txt.setText(item.getOrigin());
        } else {
            gather_txt.setVisibility(View.GONE);
        }

        TextView comment = holder.c(R.id.comment);
        // Comments use the separate "commentNum" threshold and the 评 suffix. With a threshold of
        // 5, 12 comments show and 4 comments hide the counter. A null or non-Integer value throws,
        // is caught, and hides the view.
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
