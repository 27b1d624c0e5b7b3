/*
 * Binds list items of type "15" with news style 2 to a row that holds a title, an optional topic
 * tag, a nickname, a reads counter and a row of up to three pictures. The match check reads only
 * the type and style. The binder reads the remaining fields, and it uses getCommentNum, not a list
 * of pictures, to decide how many picture slots are filled. Glide loads each filled slot from
 * getPictureOne, getPictureTwo or getPictureThree into the held views, using the stored Context as
 * its owner.
 */
package com.ixnevex.cloud.webtv.yunshang.base.newslist;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 图片广播
 */
public class CirclePicNewsDelegate implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used only as the Glide owner for the picture loads in the binder.
     */
    private Context context;

    public CirclePicNewsDelegate(Context context) {
        this.context = context;
    }

    /**
     * Returns the fixed layout resource for this row kind. The binder expects every id it looks up
     * to exist in that layout.
     */
    @Override
    public int a() {
        return R.layout.item_newslist_circle_pic;
    }

    /**
     * Matches only type "15" with style 2. The text and video delegates take styles 1 and 3 of the
     * same type, so these three never match the same item. Calling equals on the literal means a
     * null type returns false instead of throwing.
     */
    @Override
    public boolean a(GlobalNewsBean item, int position) {
        if ("15".equals(item.getType()) && item.getNewsStyle() == 2) {
            return true;
        }
        return false;
    }

    /**
     * Sets both the shown and the hidden state of every optional view on each call. A holder
     * reused from an earlier item therefore keeps nothing stale.
     */
    @Override
    public void a(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView textView = holder.c(R.id.title);
        textView.setText(item.getTitle());

        TextView topicName = holder.c(R.id.topic_name);
        // The origin is shown as a topic tag wrapped in # marks, so origin "abc" displays "#abc#".
        // An empty origin makes the tag GONE, so it takes no space.
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            topicName.setVisibility(View.VISIBLE);
            topicName.setText("#" + item.getOrigin() + "#");
        } else {
            topicName.setVisibility(View.GONE);
        }

        TextView nickName = holder.c(R.id.nickName);
        // The nickname line shows getCatalogId, or the fixed anonymous label when that is empty,
        // so the line is never blank.
        if (StringUtils.isNotEmpty(item.getCatalogId())) {
            nickName.setText(item.getCatalogId());
        } else {
            nickName.setText("匿名");
        }

        TextView scan = holder.c(R.id.scan);
        // The "minPlay" value is a threshold, and 0 turns the counter off. Otherwise the count
        // shows only when it reaches the threshold: with minPlay 100, a scan count of 250 shows
        // formatNumber("250") plus the 阅 suffix, and 99 hides it. If getValue yields null or a
        // non-Integer, the cast or the unboxing throws and the catch hides the counter.
        try {
            int minCount = ((Integer) AppContext.getInstance().getValue("minPlay")).intValue();
            if (minCount != 0) {
                if (StringUtils.isEmpty(item.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (item.getScanNum() >= minCount) {
                        scan.setText(StringUtils.formatNumber(item.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

        LinearLayout image_layout = holder.c(R.id.image_layout);
        RoundedImageView image_one = holder.c(R.id.image_one);
        CardView image_one_layout = holder.c(R.id.image_one_layout);
        RoundedImageView image_two = holder.c(R.id.image_two);
        CardView image_two_layout = holder.c(R.id.image_two_layout);
        RoundedImageView image_three = holder.c(R.id.image_three);
        CardView image_three_layout = holder.c(R.id.image_three_layout);
        TextView photo_tag = holder.c(R.id.photo_tag);

        // The comment count picks how many picture slots are filled. A value of 0 hides the whole
        // row, and 1 to 3 fill that many slots. Any other value, including a negative one, takes
        // the default branch.
        switch (item.getCommentNum()) {
            case 0:
                image_layout.setVisibility(View.GONE);
                break;
            case 1:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                // Unused slots are INVISIBLE rather than GONE, so they still take up their space
                // in the row.
                image_two_layout.setVisibility(View.INVISIBLE);
                image_three_layout.setVisibility(View.INVISIBLE);
                photo_tag.setVisibility(View.GONE);
                // The same default cover serves as both placeholder and error image, so an empty
                // or failing URL still leaves a picture in the slot.
                Glide.with(context).load(item.getPictureOne()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(image_one);
                break;
            case 2:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.INVISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(context).load(item.getPictureOne()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(image_one);
                Glide.with(context).load(item.getPictureTwo()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(image_two);
                break;
            case 3:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.VISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(context).load(item.getPictureOne()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(image_one);
                Glide.with(context).load(item.getPictureTwo()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(image_two);
                Glide.with(context).load(item.getPictureThree()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(image_three);
                break;
            // For more than three, all three slots are filled and photo_tag shows the total: a
            // count of 7 shows 共7张. Only the first three pictures are loaded.
            default:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.VISIBLE);
                photo_tag.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getPictureOne()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(image_one);
                Glide.with(context).load(item.getPictureTwo()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(image_two);
                Glide.with(context).load(item.getPictureThree()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(image_three);
                // Uses the same R.id.photo_tag id as photo_tag above.
                TextView photo_tag_txt = holder.c(R.id.photo_tag);
                photo_tag_txt.setText("共" + item.getCommentNum() + "张");
                break;
        }

    }
}
