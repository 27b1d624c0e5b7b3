/*
 * Supplies the "interactive" row type for a multi-type RecyclerView adapter over LiveRoomBean
 * items. The two-argument a decides whether a row belongs to this delegate, the no-argument a
 * gives its layout, and the three-argument a fills that layout with the title, participant count
 * and cover logo.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InteractiveLiveDelegate implements com.zhy.adapter.recyclerview.base.a<LiveRoomBean> {
    private Context context;

    public InteractiveLiveDelegate(Context context) {
        this.context = context;
    }

    /**
     * 布局类型
     */
    @Override
    public int a() {
        return R.layout.item_teletext_list;
    }

    /**
     * 判断条件 返回 ture 和false
     */
    @Override
    public boolean a(LiveRoomBean item, int position) {
        // This is an exact, case-sensitive match, so rows of type liveNews or tag go to the other
        // delegates in this package.
        return item.getLivetype().equals("interactive");
    }

    /**
     * convert方法中得到ViewHolder，为Item的布局添加数据绑定
     */
    @Override
    public void a(ViewHolder holder, final LiveRoomBean bean, int position) {
        holder.a(R.id.item_live_title, bean.getTitle());
        String hitcount = bean.getHitcount();
        // When StringUtils.isEmpty rejects the count, the label still shows a number. For example,
        // "35" becomes 35人参与 and an empty count becomes 0人参与.
        if (!StringUtils.isEmpty(hitcount)) {
            holder.a(R.id.item_live_friends, hitcount + "人参与");
        } else {
            holder.a(R.id.item_live_friends, "0人参与");
        }
        ImageView imageView = holder.c(R.id.item_live_logo);
        // Both item_live_tagtype and live_status receive false here. LiveNewsDelegate instead
        // makes live_status visible and picks its icon from the room status.
        holder.b(R.id.item_live_tagtype, false);
        holder.b(R.id.live_status, false);
        // If the logo cannot be loaded, cover_large_default is shown in its place.
        Glide.with(context).load(bean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(imageView);
    }
}
