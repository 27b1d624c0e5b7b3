/*
 * Binds a row for an item that carries a ppzc sub-list. The row has a header with title, total
 * count and subtitle, above a horizontal list of the sub-list's goods. Each bind builds a fresh
 * layout manager and adapter for the nested RecyclerView. Tapping a nested item opens
 * GoodsDetailsActivity with that item's id.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.selected.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.detail.GoodsDetailsActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SelectTagDelegate implements ItemViewDelegate<ShopDetailsBean> {
    private final Context context;

    public SelectTagDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_select_tag;
    }

    @Override
    public boolean isForViewType(ShopDetailsBean shopData, int pos) {
        // This complements AlbumShopDelegate: only items with a non-empty ppzc list are drawn
        // here.
        return (shopData.getPpzc() != null && shopData.getPpzc().size() != 0);
    }

    @Override
    public void convert(ViewHolder holder, ShopDetailsBean shopData, int position) {

        holder.setText(R.id.goods_tag_title, shopData.getTitle());
        // The count comes from ppzc_total, not from the size of the ppzc list, so it can differ
        // from the goods shown; with a total of 30 and 10 goods in the list, the text still says
        // 30.
        holder.setText(R.id.goods_tag_num, "全部" + shopData.getPpzc_total() + "件   >");
        holder.setText(R.id.zk_pre, shopData.getSubtitle());
        RecyclerView shopsGoodsList = holder.getView(R.id.tag_goods_list);
        // A new manager and adapter are made on every bind because the row may be recycled from
        // another item; keeping the old adapter would show that item's goods.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shopsGoodsList.setLayoutManager(layoutManager);
        // Kept as a final local so the click listener indexes the same list the adapter was given.
        final List<ShopDetailsBean> goods = shopData.getPpzc();
        CommonAdapter<ShopDetailsBean> goodsAdapter = new CommonAdapter<ShopDetailsBean>(context, R.layout.item_rank_shop, shopData.getPpzc()) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean goodsData, int position) {
                // holder and position here belong to the nested row and shadow the outer
                // parameters.
                holder.setText(R.id.rank_goods_title, goodsData.getTitle() + "");
                holder.setText(R.id.rank_goods_subtitle, "券后 ￥" + goodsData.getPrice_behind());
                TextView originPrice = holder.getView(R.id.rank_goods_q);
                originPrice.setText("￥" + goodsData.getPrice_pre());
                // Draws the original price with a line through it, beside the coupon price.
                originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ImageView cover = holder.getView(R.id.rank_goods_cover);
                Glide.with(context).load(goodsData.getCover()).apply(new RequestOptions().error(R.drawable.load_error).placeholder(R.drawable.video_loading_bg)).into(cover);
            }
        };
        shopsGoodsList.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShopDetailsBean mData = goods.get(position);
                //启动商品详情页面
                Bundle bundle = new Bundle();
                // The id is turned into a string and stored under the key itemId.
                bundle.putString("itemId", mData.getItem_id() + "");
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }
}
