/*
 * Relays calls between FriendMomentFragment and a FriendMomentModel that it builds around itself.
 * Load, follow, unfollow and sendComment go straight to the model, and model results go straight
 * to the fragment. Only onLoadResult does real work, turning the model's numeric result type into
 * one of the fragment's refresh or load-more states.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class FriendMomentPresenter implements FriendMomentContract.PresenterContract {

    private FriendMomentFragment fragment;
    private FriendMomentModel model;

    /**
     * The fragment is stored before the model is created, so it is already set when any model
     * callback reaches it. The presenter and the model keep references to each other.
     */
    public FriendMomentPresenter(FriendMomentFragment fragment) {
        this.fragment = fragment;
        model = new FriendMomentModel(FriendMomentPresenter.this);
    }

    @Override
    public void loadRecommendedFriends() {
        model.requestRecommendedFriends();
    }

    @Override
    public void loadFriendTrends(String topicId) {
        model.requestFriendTrends(topicId);
    }

    @Override
    public void showRecommendedFriends(List<CircleHomeBean.User> mRecommendedFriends) {
        fragment.showRecommendedFriends(mRecommendedFriends);
    }

    @Override
    public void showMoments(List<CircleHomeBean> friendMoments, boolean isLoadMore) {
        fragment.showMoments(friendMoments, isLoadMore);
    }

    @Override
    public void onRecommendedEmpty() {
        fragment.showRecommendedEmpty();
    }

    @Override
    public void onLoadResult(int type, String msg) {
        // Example: a failed load more (type 1) and a server error during load more (type 5) both
        // call showLoadMoreError. Their refresh counterparts, types 0 and 4, each get their own
        // method. Types outside 0 to 5 are ignored.
        switch (type) {
            case 0://刷新失败
                fragment.showRefreshError(msg);
                break;
            case 2://刷新无数据
                fragment.showRefreshEmpty(msg);
                break;
            case 4://刷新时服务器返回错误
                fragment.showRefreshServerError(msg);
                break;
            case 3://没有更多了
                fragment.showLoadMoreEmpty(msg);
                break;
            case 1://加载更多失败
                fragment.showLoadMoreError(msg);
                break;
            case 5://加载更多时服务器返回错误
                fragment.showLoadMoreError(msg);
                break;
        }
    }

    @Override
    public void follow(String dstUsername, ImageView follow, int position) {
        model.requestFollow(dstUsername, follow, position);
    }

    @Override
    public void unfollow(String dstUsername, ImageView follow, int position) {
        model.requestUnfollow(dstUsername, follow, position);
    }

    @Override
    public void setFollowState(ImageView follow, int position) {
        fragment.setFollowState(follow, position);
    }

    @Override
    public void showFollowError(String msg, ImageView follow) {
        fragment.showFollowError(msg, follow);
    }

    @Override
    public void setUnfollowState(ImageView follow, int position) {
        fragment.setUnfollowState(follow, position);
    }

    @Override
    public void showUnfollowError(String msg, ImageView follow) {
        fragment.showUnfollowError(msg, follow);
    }

    @Override
    public void sendComment(String topicId, String msg, String dstUsername) {
        model.requestCreatePost(topicId, msg, dstUsername);
    }

    @Override
    public void onCommentPosted(int code, String msg, int flag) {
        fragment.showCommentPosted(code, msg, flag);
    }

    @Override
    public void showCommentError(String msg) {
        fragment.showCommentError(msg);
    }
}
