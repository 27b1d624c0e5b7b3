/*
 * Shows an activity's images in a three-column grid. newInstance stores the image list and actId
 * in the arguments, and onCreateView reads the list back and binds it to a CommonAdapter. Tapping
 * any cell opens ImageBrowser with every image URL and the tapped position.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.ImageBrowser;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActAlbumFragment extends Fragment {

    /**
     * images is serialized into the Bundle. Its items must be ActivityImageBean, because
     * onCreateView casts the list back to that type.
     */
    public static ActAlbumFragment newInstance(ArrayList images, int actId) {
        ActAlbumFragment fragment = new ActAlbumFragment();
        Bundle b = new Bundle();
        b.putSerializable("images", images);
        b.putInt("actId", actId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_act_album, container, false);
        final List<ActivityImageBean> images = (List<ActivityImageBean>) getArguments().getSerializable("images");
        RecyclerView recyclerView = view.findViewById(R.id.act_album_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A null list becomes an empty one for the adapter, so the grid shows no cells and no
        // click handler is ever reached.
        recyclerView.setAdapter(new CommonAdapter<ActivityImageBean>(getContext(), R.layout.playerimg_item, images == null ? new ArrayList<ActivityImageBean>() : images) {
            @Override
            protected void convert(ViewHolder holder, ActivityImageBean item, final int position) {
                Glide.with(getActivity()).load(item.getUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default)).into((ImageView) holder.getView(R.id.player_img));
                holder.setOnClickListener(R.id.player_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL list is built at click time from the same list the adapter
                        // shows, so position points at the same image. Example: tapping the third
                        // cell opens the browser at index 2.
                        ArrayList<String> urls = new ArrayList<>();
                        for (ActivityImageBean image : images) {
                            urls.add(image.getUrl());
                        }
                        ImageBrowser.open(getActivity(), v, position, urls);
                    }
                });
            }
        });
        return view;
    }
}
