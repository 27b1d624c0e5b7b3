/*
 * Passes each view request to a NewsCatchRemoteImpl that it builds itself, and passes each remote
 * result back to the CatchNewsActivity, mostly one call to one call. The only logic is in two
 * methods. showMessage turns a numeric code into one of three view methods. showComments adds a
 * fixed third argument before calling the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;

import java.util.List;

public class NewsCatchPresenterImpl implements NewsCatchContract.NewsCatchPresenter {
    /**
     * Typed as the concrete activity rather than the NewsCatchView interface, so only
     * CatchNewsActivity can back this presenter.
     */
    private CatchNewsActivity view;
    private NewsCatchRemoteImpl remote;

    public NewsCatchPresenterImpl(CatchNewsActivity view) {
        this.view = view;
        // The remote keeps this reference to deliver its results, so the two objects are linked
        // from construction on.
        this.remote = new NewsCatchRemoteImpl(this);
    }

    @Override
    public void loadNewsDetail(String id) {
        remote.fetchNewsDetail(id);
    }

    // 显示新闻详情
    @Override
    public void showNewsDetail(CatchSmallBean data) {
        view.showNewsDetail(data);
    }

    @Override
    public void loadComments(String pageNow, String pageSize, String id) {
        remote.fetchComments(pageNow, pageSize, id);
    }

    // 提交评论;
    @Override
    public void postComment(String newsId, String content, String userName, String nickName, String userAvatar) {
        remote.submitComment(newsId, content, userName, nickName, userAvatar);
    }

    // 点击上报;
    @Override
    public void recordClick(String id) {
        remote.reportClick(id);
    }

    @Override
    public void showMessage(int cod, String message) {
        // Codes as sent by NewsCatchRemoteImpl: 0 for a detail network failure, 1 for a detail
        // response that is neither 200 nor 202, and 2 for code 202. Any other code matches no case
        // and the view is not called.
        switch (cod) {
            case 0://无网络
                view.showNetworkError(message);
                break;
            case 2:// 加载为空
                view.showEmptyState(message);
                break;
            case 1:// 解析出错
                view.showParseError(message);
                break;
        }
    }

    // 显示评论数据;
    @Override
    public void showComments(List<CatchSmallBean.Comments> list, boolean isLoadMore) {
        // The view's isLoadEnough flag is always false from here; the end of the list reaches the
        // view through showNoMoreComments instead.
        view.showComments(list, isLoadMore, false);
    }

    // 显示评论时加载错误;
    @Override
    public void showCommentsError(String message) {
        view.showCommentsLoadError(message);
    }

    // 显示评论为空;
    @Override
    public void showNoCommentsMessage(String message) {
        view.showNoComments(message);
    }

    // 显示评论加载失败;
    @Override
    public void showCommentsRetryError(String message) {
        // The remote calls this for network or parse failures on any page after the first;
        // first-page failures go to showCommentsError instead.
        view.showCommentsParseError(message);
    }

    // 显示加载完成;
    @Override
    public void showNoMoreComments(String message) {
        view.showNoMoreComments(message);
    }

    // 显示评论发送成功;
    @Override
    public void showCommentPosted(String message) {
        view.showCommentPosted(message);
    }

    // 显示评论发送错误;
    @Override
    public void showCommentPostError(String message) {
        view.showCommentPostError(message);
    }

    // 加载mps信息;
    @Override
    public void loadCoinInfo(String userName) {
        remote.fetchCoinInfo(userName);
    }

    // 显示mps信息;
    @Override
    public void showCoinInfo(CoinBean bean) {
        view.showCoinInfo(bean);
    }

    // 显示mps信息错误;
    @Override
    public void showCoinError(String message) {
        view.showCoinError(message);
    }
}
