/*
 * Binds type "15", style 1 items to a text-only row: a title, an optional #origin# topic tag, a
 * nickname from getCatalogId with an anonymous fallback, and a reads counter gated by a threshold.
 * It loads no images, so it keeps no Context.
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
 * 文字广播
 */
public class CircleTextNewsDelegate implements ItemViewDelegate<GlobalNewsBean> {

    @Override
    public int a() {
        return R.layout.item_newslist_circle_text;
    }

    /**
     * Matches style 1 of type "15". The picture and video delegates take styles 2 and 3, so their
     * predicates never overlap. A null type returns false.
     */
    @Override
    public boolean a(GlobalNewsBean item, int position) {
        if ("15".equals(item.getType()) && item.getNewsStyle() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Sets both states of each optional view on every call, so a reused holder shows nothing left
     * over from a previous item.
     */
    @Override
    public void a(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView textView = holder.c(R.id.title);
        textView.setText(item.getTitle());

        TextView topicName = holder.c(R.id.topic_name);
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            topicName.setVisibility(View.VISIBLE);
            topicName.setText("#" + item.getOrigin() + "#");
        } else {
            topicName.setVisibility(View.GONE);
        }

        TextView nickName = holder.c(R.id.nickName);
        if (StringUtils.isNotEmpty(item.getCatalogId())) {
            nickName.setText(item.getCatalogId());
        } else {
            nickName.setText("匿名");
        }

        TextView scan = holder.c(R.id.scan);
        // The counter shows only when minPlay is nonzero and the scan count is at least minPlay;
        // with minPlay 10, an item with 3 scans hides it. A missing or non-Integer minPlay throws
        // in the cast or the unboxing, and the catch hides the counter too.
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
