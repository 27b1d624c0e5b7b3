/*
 * Binds entries of type "3" with news style 2 and a picture to the right-image list layout. The
 * row has a title, a video tag that is always shown, a thumbnail cover, an origin label, and view
 * and comment counts. Each count is hidden unless its cache threshold ("minPlay" or "commentNum")
 * is non-zero and the item's count reaches it. A read failure hides only the affected count.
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

public class CommonRightItemDelegate implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public CommonRightItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 2 separates this delegate from the left-image one, which takes styles 0 and 1, and
        // from the large one, which takes style 3. A picture is required here as well.
        if ("3".equals(item.getType()) && item.getNewsStyle() == 2 && item.isHasPicture()) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        ImageView videoIcon = holder.getView(R.id.video_tag);
        // Forced visible on every bind so that the tag state does not depend on the row's previous
        // use.
        videoIcon.setVisibility(View.VISIBLE);
        TextView title = holder.getView(R.id.title);
        TextView scan = holder.getView(R.id.scan);
        TextView comment = holder.getView(R.id.comment);
        RoundedImageView cover = holder.getView(R.id.cover);
        TextView gather = holder.getView(R.id.gather_txt);
        title.setText(item.getTitle());
        try {
            // The cache lookup is unboxed to int, so an absent key or a non-Integer value throws
            // and the catch hides the view count. For example, with a threshold of 50, a scan
            // number of 50 is shown because the comparison is inclusive, and 49 is not.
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
        // Loads the cover through appendThumbnailParams, like the left-image layout and unlike the
        // large one.
        Glide.with(context)
                .load(ImageUrlHelper.getInstance().appendThumbnailParams(item.getCover()))
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);

        // An empty or missing origin hides the label. Setting both states is needed because rows
        // are reused.
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            gather.setVisibility(View.VISIBLE);
            gather.setText(item.getOrigin());
        } else {
            gather.setVisibility(View.GONE);
        }

        try {
            // Uses an independent try so that a missing "commentNum" entry cannot undo the
            // view-count state set above. A threshold of 0 hides comment counts for every row of
            // this type.
            int minCount = (int) AppContext.getCache().get("commentNum");
            if (minCount == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (!StringUtils.isEmpty(item.getCommentNum()+"")){
                    // The comparison is inclusive: with a threshold of 3, exactly 3 comments are
                    // shown with the comment suffix.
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
