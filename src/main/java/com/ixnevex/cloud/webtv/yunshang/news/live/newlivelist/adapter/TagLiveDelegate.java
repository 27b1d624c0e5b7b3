/*
 * Renders the section-header rows of the live list, those whose livetype is tag, using
 * item_newlive_list_tag. The bean's type sets both the header text and the list screen that the
 * live_more view opens. A type of "1" means 全媒体直播 and routes to teletext_list; anything else means
 * 互动直播 and routes to room_list.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.adapter;

import android.content.Context;
import android.view.View;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TagLiveDelegate implements com.zhy.adapter.recyclerview.base.a<LiveRoomBean> {
    private Context context;

    public TagLiveDelegate(Context context) {
        this.context = context;
    }

    /**
     * 布局类型
     */
    @Override
    public int a() {
        return R.layout.item_newlive_list_tag;
    }

    /**
     * 判断条件 返回 ture 和false
     */
    @Override
    public boolean a(LiveRoomBean item, int position) {
        return item.getLivetype().equals("tag");
    }

    @Override
    public void a(ViewHolder holder, final LiveRoomBean bean, int position) {
        // Any type other than exactly "1" falls to the 互动直播 heading.
        if (bean.getType().equals("1")){
            holder.a(R.id.live_tag_title,"全媒体直播");
        }else {
            holder.a(R.id.live_tag_title,"互动直播");
        }
        holder.c(R.id.live_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read again at click time from the captured bean, so the route always
                // matches the heading set above.
                if (bean.getType().equals("1")){
                    Router.build("teletext_list").with("title", "全媒体直播").go(context);
                }else {
                    Router.build("room_list").with("title", "互动直播").go(context);
                }
            }
        });

        // isLimited being true passes true for live_more and false passes false. The click
        // listener is attached in both cases.
        if (bean.isLimited()){
            holder.b(R.id.live_more,true);
        }else {
            holder.b(R.id.live_more,false);
        }
    }
}
