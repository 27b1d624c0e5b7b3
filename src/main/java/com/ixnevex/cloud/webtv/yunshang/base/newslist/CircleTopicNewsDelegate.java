/*
 * Binds type "16" items, whatever their style, to a topic row. The row shows the title in # marks,
 * the origin text as content, a cover image and a participation counter. Glide takes its options
 * from GlideOptionsFactory, with the default cover as both placeholder and error image.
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

public class CircleTopicNewsDelegate implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public CircleTopicNewsDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int a() {
        return R.layout.item_newslist_circle_topic;
    }

    /**
     * Only the type is checked, and newsStyle is ignored here.
     */
    @Override
    public boolean a(GlobalNewsBean item, int position) {
        if ("16".equals(item.getType())) {
            return true;
        }
        return false;
    }

    @Override
    public void a(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView textView = holder.c(R.id.title);
        // A title "abc" displays as "#abc#".
        textView.setText("#" + item.getTitle() + "#");

        TextView textView1 = holder.c(R.id.content);
        // Unlike the other circle rows, the origin here is plain content and is never hidden.
        textView1.setText(item.getOrigin());

        RoundedImageView cover = holder.c(R.id.cover);
        Glide.with(context).load(item.getCover()).apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default)).into(cover);

        TextView scan = holder.c(R.id.scan);
        // Uses the same minPlay gate as the reads counters, but with the suffix " 人参与", which
        // starts with a space. The counter is hidden when minPlay is 0, when the count is below
        // minPlay, or when minPlay is missing or not an Integer, which throws and is caught.
        try {
            int minCount = ((Integer) AppContext.getInstance().getValue("minPlay")).intValue();
            if (minCount != 0) {
                if (StringUtils.isEmpty(item.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (item.getScanNum() >= minCount) {
                        scan.setText(StringUtils.formatNumber(item.getScanNum() + "") + " 人参与");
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
