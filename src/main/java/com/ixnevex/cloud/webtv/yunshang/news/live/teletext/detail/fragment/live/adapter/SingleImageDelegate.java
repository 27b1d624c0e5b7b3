/*
 * Binds one live feed entry of type "0" with exactly one image into a RecyclerView row, as an
 * ItemViewDelegate of a multi-type adapter. convert fills in the time, author and expandable text.
 * It shows a date header only when this entry's date differs from the entry above it in the shared
 * items list. It then loads the compressed image with Glide and opens an image browser when the
 * image is tapped.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.Image;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.ResizableImageView;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.ImageBrowser;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SingleImageDelegate implements ItemViewDelegate<TeleTextLiveBean> {

    private Context context;
    /**
     * Must be the list the adapter binds, in the same order, because convert reads
     * items.get(position - 1) to compare dates.
     */
    private List<TeleTextLiveBean> items;

    public SingleImageDelegate(Context context, List<TeleTextLiveBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_singleicon;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // The type check ignores case. Entries with zero or several images fail this test and go
        // to another delegate, and getImages() must not return null here.
        return "0".equalsIgnoreCase(item.getType()) && item.getImages().size() == 1;
    }

    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean item, int position) {
        TextView itemTime = holder.getView(R.id.item_time);
        TextView itemAuthor = holder.getView(R.id.item_author);
        ExpandableTextView itemContent = holder.getView(R.id.item_content);

        itemTime.setText(DateUtils.formatTimeOrUnknown(item.getPublishtime()));
        // Visibility is set in both branches because a recycled row still carries the previous
        // entry's state.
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

        TextView date = holder.getView(R.id.item_date);
        LinearLayout topLayout = holder.getView(R.id.top_layout);
        // The header shows for row 0 and wherever the date changes. For example, three posts where
        // the first two share a day and the third is the next day get headers on rows 0 and 2
        // only. The size check only covers an empty list.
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

        ResizableImageView itemSignImage = holder.getView(R.id.item_sign_image);

        // The thumbnail uses the image's compressed URL, with the default cover as both
        // placeholder and error image.
        Glide.with(context)
                .load(item.getImages().get(0).getCompressUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_video_default)
                        .error(R.drawable.cover_video_default)
                )
                .into(itemSignImage);

        // The entry is stored on the view so the click handler reads whichever entry this recycled
        // view currently shows.
        itemSignImage.setTag(R.id.single_image, item);
        itemSignImage.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TeleTextLiveBean item = (TeleTextLiveBean) v.getTag(R.id.single_image);
                // The browser receives the full-size getUrl values rather than the compressed
                // thumbnail URL, and opens at index 0, the only image.
                List<Image> images = toImageList(item.getImages());
                ArrayList<String> imageUrlList = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    imageUrlList.add(images.get(i).getUrl());
                }
                ImageBrowser.show(context, v, 0, imageUrlList);
            }
        });
    }

    /**
     * Wraps each image URL in an Image with zero width and height. The click handler only reads
     * the URLs back out, so the sizes are never used.
     */
    private List<Image> toImageList(List<TeleTextLiveBean.Images> lists) {
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            images.add(new Image(lists.get(i).getUrl(), 0, 0));
        }
        return images;
    }
}
