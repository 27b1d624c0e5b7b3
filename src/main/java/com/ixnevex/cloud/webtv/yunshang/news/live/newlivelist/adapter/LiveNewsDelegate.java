/*
 * Binds liveNews rows into the same item_teletext_list layout that interactive rows use, and adds
 * a status badge chosen from the room's numeric status. Selection, layout and binding have the
 * same three-method shape as InteractiveLiveDelegate. Only the type string and the status handling
 * differ.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class LiveNewsDelegate implements com.zhy.adapter.recyclerview.base.a<LiveRoomBean> {
    private Context context;

    public LiveNewsDelegate(Context context) {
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
        // An exact match on liveNews; any other livetype is left to the other delegates.
        return item.getLivetype().equals("liveNews");
    }

    /**
     * convert方法中得到ViewHolder，为Item的布局添加数据绑定
     */
    @Override
    public void a(ViewHolder holder, final LiveRoomBean bean, int position) {
        holder.a(R.id.item_live_title, bean.getTitle());
        String hitcount = bean.getHitcount();
        // An empty hit count is replaced with 0人参与, so the label always carries a number.
        if (!StringUtils.isEmpty(hitcount)) {
            holder.a(R.id.item_live_friends, hitcount + "人参与");
        } else {
            holder.a(R.id.item_live_friends, "0人参与");
        }
        ImageView imageView = holder.c(R.id.item_live_logo);
        holder.b(R.id.item_live_tagtype, false);
        // live_status is kept as an ImageView because its visibility and icon are set directly in
        // the switch below, not through the holder.
        ImageView statusView = holder.c(R.id.live_status);
        Glide.with(context).load(bean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(imageView);
        // The status arrives as a string and is parsed to an int. Codes 2 and 6 show the live
        // icon, 3 the ended icon and 7 the review icon; for example, "3" shows icon_lives_end.
        switch (Integer.parseInt(bean.getStatus())) {
            case 2://直播中
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(R.drawable.icon_lives_live);
                break;
            case 3://已结束
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(R.drawable.icon_lives_end);
                break;
            // Code 6 has no label comment but shares the live icon with code 2. Codes outside 2,
            // 3, 6 and 7 leave statusView's visibility and icon as they were.
            case 6:
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(R.drawable.icon_lives_live);
                break;
            case 7://点播中
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(R.drawable.icon_lives_review);
                break;
        }
    }
}
