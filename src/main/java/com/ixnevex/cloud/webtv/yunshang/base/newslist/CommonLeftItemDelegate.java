/*
 * Binds picture-bearing entries of type "3" with style 0 or 1, and of type "5" or "9", to the
 * left-image list layout. The row shows a title, a thumbnail cover, an origin label and optional
 * view and comment counts. An optional constructor flag controls whether the video tag icon is
 * shown. Each count follows the cache-threshold rule used across this package: it is hidden when
 * the threshold is 0, unreadable or not reached.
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

public class CommonLeftItemDelegate implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;
    /**
     * When true, convert hides the video tag icon. The one-argument constructor leaves it false,
     * so the icon is shown.
     */
    private boolean hideVideoIcon = false;

    public CommonLeftItemDelegate(Context context) {
        this.context = context;
    }

    public CommonLeftItemDelegate(Context context, boolean hideVideoIcon) {
        this.context = context;
        this.hideVideoIcon = hideVideoIcon;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The && operator binds tighter than ||, so the test reads as: (type 3 with style 0 or 1,
        // or type 5, or type 9) and hasPicture. For example, a type-5 item with style 2 and a
        // picture matches here, while a type-3 item with style 2 goes to CommonRightItemDelegate.
        if (("3".equals(item.getType()) && (item.getNewsStyle() == 1 || item.getNewsStyle() == 0) || "5".equals(item.getType()) || "9".equals(item.getType())) && item.isHasPicture()) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        ImageView videoIcon = holder.getView(R.id.video_tag_icon);
        // The flag is applied on every bind because a recycled holder could otherwise keep the
        // icon state from a delegate instance with the other setting.
        if (hideVideoIcon) {
            videoIcon.setVisibility(View.GONE);
        } else {
            videoIcon.setVisibility(View.VISIBLE);
        }
        TextView title = holder.getView(R.id.title);
        TextView scan = holder.getView(R.id.scan);
        RoundedImageView cover = holder.getView(R.id.cover);
        TextView gather = holder.getView(R.id.gather_txt);
        TextView comment = holder.getView(R.id.comment);

        title.setText(item.getTitle());
        try {
            // Unboxing the cached value throws when the key is absent or holds a non-Integer, and
            // the catch then hides the view count. For example, with minPlay at 200, a scan number
            // of 350 shows the formatted count with the read suffix, and 150 hides it.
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
        // Thumbnail parameters are appended to the cover URL before loading, as in the right-image
        // layout.
        Glide.with(context)
                .load(ImageUrlHelper.getInstance().appendThumbnailParams(item.getCover()))
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);

        // Visibility is reset in both branches so that a recycled row never shows a stale origin.
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            gather.setVisibility(View.VISIBLE);
            gather.setText(item.getOrigin());
        } else {
            gather.setVisibility(View.GONE);
        }

        // This block is kept in its own try so that a bad comment threshold hides only the comment
        // count.
        try {
            // The comment threshold here is read from the cache key "commentNum", as in the other
            // delegates.
            int minCount = (int) AppContext.getCache().get("commentNum");
            if (minCount == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (!StringUtils.isEmpty(item.getCommentNum()+"")){
                    // For example, with commentNum at 10, an item with 12 comments shows the
                    // formatted count with the comment suffix, and 9 hides the label.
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
