/*
 * Binds type "18" rows with a title, a content line, a topic tag and a handling status, reusing
 * bean fields. catalogId supplies the content text, origin the topic name and livetype the status
 * code.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 爆料新闻
 */
public class ScoopNewsItem implements ItemViewDelegate<GlobalNewsBean> {
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_scoop;
    }
    
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        if ("18".equals(item.getType())) {
            return true;
        }
        return false;
    }
    
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        ((TextView) holder.getView(R.id.title)).setText(bean.getTitle());
        TextView contentView = holder.getView(R.id.content);
        // The catalogId text is displayed as the content; a blank value hides the line.
        if (StringUtils.isNotBlank(bean.getCatalogId())) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(bean.getCatalogId());
        } else {
            contentView.setVisibility(View.GONE);
        }
        TextView topicNameView = holder.getView(R.id.topic_name);
        if (StringUtils.isNotBlank(bean.getOrigin())) {
            topicNameView.setVisibility(View.VISIBLE);
            // The topic name is wrapped in hash marks: an origin of 路况 shows as "#路况#".
            topicNameView.setText("#" + bean.getOrigin() + "#");
        } else {
            topicNameView.setVisibility(View.GONE);
        }
        TextView statusView = holder.getView(R.id.status);
        // Made visible before the switch because a recycled row may have been hidden by the
        // default branch.
        statusView.setVisibility(View.VISIBLE);
        
        // livetype must be non-null here, since a switch on a null String throws
        // NullPointerException. Codes "2", "21" and "22" map to unhandled, in progress and
        // handled; any other code hides the status.
        switch (bean.getLivetype()) {
            case "2":
                statusView.setText("未处理");
                break;
            case "21":
                statusView.setText("处理中");
                break;
            case "22":
                statusView.setText("已处理");
                break;
            default:
                statusView.setVisibility(View.GONE);
        }
        
    }
}
