/*
 * Binds the three-picture row for type "1" entries whose newsStyle is 4 and that have pictures; it
 * uses the same layout as PhotoFieldNewsItem. convert sets the title, a read count gated by the
 * "minPlay" config, up to three thumbnails, the origin line and a comment count gated by
 * "commentNum". Each thumbnail URL goes through ImageUrlHelper.appendThumbnailParams, and all
 * three loads share one RequestOptions built per bind.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 三图新闻展示
 */
public class PhotoNewsItem implements ItemViewDelegate<GlobalNewsBean> {
    
    /**
     * Glide request scope for the thumbnail loads.
     */
    private Context context;
    
    public PhotoNewsItem(Context context) {
        this.context = context;
    }
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }
    
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // All three conditions must hold, so a type "1" entry with another style, or one without
        // pictures, is left to the other delegates.
        if ("1".equals(item.getType()) && item.getNewsStyle() == 4 && item.isHasPicture()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        ((TextView) holder.getView(R.id.title)).setText(bean.getTitle());
    
        TextView scanView = holder.getView(R.id.scan);
        try {
            // A threshold of 0 hides the read count. With minPlay 100, a count of 300 is shown as
            // its formatted value plus 阅, and a count of 50 is hidden.
            int minPlay = (int) AppContext.getInstance().getConfig("minPlay");
            if (minPlay == 0) {
                scanView.setVisibility(View.GONE);
            } else {
                if (StringUtils.isBlank(bean.getScanNum() + "")) {
                    scanView.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= minPlay) {
                        String scanText = StringUtils.formatCount(bean.getScanNum() + "");
                        scanView.setText(scanText + "阅");
                        scanView.setVisibility(View.VISIBLE);
                    } else {
                        scanView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the config, casting or formatting hides the read count
            // without interrupting the rest of convert.
            scanView.setVisibility(View.GONE);
        }
        
        
        //多图处理
        RoundedImageView coverOne = holder.getView(R.id.cover_one);
        RoundedImageView coverTwo = holder.getView(R.id.cover_two);
        RoundedImageView coverThree = holder.getView(R.id.cover_three);
    
        // Built once per bind and reused by all three slots; the large default cover shows while
        // loading and on error.
        RequestOptions placeholderOptions = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default);
        
        // A blank slot becomes INVISIBLE, not GONE, so it keeps its place in the layout and the
        // remaining images do not shift.
        if (StringUtils.isBlank(bean.getPictureOne())) {
            coverOne.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is restored because a recycled row may have hidden this slot for an
            // earlier entry.
            coverOne.setVisibility(View.VISIBLE);
            // The picture URL is passed through appendThumbnailParams before loading, as in the
            // other two slots.
            String coverUrlOne = ImageUrlHelper.getInstance().appendThumbnailParams(bean.getPictureOne());
    
            Glide.with(context)
                    .load(coverUrlOne)
                    .apply(placeholderOptions)
                    .into(coverOne);
        }
        // Second slot, same rule as the first.
        if (StringUtils.isBlank(bean.getPictureTwo())) {
            coverTwo.setVisibility(View.INVISIBLE);
        } else {
            coverTwo.setVisibility(View.VISIBLE);
            String coverUrlTwo = ImageUrlHelper.getInstance().appendThumbnailParams(bean.getPictureTwo());
    
            Glide.with(context)
                    .load(coverUrlTwo)
                    .apply(placeholderOptions)
                    .into(coverTwo);
        }
        // Third slot, same rule as the first.
        if (StringUtils.isBlank(bean.getPictureThree())) {
            coverThree.setVisibility(View.INVISIBLE);
        } else {
            coverThree.setVisibility(View.VISIBLE);
            String coverUrlThree = ImageUrlHelper.getInstance().appendThumbnailParams(bean.getPictureThree());
    
            Glide.with(context)
                    .load(coverUrlThree)
                    .apply(placeholderOptions)
                    .into(coverThree);
        }
        //新闻来源
        TextView originView = holder.getView(R.id.gather_txt);
        // The source line hides when origin is blank.
        if (StringUtils.isNotBlank(bean.getOrigin())) {
            originView.setVisibility(View.VISIBLE);
            originView.setText(bean.getOrigin());
        } else {
            originView.setVisibility(View.GONE);
        }
        
        //评论
        TextView commentView = holder.getView(R.id.comment);
        
        try {
            // Same gating as the read count: a threshold of 0 hides the comment count. With a
            // threshold of 3, 3 comments show followed by 评 and 2 are hidden.
            int commentNum = (int) AppContext.getInstance().getConfig("commentNum");
            if (commentNum == 0) {
                commentView.setVisibility(View.GONE);
            } else {
                if (StringUtils.isBlank(bean.getCommentNum() + "")) {
                    commentView.setVisibility(View.GONE);
                } else {
                    if (bean.getCommentNum() >= commentNum) {
                        String commentText = StringUtils.formatCount(bean.getCommentNum() + "");
                        commentView.setText(commentText + "评");
                        commentView.setVisibility(View.VISIBLE);
                    } else {
                        commentView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // An exception here hides only the comment count.
            commentView.setVisibility(View.GONE);
        }
    }
}
