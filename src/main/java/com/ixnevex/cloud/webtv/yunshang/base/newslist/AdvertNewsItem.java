/*
 * Binds list entries whose type string is "101" into the advert row layout. isForViewType picks
 * them out, and convert fills the title, loads the cover through Glide with cropped, rounded
 * options and labels the tag. The Activity given to the constructor scopes every cover request
 * made here.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glide.GlideOptionsFactory;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 新闻列表广告
 */
public class AdvertNewsItem implements ItemViewDelegate<GlobalNewsBean> {
    
    /**
     * Glide request scope: cover loads started in convert follow this Activity's lifecycle.
     */
    private Activity activity;
    
    public AdvertNewsItem(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advcommon;
    }
    
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The literal comes first, so a null type returns false instead of throwing.
        if ("101".equals(item.getType())) {
            return true;
        }
        return false;
    }
    
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView titleView = holder.getView(R.id.title);
        ImageView coverView = holder.getView(R.id.cover);
        titleView.setText(bean.getTitle());
        // One default drawable serves as both placeholder and error image. The trailing 4 is
        // handed to the options factory unchanged.
        Glide.with(activity).load(bean.getCover())
                .apply(GlideOptionsFactory
                        .getInstance()
                        .createCroppedRoundedOptions(R.drawable.cover_large_default,
                                R.drawable.cover_large_default,
                                4))
                .into(coverView);
        TextView tagView = holder.getView(R.id.tag);
        // newsStyle 0 gets the plain advert label. Every other value, including unexpected ones,
        // gets the download-advert label.
        if (bean.getNewsStyle() == 0) {//广告
            tagView.setText("广告");
        } else {
            tagView.setText("下载广告");
        }
    }
    
}
