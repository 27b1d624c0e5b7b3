/*
 * Sits between CircleMomentFragment and a CirclePresenterImpl that it builds around itself.
 * loadHome and postComment requests go to that object, and its results come back through the show
 * methods, which call the matching fragment methods.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class CircleMomentPresenter implements CircleMomentContract.CircleHomeView {

    private CirclePresenterImpl model;
    private CircleMomentFragment fragment;

    /**
     * The fragment is stored before the CirclePresenterImpl is created, so it is already set when
     * that object calls back into this instance.
     */
    public CircleMomentPresenter(CircleMomentFragment fragment) {
        this.fragment = fragment;
        model = new CirclePresenterImpl(this);
    }

    @Override
    public void loadHome(String userName, String lastTopicId) {//加载最后一个动态
        model.loadHome(userName, lastTopicId);
    }

    @Override
    public void showHomeList(List<CircleHomeBean> list, boolean flag) {//显示home列表
        fragment.showCircleList(list, flag);
    }

    @Override
    public void postComment(String topicId, String content,String reply) {//评论回复
        model.postComment(topicId, content,reply);
    }

    @Override
    public void showHomeError(int type, String msg) {//显示加载错误
        // Even types are refresh outcomes and odd types are load-more outcomes. For example, type
        // 3 shows its message through showInfo, while types 1 and 5 both become a toast. Any type
        // outside these six cases is ignored.
        switch (type) {
            case 0://刷新失败
                fragment.showLoadError(msg);
                break;
            case 2://刷新无数据
                fragment.showEmptyState(msg);
                break;
            case 4://刷新时服务器返回错误
                fragment.showNetworkError(msg);
                break;
            case 1://加载更多失败
                fragment.showToast(msg);
                break;
            case 3://没有更多了
                fragment.showInfo(msg);
                break;
            case 5://加载更多时服务器返回错误
                fragment.showToast(msg);
                break;
        }
    }

    @Override
    public void showHomeStatus(int code, String msg, int status) {//评论成功
        fragment.onCommentSuccess(code, msg, status);
    }

    @Override
    public void showMessage(String errorMessage) {//评论失败
        fragment.onCommentFailed(errorMessage);
    }
}
