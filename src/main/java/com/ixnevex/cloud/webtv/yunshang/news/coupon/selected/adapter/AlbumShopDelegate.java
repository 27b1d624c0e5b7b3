/*
 * Binds one plain goods row in the multi-type selected list for items that have no ppzc sub-list.
 * It fills in the title, prices, sales and cover, and puts a platform icon beside the title. Items
 * whose is_tmall is 3 are laid out as an advert, with the subtitle in place of the prices. Those
 * rows are also reported through AdvViewListener with the bound row view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.selected.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AlbumShopDelegate implements ItemViewDelegate<ShopDetailsBean> {
    private final Context context;
    /**
     * Called with the row's root view on each bind of an is_tmall 3 item, so it may see the same
     * item or a recycled view more than once.
     */
    private final AdvViewListener listener;

    public AlbumShopDelegate(Context context, AdvViewListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_album_shop;
    }

    @Override
    public boolean isForViewType(ShopDetailsBean shopData, int pos) {
        // This is the exact opposite of SelectTagDelegate's test, so each item matches one of the
        // two delegates: a null or empty ppzc list means a plain goods row here.
        return (shopData.getPpzc() == null || shopData.getPpzc().size() == 0);
    }

    @Override
    public void convert(ViewHolder holder, ShopDetailsBean shopData, int position) {
        ImageView cover = holder.getView(R.id.shop_cover);
        // Visibility is set in both branches because rows are recycled; a row last used for an
        // advert would otherwise keep its coupon price and sales hidden.
        if (shopData.getIs_tmall()!=3){
            holder.setText(R.id.shop_name, shopData.getTitle());
            holder.setText(R.id.yuan_pre, "原价 ￥" + shopData.getPrice_pre());
            holder.setText(R.id.zk_pre, "券后 ￥" + shopData.getPrice_behind());
            holder.setVisible(R.id.zk_pre,true);
            holder.setVisible(R.id.goods_volume,true);
            holder.setText(R.id.goods_volume, "销量" + shopData.getVolume());
        }else{
            holder.setText(R.id.shop_name, shopData.getTitle());
            holder.setText(R.id.yuan_pre, shopData.getSubtitle());
            holder.setVisible(R.id.zk_pre,false);
            holder.setVisible(R.id.goods_volume,false);
        }
        //封面
        Glide.with(context).load(shopData.getCover()).apply(new RequestOptions().error(R.drawable.load_error).placeholder(R.drawable.video_loading_bg)).into(cover);
        //淘宝 天猫
        TextView name = holder.getView(R.id.shop_name);
        if (shopData.getIs_tmall() == 1) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_tilmal);
            // setCompoundDrawables draws with the drawable's bounds, so they must be set first or
            // the icon has no size; the same holds in the other branches.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            name.setCompoundDrawables(drawable, null, null, null);
        } else if (shopData.getIs_tmall() == 3) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_coupion_adv);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            name.setCompoundDrawables(drawable, null, null, null);
            // Only the advert case notifies the listener.
            listener.onAdvBound(holder.getConvertView());
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_taobao);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            name.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 广告位绘制完成
     */
    public interface AdvViewListener {
        void onAdvBound(View view);
    }
}
