/*
 * Binds the text-only news row. isForViewType takes entries without a picture unless their type is
 * "0", "15", "16", "17" or "18". convert fills the title, read count, origin and comment count,
 * and hides each field that has nothing to show. The two counts are gated by the "minPlay" and
 * "commentNum" thresholds, read from AppContext on every bind.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 新闻列表纯文字样式
 */
public class NoPictureNewsItem implements ItemViewDelegate<GlobalNewsBean> {
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_nopicture;
    }
    
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Entries with pictures, or with one of the excluded types, are left to other delegates.
        // For example, a type "18" entry without a picture is not taken here and is matched by
        // ScoopNewsItem instead.
        if (!item.isHasPicture()
                && !"0".equals(item.getType())
                && !"15".equals(item.getType())
                && !"16".equals(item.getType())
                && !"17".equals(item.getType())
                && !"18".equals(item.getType())) {
            return true;
        }
        return false;
    }
    
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        
        //title
        TextView titleView = holder.getView(R.id.newslist_nopic_title);
        // A blank title hides the view rather than leaving an empty line. VISIBLE is set
        // explicitly because a recycled row may still carry GONE.
        if (StringUtils.isNotBlank(bean.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(bean.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        
        //阅读数
        TextView scanView = holder.getView(R.id.newslist_nopic_scan);
        try {
            // A threshold of 0 turns the read count off. Otherwise a count shows only once it
            // reaches the threshold: with minPlay 100, a count of 250 is shown as its formatted
            // value plus 阅, and a count of 99 is hidden.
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
            // Any exception while reading, casting or formatting hides the read count instead of
            // breaking the bind.
            scanView.setVisibility(View.GONE);
        }
        
        TextView gatherView = holder.getView(R.id.newslist_nopic_gather);
        // Source line: shown with the origin text, hidden when origin is blank.
        if (StringUtils.isNotBlank(bean.getOrigin())) {
            gatherView.setVisibility(View.VISIBLE);
            gatherView.setText(bean.getOrigin());
        } else {
            gatherView.setVisibility(View.GONE);
        }
        
        //评论数
        TextView commentView = holder.getView(R.id.newslist_nopic_comment);
        try {
            // Same rule as the read count, using the "commentNum" threshold. With a threshold of
            // 10, a comment count of 10 is shown followed by 评, and 9 is hidden.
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
            // A failure here hides only the comment count; the fields set above keep their values.
            commentView.setVisibility(View.GONE);
        }
    }
}
