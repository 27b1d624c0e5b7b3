/*
 * Binds a teletext live item of type "0" whose image count is not exactly one into the
 * item_teletext_live_icon row. The row shows the item's time, author, expandable text, a date
 * header and a grid of image thumbnails. The items list is read by position, comparing each row's
 * publish date with the row before it so the header appears only when the day changes. Tapping a
 * grid cell opens ImageBrowser on the url values of that item's images, starting at the tapped
 * index; the grid itself shows thumbnailUrl values.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.Image;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glide.DpRoundedCornersTransform;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineGridAdapter;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.ImageBrowser;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.base.a;

import java.util.ArrayList;
import java.util.List;

public class ImageItemDelegate implements a<TeleTextLiveBean> {

    private Context context;
    /**
     * Read only to get the previous item's publish time, so its indexes must match the adapter
     * positions passed to the bind method.
     */
    List<TeleTextLiveBean> items;

    public ImageItemDelegate(Context context, List<TeleTextLiveBean> items) {
        this.context = context;
        this.items = items;
    }

    /*
    图片可为多张
     */
    @Override
    public boolean a(TeleTextLiveBean item, int position) {
        // Type "0" items with zero, two or more images are handled here, and one-image items are
        // left to another delegate. getImages must be non-null for type "0" items, since size() is
        // called on it.
        if ("0".equalsIgnoreCase(item.getType())) {
            if (item.getImages().size() == 1) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Each view's visibility is set in both branches on every call, because rows are reused and
     * would otherwise keep the previous item's state.
     */
    @Override
    public void a(ViewHolder holder, TeleTextLiveBean data, int position) {
        ((TextView) holder.c(R.id.item_time)).setText(DateUtils.formatTimeOrUnknown(data.getPublishtime()));
        TextView itemAuthor = (TextView) holder.c(R.id.item_author);
        if (StringUtils.isEmpty(data.getAuthor())) {
            itemAuthor.setVisibility(View.GONE);
        } else {
            itemAuthor.setVisibility(View.VISIBLE);
            itemAuthor.setText(StringUtils.formatAuthor(data.getAuthor()));
        }
        ExpandableTextView itemContent = (ExpandableTextView) holder.c(R.id.item_content);
        if (StringUtils.isEmpty(data.getContent())) {
            itemContent.setVisibility(View.GONE);
        } else {
            itemContent.setVisibility(View.VISIBLE);
            itemContent.setContent(data.getContent(), position);
        }

        TextView itemDate = (TextView) holder.c(R.id.item_date);
        LinearLayout topLayout = (LinearLayout) holder.c(R.id.top_layout);
        // Row 0 always shows the header. Later rows show it only when their publish date differs
        // from the item at position - 1. Example: items published at 09:00 and 15:00 on the same
        // day leave the second row without a header, while an item from the next day shows one. An
        // empty items list hides it.
        if (position != 0) {
            if (items.size() > 0) {
                if (DateUtils.isSameDate(data.getPublishtime(), items.get(position - 1).getPublishtime())) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    itemDate.setText(DateUtils.formatDateOrUnknown(data.getPublishtime()));
                }
            } else {
                topLayout.setVisibility(View.GONE);
            }
        } else {
            topLayout.setVisibility(View.VISIBLE);
            itemDate.setText(DateUtils.formatDateOrUnknown(data.getPublishtime()));
        }

        NineLayout nineLayout = (NineLayout) holder.c(R.id.nine_layout);
        nineLayout.setGap(10);
        List<Image> imageList = toImageList(data.getImages());
        // A new adapter is built from the thumbnail URLs on every bind, so a reused grid never
        // shows the previous item's images.
        NineImageAdapter nineImageAdapter = new NineImageAdapter(context, imageList);
        nineLayout.setAdapter(nineImageAdapter);
        // The bean is stored on the grid as a tag, and the click listener reads it from the
        // clicked view instead of from the bind parameters.
        nineLayout.setTag(R.id.nineLayout, data);
        nineLayout.setOnItemClickListerner(new NineLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                TeleTextLiveBean bean = (TeleTextLiveBean) v.getTag(R.id.nineLayout);
                ArrayList<String> thumbnailUrls = new ArrayList<>();
                // Collects url for every image of the item in list order, so the index from the
                // grid points at the same image in the browser.
                for (int i = 0; i < bean.getImages().size(); i++) {
                    thumbnailUrls.add(bean.getImages().get(i).getUrl());
                }
                ImageBrowser.show(context, v, index, thumbnailUrls);
            }
        });

    }

    /**
     * Keeps the order of getImages, so grid index i stays matched to getImages().get(i) in the
     * click handler. Each Image gets the thumbnail URL and 0 for both numeric arguments.
     */
    private List<Image> toImageList(List<TeleTextLiveBean.Images> images) {
        List<Image> imageList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            imageList.add(new Image(images.get(i).getThumbnailUrl(), 0, 0));
        }
        return imageList;
    }

    /**
     * The layout is inflated for every row this delegate handles.
     */
    @Override
    public int a() {
        return R.layout.item_teletext_live_icon;
    }

    /**
     * Grid adapter that reads the inherited images list. A null list is treated as empty.
     */
    class NineImageAdapter extends NineGridAdapter {

        public NineImageAdapter(Context context, List<Image> items) {
            super(context, items);
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public String getUrl(int position) {
            // Returns null when getItem does, so a null list gives a null URL instead of an
            // exception.
            return getItem(position) == null ? null : ((Image) getItem(position)).getUrl();
        }

        @Override
        public Object getItem(int position) {
            return images == null ? null : images.get(position);
        }

        @Override
        public View getView(int position, View convertView) {
            // A new ImageView is made for every cell and convertView is not used. Glide shows the
            // default cover while loading and on failure, and applies CenterCrop and
            // DpRoundedCornersTransform with 4.
            ImageView imageView = new ImageView(context);
            com.umeng.socialize.utils.c.b("getView Image Url", images.get(position).getUrl());
            Glide.with(context)
                    .load(images.get(position).getUrl())
                    .apply(new RequestOptions()
                            .error(R.drawable.cover_normal_default)
                            .placeholder(R.drawable.cover_normal_default)
                            .centerCrop()
                            .transforms(new CenterCrop(), new DpRoundedCornersTransform(4)))
                    .into(imageView);
            return imageView;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

    }
}
