package com.ixnevex.cloud.webtv.yunshang.news.coupon.special.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Row delegate for shop entries with no ppzc list; items that have a non-empty ppzc list are left
 * for another delegate to claim.
 */
public class SpecialShopDelegate implements ItemViewDelegate<ShopDetailsBean> {

    private final Context context;

    public SpecialShopDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(ShopDetailsBean item, int position) {
        // A null list and an empty list are both treated as "no ppzc", so this delegate matches
        // both.
        return item.getPpzc() == null || (item.getPpzc() != null && item.getPpzc().size() == 0);
    }

    @Override
    public void convert(ViewHolder holder, ShopDetailsBean item, int position) {
        holder.setText(R.id.spe_list_title, item.getTitle());
        holder.setText(R.id.spe_list_sub_title, item.getSubtitle());
        ImageView cover = (ImageView) holder.getView(R.id.spe_list_cover);
        // The drawable set through error is shown when loading fails, and the one set through placeholder is
        // shown while the request runs.
        Glide.with(context).load(item.getCover()).apply(new RequestOptions().error(R.drawable.error_content).placeholder(R.drawable.jc_loading_bg)).into(cover);
        TextView specialTitle = (TextView) holder.getView(R.id.spe_list_title);
        // Only is_tmall equal to 1 adds the left icon; any other value clears the drawables
        // the recycled view may already carry.
        if (item.getIs_tmall() == 1) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_tilmal);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
            // its own minimum dimensions.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            specialTitle.setCompoundDrawables(drawable, null, null, null);
        } else {
            specialTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_spe_shop;
    }
}
