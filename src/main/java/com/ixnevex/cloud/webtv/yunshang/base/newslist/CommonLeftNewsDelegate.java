/*
 * Binds type "1" items with style 0 or 1 and a picture to a row with a title, a cover, an optional
 * origin line, and counters for reads and comments. The cover URL passes through
 * ImageUrlHelper.appendThumbnailParams before Glide loads it, with the normal default cover as
 * placeholder and error image. Both counters follow the same threshold rule, reading their limits
 * from AppContext under "minPlay" and "commentNum".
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

public class CommonLeftNewsDelegate implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used only as the Glide owner.
     */
    private Context context;

    public CommonLeftNewsDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int a() {
        return R.layout.item_newslist_commonleft;
    }

    /**
     * Style 0 and style 1 both match here. Style 2 goes to the right row and style 3 to the large
     * row, and all three rows require hasPicture to be true.
     */
    @Override
    public boolean a(GlobalNewsBean item, int position) {
        if ("1".equals(item.getType()) && (item.getNewsStyle() == 1 || item.getNewsStyle() == 0) && item.isHasPicture()) {
            return true;
        }
        return false;
    }

    @Override
    public void a(ViewHolder holder, GlobalNewsBean item, int position) {
        // The video tag icon is always hidden for this row.
        ImageView imageView = holder.c(R.id.video_tag_icon);
        imageView.setVisibility(View.GONE);

        TextView textView = holder.c(R.id.title);
        textView.setText(item.getTitle());

        TextView scan = holder.c(R.id.scan);
        // With minPlay 1000 and 3456 scans, the counter shows formatNumber("3456") plus 阅. A
        // minPlay of 0, a count below it, or a failing cast or unboxing hides the counter.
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
        // Thumbnail parameters are appended before loading. The normal default cover stands in
        // while the image loads and when loading fails.
        Glide.with(context).load(ImageUrlHelper.getInstance().appendThumbnailParams(item.getCover())).apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default)).into(imageview);

        TextView gather_txt = holder.c(R.id.gather_txt);
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            gather_txt.setVisibility(View.VISIBLE);
            gather_txt.setText(item.getOrigin());
        } else {
            gather_txt.setVisibility(View.GONE);
        }

        TextView comment = holder.c(R.id.comment);
        // Comments follow the same rule under "commentNum" with the 评 suffix. A count below the
        // threshold, a threshold of 0, or a null or non-Integer value (caught) hides the counter.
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
