/*
 * Binds type "14" rows for live text broadcasts. convert loads the cover, then derives a status
 * badge and an optional start time from the origin field. Last, it shows a participation count
 * gated by the "minPlay" config, hiding it on zero, below-threshold or failing input.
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
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 图文直播新闻展示
 */
public class TeletextNewsItem implements ItemViewDelegate<GlobalNewsBean> {
    
    /**
     * Glide request scope for the cover load.
     */
    private Context context;
    
    public TeletextNewsItem(Context context) {
        this.context = context;
    }
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_teletext;
    }
    
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only the type is checked.
        if ("14".equals(item.getType())) {
            return true;
        }
        return false;
    }
    
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        ((TextView) holder.getView(R.id.title)).setText(bean.getTitle());
        RoundedImageView coverView = holder.getView(R.id.cover);
        // The normal-size default drawable is used for both placeholder and error, unlike the
        // large default in the picture rows.
        Glide.with(context)
                .load(bean.getCover())
                .apply(new RequestOptions()
                        .error(R.drawable.cover_normal_default)
                        .placeholder(R.drawable.cover_normal_default))
                .into(coverView);
    
        TextView statusView = holder.getView(R.id.status);
        TextView startTimeView = holder.getView(R.id.start_time);
        
        //origin字段复用为直播状态
        switch (bean.getOrigin()) {
            // Live: badge only. The start time is hidden because the broadcast is already running.
            case "2"://直播
                statusView.setText("直播");
                statusView.setVisibility(View.VISIBLE);
                startTimeView.setVisibility(View.GONE);
                break;
            // Preview: badge plus a start time formatted by DateUtils.formatStartTime from
            // publishDate.
            case "6": //预告
                statusView.setText("预告");
                statusView.setVisibility(View.VISIBLE);
                startTimeView.setVisibility(View.VISIBLE);
                startTimeView.setText(DateUtils.formatStartTime(bean.getPublishDate()));
                startTimeView.setVisibility(View.VISIBLE);
                break;
            // Replay: badge only, start time hidden.
            case "7": //回顾
                statusView.setText("回顾");
                statusView.setVisibility(View.VISIBLE);
                startTimeView.setVisibility(View.GONE);
                break;
            // Any other code hides both views, so a recycled row shows no stale badge or time.
            default:
                statusView.setVisibility(View.GONE);
                startTimeView.setVisibility(View.GONE);
        }
    
    
        TextView scanNumView = holder.getView(R.id.scan_num);
        try {
            // A threshold of 0 hides the count. With minPlay 100, a count of 300 shows as its
            // formatted value followed by " 人参与", and a count of 60 is hidden.
            int minPlay = (int) AppContext.getInstance().getConfig("minPlay");
            if (minPlay == 0) {
                scanNumView.setVisibility(View.GONE);
            } else {
                if (StringUtils.isBlank(bean.getScanNum() + "")) {
                    scanNumView.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= minPlay) {
                        String scanText = StringUtils.formatCount(bean.getScanNum() + "");
                        scanNumView.setText(scanText + " 人参与");
                        scanNumView.setVisibility(View.VISIBLE);
                    } else {
                        scanNumView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading, casting or formatting hides the participation count.
            scanNumView.setVisibility(View.GONE);
        }
    }
}
