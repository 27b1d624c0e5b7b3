/*
 * Renders entries of type "6" as a rounded-cover card. convert sets the title, loads the cover,
 * maps the catalog id to an origin label and wires two taps. A tap on the cover routes to
 * "goodlifedetail" with the entry's newsId, and a tap on the "more" view routes to "goodlife".
 * Both listeners capture the bound bean and the stored Context, and each rebind of a recycled row
 * replaces them.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glide.GlideOptionsFactory;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 生活号新闻展示
 */
public class GoodLifeNewsItem implements ItemViewDelegate<GlobalNewsBean> {
    
    /**
     * Serves both as the Glide request scope and as the starting point for router navigation.
     */
    private Context context;
    
    public GoodLifeNewsItem(Context context) {
        this.context = context;
    }
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_goodlife;
    }
    
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        if ("6".equals(item.getType())) {
            return true;
        }
        return false;
    }
    
    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        ((TextView) holder.getView(R.id.title)).setText(bean.getTitle());
        RoundedImageView coverView = holder.getView(R.id.cover);
    
        Glide.with(context)
                .load(bean.getCover())
                .apply(GlideOptionsFactory.getInstance().createPlaceholderOptions(R.drawable.cover_large_default,
                        R.drawable.cover_large_default))
                .into(coverView);
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the entry's newsId as the "newsId" extra and plays the
                // open_next/close_main transition pair.
                Router.build("goodlifedetail")
                        .anim(R.anim.open_next, R.anim.close_main)
                        .with("newsId", bean.getNewsId())
                        .go(context);
            }
        });
        
        String catalogId = bean.getCatalogId();
    
        TextView originView = holder.getView(R.id.origin);
        // A switch on a null String throws NullPointerException, so a null catalog id is mapped to
        // "" and lands in default, which hides the label.
        switch (catalogId != null ? catalogId : "") {
            case "9836":
                originView.setText("新趣汇 趣物");
                originView.setVisibility(View.VISIBLE);
                break;
            case "9837":
                originView.setText("新趣汇 汇生活");
                originView.setVisibility(View.VISIBLE);
                break;
            case "9838":
                originView.setText("新趣汇 新知");
                originView.setVisibility(View.VISIBLE);
                break;
            // Any other catalog hides the origin line. Setting GONE explicitly matters because the
            // row may be reused from one that showed a label.
            default:
                originView.setVisibility(View.GONE);
        }
        //    设置查看更多的点击事件
        holder.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through RouterUtils rather than Router.build, so this tap sets no
                // transition or extras.
                RouterUtils.navigate("goodlife", context);
            }
        });
    }
}
