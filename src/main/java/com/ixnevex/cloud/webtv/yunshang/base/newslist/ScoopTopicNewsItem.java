/*
 * Claims type "17" entries and inflates the scoop-topic layout. convert binds nothing, so the row
 * shows only what that layout defines.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 爆料专题
 */
public class ScoopTopicNewsItem implements ItemViewDelegate<GlobalNewsBean> {
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_scoop_topic;
    }
    
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // NoPictureNewsItem also excludes type "17", so that delegate does not claim these
        // entries.
        if ("17".equals(item.getType())) {
            return true;
        }
        return false;
    }
    
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        
    }
}
