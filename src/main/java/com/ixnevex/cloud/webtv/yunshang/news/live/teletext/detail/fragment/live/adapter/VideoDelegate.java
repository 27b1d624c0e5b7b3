/*
 * Binds a live feed entry of type "1" into a RecyclerView row that shows a video cover. It fills
 * the time, author, text and date header the same way as the single-image row, comparing each
 * entry's date with the previous entry in the shared items list. Glide loads the cover as a Bitmap
 * so the view can be sized portrait or landscape from the picture's own shape. A tap stops any
 * playing AudioPlayer and then routes to the video page with the entry's video URL and cover.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.AudioPlayer;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VideoDelegate implements ItemViewDelegate<TeleTextLiveBean> {

    private Context context;
    /**
     * Same list and order as the adapter's data; convert indexes it with position - 1 to decide on
     * the date header.
     */
    private List<TeleTextLiveBean> items;

    public VideoDelegate(Context context, List<TeleTextLiveBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_video;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Any entry of type "1" matches, whatever its image list holds.
        return "1".equalsIgnoreCase(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean item, int position) {
        TextView itemTime = holder.getView(R.id.item_time);
        TextView itemAuthor = holder.getView(R.id.item_author);
        ExpandableTextView itemContent = holder.getView(R.id.item_content);

        itemTime.setText(DateUtils.formatTimeOrUnknown(item.getPublishtime()));
        if (StringUtils.isEmpty(item.getAuthor())) {
            itemAuthor.setVisibility(View.GONE);
        } else {
            itemAuthor.setVisibility(View.VISIBLE);
            itemAuthor.setText(StringUtils.formatAuthor(item.getAuthor()));
        }

        if (StringUtils.isEmpty(item.getContent())) {
            itemContent.setVisibility(View.GONE);
        } else {
            itemContent.setVisibility(View.VISIBLE);
            itemContent.setText(item.getContent(), position);
        }

        final TextView date = holder.getView(R.id.item_date);
        LinearLayout topLayout = holder.getView(R.id.top_layout);
        // The header is shown at row 0 or when the publish date differs from the previous entry;
        // rows on the same day as the row above hide it.
        if (position != 0) {
            if (items.size() > 0) {
                if (DateUtils.isSameDate(item.getPublishtime(), items.get(position - 1).getPublishtime())) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.formatDateOrUnknown(item.getPublishtime()));
                }
            } else {
                topLayout.setVisibility(View.GONE);
            }
        } else {
            topLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.formatDateOrUnknown(item.getPublishtime()));
        }

        final ImageView cover = holder.getView(R.id.video_cover);

        // Loading as a Bitmap gives onResourceReady the real pixel size before the image is shown.
        // Only an error image is set, with no placeholder.
        Glide.with(context)
                .asBitmap()
                .load(item.getVideoCover())
                .apply(new RequestOptions().error(R.drawable.video_list_portrait_default))
                .into(new BitmapImageViewTarget(cover) {

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
                        // A taller-than-wide bitmap gets a 337 by 600 pixel box, and anything else
                        // gets 600 by 337. A square 500 by 500 cover is not taller than wide, so
                        // it takes the landscape box.
                        if (bitmapHeight > bitmapWidth) {
                            // 竖屏
                            layoutParams.height = 600;
                            layoutParams.width = 337;
                        } else {
                            layoutParams.width = 600;
                            layoutParams.height = 337;
                        }
                        cover.setLayoutParams(layoutParams);
                        // The parent call puts the bitmap into the view after its size has been
                        // changed.
                        super.onResourceReady(bitmap, transition);
                    }
                });

        RelativeLayout videoLayout = holder.getView(R.id.video_layout);
        // The entry is read back from this tag on tap, so a recycled layout opens the entry it
        // currently shows.
        videoLayout.setTag(item);
        videoLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TeleTextLiveBean teleTextLiveBean = (TeleTextLiveBean) v.getTag();

                // If audio is playing, it is stopped and its control hidden before the video
                // opens. The control's content is then reset to the audio duration of the playing
                // item's news entry.
                AudioPlayer player = AudioPlayer.getInstance();
                if (player.isPlaying()) {
                    player.stop();
                    player.getControl().hide();
                    player.getControl().setContent(player.getPlayingInfo().getBrokeNews().getAudioDuration());
                }

                // Opens the "video_empty_control" route, passing the video URL and cover as
                // extras.
                Router.build("video_empty_control")
                        .with("IntentKey_VideoUrl", teleTextLiveBean.getVideoUrl())
                        .with("IntentKey_VideoCover", teleTextLiveBean.getVideoCover())
                        .go(context);
            }
        });
    }

}
