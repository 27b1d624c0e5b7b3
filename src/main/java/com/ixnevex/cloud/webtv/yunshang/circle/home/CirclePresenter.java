/*
 * Relays circle home actions between the screen's view callback and a CircleTopicModel. Like,
 * unlike and delete requests go to the model. Play and stop events, reply-list changes and toast
 * text go straight back to the view. The model is built with this presenter passed to it.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.home;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.List;

public class CirclePresenter implements CircleContract.TopicPresenterContract {
    private CircleContract.CircleHomeCallback view;
    private CircleTopicModel model;

    public CirclePresenter(CircleContract.CircleHomeCallback view) {
        this.view = view;
        // The model receives this presenter, so it exists as soon as construction ends and can
        // call back through the presenter's methods.
        model = new CircleTopicModel(this);
    }

    @Override
    public void likePost(String postId, CircleHomeBean entity) {
        model.likePost(postId, entity);
    }

    @Override
    public void unlikePost(String topicId, CircleHomeBean entity) {
        model.unlikePost(topicId, entity);
    }

    @Override
    public void recordPlay(CircleHomeBean entity) {
        // Play and stop events bypass the model entirely and only notify the view.
        view.onPostPlayed(entity);
    }

    @Override
    public void cancelPlay(CircleHomeBean entity) {
        view.onPostStopped(entity);
    }

    @Override
    public void deletePost(String postId, List<CircleHomeBean.PostList> postLists, CommonAdapter adapter) {
        model.deletePost(postId, postLists, adapter);
    }

    @Override
    public void notifyReplies(List<CircleHomeBean.PostList> postLists, CommonAdapter adapter) {
        view.onReplyListChanged(postLists, adapter);
    }

    @Override
    public void showToast(String text) {
        view.showToast(text);
    }
}
