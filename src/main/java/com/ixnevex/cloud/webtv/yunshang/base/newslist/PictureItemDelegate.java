/*
 * Binds picture-bearing entries of type "10" using the same left-image layout as
 * CommonLeftItemDelegate, but with the video tag icon always hidden. It fills the title and origin
 * label first, then the view and comment counts gated by the cached "minPlay" and "commentNum"
 * thresholds, and finally starts the thumbnail cover load. As elsewhere, a threshold of 0, an
 * unreadable threshold or a count below it hides the count.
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

public class PictureItemDelegate implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public PictureItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // This reuses the left-image layout, so the view ids looked up in convert must stay in
        // sync with CommonLeftItemDelegate.
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only type "10" with a picture matches, so it never overlaps the type-3, 5 and 9 cases
        // handled by the left-image delegate.
        if ("10".equals(item.getType()) && item.isHasPicture()) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        ImageView videoIcon = holder.getView(R.id.video_tag_icon);
        // Hidden on every bind, because a holder of this layout may previously have shown the icon
        // for another item.
        videoIcon.setVisibility(View.GONE);
        TextView title = holder.getView(R.id.title);
        TextView scan = holder.getView(R.id.scan);
        TextView comment = holder.getView(R.id.comment);
        RoundedImageView cover = holder.getView(R.id.cover);
        TextView gather = holder.getView(R.id.gather_txt);
        title.setText(item.getTitle());
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            gather.setVisibility(View.VISIBLE);
            gather.setText(item.getOrigin());
        } else {
            gather.setVisibility(View.GONE);
        }
        try {
            // An absent or non-Integer cache value throws during unboxing, and the catch hides the
            // count. For example, with minPlay at 20, a scan number of 35 is formatted and shown
            // with the read suffix, while 19 hides it.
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
        try {
            // A separate try keeps a failure in the comment threshold from affecting the view
            // count that has already been set. For example, with commentNum at 2, an item with 1
            // comment hides the label.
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
        // Starts the cover load after all text is bound. The thumbnail parameters appended to the
        // URL match those of the left-image delegate.
        Glide.with(context)
                .load(ImageUrlHelper.getInstance().appendThumbnailParams(item.getCover()))
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
    }
}
