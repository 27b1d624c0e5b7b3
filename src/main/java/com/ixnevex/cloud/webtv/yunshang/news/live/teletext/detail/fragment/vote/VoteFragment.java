/*
 * Shows a teletext scene's vote list behind a loading mask. newInstance stores the act and scene
 * ids as arguments, and onCreateView reads them back to ask the presenter for the vote, passing
 * this fragment as its callback. showDetail or showError then settles the mask.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.vote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleVoteBean;
import com.weavey.loading.lib.LoadingLayout;

/**
 * The vote of a teletext scene: each question with its two answers and their shares.
 */
public class VoteFragment extends Fragment implements VoteContract.VoteCallback {
    private LoadingLayout loadMask;
    private RecyclerView list;
    private VotePresenterImpl presenter;

    /**
     * Both ids travel in the arguments Bundle, so they survive the system recreating the fragment.
     * They are read again in onCreateView and in showDetail.
     */
    public static VoteFragment newInstance(String actId, String sceneId) {
        VoteFragment fragment = new VoteFragment();
        Bundle args = new Bundle();
        args.putString("actId", actId);
        args.putString("sceneId", sceneId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_teletext_vote, container, false);
        loadMask = root.findViewById(R.id.load_mask);
        list = root.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        loadMask.setStatus(LoadingLayout.Loading);
        // A new presenter is made for each created view and is reset in onDestroyView, so each
        // view has its own.
        presenter = new VotePresenterImpl(this);
        presenter.showVoteDialog(getActivity(), getArguments().getString("actId"), getArguments().getString("sceneId"));
        return root;
    }

    @Override
    public void showDetail(TeleVoteBean detail) {
        loadMask.setStatus(LoadingLayout.Success);
        // The adapter gets the act and scene ids, read again from the arguments, alongside the
        // question entities of the detail.
        list.setAdapter(new TeleVoteAdapter(getActivity(), detail.getEntityList(), getArguments().getString("actId"), getArguments().getString("sceneId")));
    }

    @Override
    public void showError(String errorMsg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.b(errorMsg);
    }

    @Override
    public void onDestroyView() {
        // The presenter is reset before super.onDestroyView() tears the view down.
        presenter.reset();
        super.onDestroyView();
    }
}
