/*
 * Binds the three-picture row for type "2" entries that have pictures, using the same
 * item_newslist_photo layout as PhotoNewsItem. convert sets the title, a read count gated by the
 * "minPlay" config, up to three thumbnails, the origin line and a comment count gated by
 * "commentNum". Each picture URL passes through ImageUrlHelper.appendThumbnailParams before Glide
 * loads it, with the large default cover as placeholder and error image. Every field is set or
 * hidden on each bind, so a recycled row keeps nothing from its previous entry.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.content.Context;
import android.view.View;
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

/**
 * 类型为2且带图的新闻，以三图样式展示
 */
public class PhotoFieldNewsItem implements ItemViewDelegate<GlobalNewsBean> {
    
    /**
     * Glide request scope for the three thumbnail loads.
     */
    private Context context;
    
    public PhotoFieldNewsItem(Context context) {
        this.context = context;
    }
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }
    
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Reads the hasPicture field directly instead of calling isHasPicture(). Type and picture
        // flag must both hold, so a type "2" entry without pictures is not matched here and, since
        // "2" is not excluded there, can fall to NoPictureNewsItem.
        if ("2".equals(item.getType()) && item.hasPicture) {
            return true;
        }
        return false;
    }
    
    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        ((TextView) holder.getView(R.id.title)).setText(bean.getTitle());
    
        TextView scanView = holder.getView(R.id.scan);
        try {
            // A threshold of 0 hides the read count. Otherwise, with minPlay 100, a count of 120
            // is shown as its formatted value plus 阅, and a count of 80 is hidden.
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
            // Any failure while reading or casting the config, or while formatting, hides the read
            // count and lets the rest of the bind continue.
            scanView.setVisibility(View.GONE);
        }
        
        //多图处理
        RoundedImageView coverOne = holder.getView(R.id.cover_one);
        RoundedImageView coverTwo = holder.getView(R.id.cover_two);
        RoundedImageView coverThree = holder.getView(R.id.cover_three);
        
        // An empty slot uses INVISIBLE, not GONE, so it keeps its space in the layout. With only
        // pictures one and two present, the third slot remains an empty gap.
        if (StringUtils.isBlank(bean.getPictureOne())) {
            coverOne.setVisibility(View.INVISIBLE);
        } else {
            // VISIBLE is reset because a recycled row may have hidden this slot for an earlier
            // entry.
            coverOne.setVisibility(View.VISIBLE);
            // The raw picture URL is rewritten by appendThumbnailParams before loading; the same
            // step is applied to each of the three slots.
            String coverUrlOne = ImageUrlHelper.getInstance().appendThumbnailParams(bean.getPictureOne());
        
            // A fresh options object from the factory is applied for each slot, with the same
            // default drawable shown while loading and on error.
            Glide.with(context)
                    .load(coverUrlOne)
                    .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default,
                            R.drawable.cover_large_default))
                    .into(coverOne);
        }
        // Second slot, same rule: blank keeps the space empty, otherwise thumbnail URL, then Glide
        // load.
        if (StringUtils.isBlank(bean.getPictureTwo())) {
            coverTwo.setVisibility(View.INVISIBLE);
        } else {
            coverTwo.setVisibility(View.VISIBLE);
            String coverUrlTwo = ImageUrlHelper.getInstance().appendThumbnailParams(bean.getPictureTwo());
        
            Glide.with(context)
                    .load(coverUrlTwo)
                    .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default,
                            R.drawable.cover_large_default))
                    .into(coverTwo);
        }
        // Third slot, same rule as the first two.
        if (StringUtils.isBlank(bean.getPictureThree())) {
            coverThree.setVisibility(View.INVISIBLE);
        } else {
            coverThree.setVisibility(View.VISIBLE);
            String coverUrlThree = ImageUrlHelper.getInstance().appendThumbnailParams(bean.getPictureThree());
        
            Glide.with(context)
                    .load(coverUrlThree)
                    .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default,
                            R.drawable.cover_large_default))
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
            // A threshold of 0 hides the comment count. With a threshold of 5, a count of 5 is
            // shown followed by 评, and a count of 4 is hidden.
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
            // An exception during the comment step hides only the comment count.
            commentView.setVisibility(View.GONE);
        }
    }
}
