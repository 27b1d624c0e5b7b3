/*
 * Relays calls between the comment view and TopicDetailModel. View requests pass straight to the
 * model, and model results pass straight to the view. The one piece of logic is dispatchError,
 * which maps the model's numeric error types to view methods.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * Creates and owns its model, and hands this presenter to the model so results can come back here.
 */
public class TopicDetailPresenter implements CommentContract.CommentPresenterApi {

    private TopicDetailModel model;
    private CommentContract.CommentView view;

    public TopicDetailPresenter(CommentContract.CommentView view) {
        this.view = view;
        this.model = new TopicDetailModel(this);
    }

    @Override
    public void loadTagTopics(String tagId, String lastTopicId) {
        model.loadTagTopics(tagId, lastTopicId);
    }

    @Override
    public void loadTagInfo(String tagId) {
        model.loadTagInfo(tagId);
    }

    @Override
    public void createPost(String topicId, String content, String reply) {
        model.createPost(topicId, content, reply);
    }

    @Override
    public void showTopics(List<CircleHomeBean> topics, boolean isAddNewDatas) {
        view.showTopics(topics, isAddNewDatas);
    }

    @Override
    public void dispatchError(int errorType, String errorMsg) {
        // Type 0 is a first-page network failure, 4 a first-page server error, 1 and 5 both show a
        // load-more error, 3 means no more topics and 2 an unknown error. Any other value is
        // dropped without a call to the view.
        switch (errorType) {
            case 2:
                view.showUnknownError(errorMsg);
                break;
            case 0:
                view.showRefreshFailed(errorMsg);
                break;
            case 4:
                view.showRefreshError(errorMsg);
                break;
            case 1:
                view.showLoadMoreError(errorMsg);
                break;
            case 5:
                view.showLoadMoreError(errorMsg);
                break;
            case 3:
                view.showNoMoreTopics(errorMsg);
                break;
        }
    }

    @Override
    public void showTagInfo(CircleHomeBean.TagList bean) {
        view.showTagInfo(bean);
    }

    @Override
    public void showTagError(String msg) {
        view.showTagError(msg);
    }

    @Override
    public void showPostResult(int targetId, String tip, int action) {
        view.showPostResult(targetId, tip, action);
    }

    @Override
    public void showPostError(String msg) {
        view.showPostError(msg);
    }

}
