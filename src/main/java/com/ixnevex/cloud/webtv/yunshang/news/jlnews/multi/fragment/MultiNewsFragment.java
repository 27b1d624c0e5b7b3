/*
 * Lists the news items of one city in a RecyclerView, each row showing a title and a source.
 * newInstance stores the city id in the arguments. onCreateView binds the views, attaches an
 * adapter over the news list and starts a MultiNewsPresenterImpl with that id. The presenter
 * answers through showNews, which replaces the list contents and refreshes the adapter, or through
 * showStatus, which shows an empty or an error message.
 */
package com.ixnevex.cloud.webtv.yunshang.news.jlnews.multi.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.JLMultiNewsListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MultiNewsFragment extends BaseFragment implements MultiNewsContract.MultiNewsView {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.status)
    TextView status;
    /**
     * The adapter is given this list by reference, so showNews changes it in place instead of
     * replacing it.
     */
    private List<JLMultiNewsListBean> news = new ArrayList<>();

    /**
     * The id goes in the arguments bundle so that it survives when the system re-creates the
     * fragment. onCreateView reads it back under the same "cityId" key.
     */
    public static MultiNewsFragment newInstance(int cityId) {
        MultiNewsFragment fragment = new MultiNewsFragment();
        Bundle args = new Bundle();
        args.putInt("cityId", cityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_section_list, container, false);
        ButterKnife.bind(this, view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new CommonAdapter<JLMultiNewsListBean>(getActivity(), R.layout.item_section_text, news) {
            @Override
            protected void convert(ViewHolder holder, JLMultiNewsListBean item, int position) {
                holder.setText(R.id.title, item.getTitle()).setText(R.id.info, item.getSource());
            }
        });
        // The adapter is set a few lines above, so list.getAdapter() in showNews is non-null when
        // the presenter answers.
        new MultiNewsPresenterImpl(this).subscribe(getArguments().getInt("cityId"));
        return view;
    }

    @Override
    public void showNews(List<JLMultiNewsListBean> newsLists) {
        news.clear();
        news.addAll(newsLists);
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showStatus(int i) {
        // Status 0 selects the empty text, and any other value shows the error text.
        status.setText(i == 0 ? R.string.sections_empty : R.string.sections_error);
        status.setVisibility(View.VISIBLE);
    }
}
