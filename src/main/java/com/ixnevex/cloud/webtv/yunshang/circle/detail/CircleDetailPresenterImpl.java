/*
 * Relays between CircleDetailActivity and CircleDetailModelImpl. Action methods pass their
 * arguments unchanged to the model. The model's results come back through on-prefixed callbacks,
 * each of which calls the matching view method. The constructor builds the model with this
 * presenter, so the two hold references to each other. Only onLoadFailed and onMailPermitResult
 * add logic, choosing a view method from a numeric code.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class CircleDetailPresenterImpl implements CircleDetailContract.CircleDetailPresenter {

    private CircleDetailActivity view;

    private CircleDetailModelImpl model;

    public CircleDetailPresenterImpl(CircleDetailActivity view) {
        this.view = view;
        // The model only stores this reference, and results arrive after a request starts, so
        // handing out this before construction ends is not an issue.
        this.model = new CircleDetailModelImpl(this);
    }

    @Override
    public void loadTopicInfo(String topicId) {
        model.requestTopicInfo(topicId);
    }

    @Override
    public void loadPostList(String topicId, String lastPostId) {
        model.requestPostList(topicId, lastPostId);
    }

    @Override
    public void followUser(String username) {
        model.followUser(username);
    }

    @Override
    public void loveTopic(String topicId) {
        model.loveTopic(topicId);
    }

    @Override
    public void cancelLove(String topicId) {
        model.cancelLove(topicId);
    }

    @Override
    public void onPostListLoaded(List<CircleHomeBean.PostList> postList) {
        view.showPostList(postList);
    }

    @Override
    public void onTopicLoaded(CircleHomeBean topicBean) {
        view.showTopicInfo(topicBean);
    }

    @Override
    public void onLoadFailed(int errorType, String message) {
        // The codes come from the model: 0 for a transport failure of the topic request, 1 for a
        // non-200 topic reply, and 2 for any post-list failure. Any other value is dropped without
        // notifying the view.
        switch (errorType) {
            case 0:

                view.showNetworkError(message);

                break;
            case 1:

                view.showTopicError(message);

                break;
            case 2:

                view.showPostListError(message);

                break;
            default:
        }

    }

    @Override
    public void onFollowSuccess(String s) {
        view.showFollowSuccess(s);

    }

    @Override
    public void onFollowError(String s) {
        view.showFollowError(s);

    }

    @Override
    public void onLoveSuccess() {
        view.showLoveSuccess();

    }

    @Override
    public void onLoveError(String s) {
        view.showLoveError(s);

    }

    @Override
    public void onCancelLoveSuccess() {
        view.showCancelLoveSuccess();

    }

    @Override
    public void onCancelLoveError(String message) {
        view.showCancelLoveError(message);

    }

    @Override
    public void createPost(String topicId, String content, String reply) {
        model.createPost(topicId, content, reply);
    }

    @Override
    public void onPostCreated(String s, int type) {
        // type is passed through as the model set it: 1 for a post without a reply, 0 for a reply.
        view.showCreatePostSuccess(s, type);

    }

    @Override
    public void onCreatePostError(String s) {
        view.showCreatePostError(s);

    }

    @Override
    public void deletePost(String postId) {
        model.deletePost(postId);
    }

    @Override
    public void onDeletePostSuccess() {
        view.showDeletePostSuccess();

    }

    @Override
    public void onDeletePostError(String s) {
        view.showDeletePostError(s);

    }

    @Override
    public void deleteTopic(String topicId) {
        model.deleteTopic(topicId);
    }

    @Override
    public void onDeleteTopicSuccess() {
        view.showDeleteTopicSuccess();

    }

    @Override
    public void onDeleteTopicError(String s) {
        view.showDeleteTopicError(s);

    }

    @Override
    public void mailPermit(String username) {
        model.mailPermit(username);
    }

    @Override
    public void onMailPermitResult(int type, String s) {
        // 1 means messaging is allowed and discards the message. 0 covers refusals, server errors
        // and transport errors, each with its own message. Other values are ignored.
        switch (type) {
            case 0:

                view.showMailPermitFailed(s);

                break;
            case 1:

                view.showMailPermitSuccess();

                break;
            default:
        }

    }


}
