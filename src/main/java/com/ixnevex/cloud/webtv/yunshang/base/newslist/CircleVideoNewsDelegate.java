/*
 * Binds type "15", style 3 items to a video row. The row shows a title, an optional #origin# topic
 * tag, a nickname, a cover loaded through Glide and a reads counter gated by the minPlay value. It
 * mirrors the text row, but it puts the title in item_title and adds the cover.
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 视频广播
 */
public class CircleVideoNewsDelegate implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Held only for Glide.with in the binder.
     */
    private Context context;

    public CircleVideoNewsDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int a() {
        return R.layout.item_newslist_circle_video;
    }

    /**
     * Matches style 3 of type "15". The text and picture rows take styles 1 and 2.
     */
    @Override
    public boolean a(GlobalNewsBean item, int position) {
        if ("15".equals(item.getType()) && item.getNewsStyle() == 3) {
            return true;
        }
        return false;
    }

    @Override
    public void a(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView textView = holder.c(R.id.item_title);
        textView.setText(item.getTitle());

        TextView topicName = holder.c(R.id.topic_name);
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            topicName.setVisibility(View.VISIBLE);
            topicName.setText("#" + item.getOrigin() + "#");
        } else {
            topicName.setVisibility(View.GONE);
        }

        // An empty catalog id falls back to the fixed anonymous label.
        TextView nickName = holder.c(R.id.nickName);
        if (StringUtils.isNotEmpty(item.getCatalogId())) {
            nickName.setText(item.getCatalogId());
        } else {
            nickName.setText("匿名");
        }

        RoundedImageView item_cover = holder.c(R.id.item_cover);
        // The same default cover is both placeholder and error image, so an empty or failing cover
        // URL still leaves a picture.
        Glide.with(context).load(item.getCover()).apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default)).into(item_cover);

        TextView scan = holder.c(R.id.scan);
        // A minPlay of 0 turns the counter off. Otherwise, with minPlay 500, 1200 scans show as
        // formatNumber("1200") plus 阅, and 499 scans hide the counter. A null or non-Integer value
        // throws in the cast or the unboxing, and the catch hides the view.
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
    }
}
