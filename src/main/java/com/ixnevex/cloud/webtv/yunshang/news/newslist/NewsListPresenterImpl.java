/*
 * Links a NewsListView to a NewsListModel it creates. It forwards the three load requests down and
 * passes each result straight to the matching view method. Beyond those two references it keeps no
 * state. News statuses are mapped to view methods by number, while top-article and advertisement
 * results use their own callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class NewsListPresenterImpl implements NewsListContract.NewsListPresenter {

    private NewsListContract.NewsListView view;
    private NewsListModel model;

    public NewsListPresenterImpl(NewsListContract.NewsListView view) {
        this.view = view;
        this.model = new NewsListModel(this);
    }

    @Override
    public void loadNews(String innerCode, String id) {
        model.loadNews(innerCode, id);
    }

    @Override
    public void loadTopArticle(String catalogId, String aid) {
        // Only exceptions thrown synchronously while the model builds and sends the request are
        // caught here. Failures reported later by the callback arrive through onTopArticleFailed
        // instead.
        try {
            model.loadTopArticle(catalogId, aid);
        } catch (Exception e) {
            view.showTopArticleFailed();
        }
    }

    @Override
    public void loadAdv(String catalogId) {
        model.loadAdv(catalogId);
    }

    @Override
    public void onNewsLoaded(List<NewsBean> list, boolean isLastId) {
        view.showNews(list, isLastId);
    }

    @Override
    public void showStatus(int status, String msg) {
        // Numbers follow NewsListModel, not the other lists: 3 is a parse error and 4 means no
        // more news. Statuses 1 and 5 both show a load-more error, and unknown values do nothing.
        switch (status) {
            case 0:
                view.showFirstPageError(msg);
                break;
            case 1:
                view.showLoadMoreError(msg);
                break;
            case 2:
                view.showEmptyNews(msg);
                break;
            case 3:
                view.showParseError(msg);
                break;
            case 4:
                view.showNoMoreNews(msg);
                break;
            case 5:
                view.showLoadMoreError(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTopArticleCount(int count) {
        view.showTopArticleCount(count);
    }

    @Override
    public void onTopArticleFailed() {
        view.showTopArticleFailed();
    }

    @Override
    public void onAdvLoaded(List<AdvHomeBean> list) {
        view.showAdv(list);
    }

    @Override
    public void onAdvMessage(String message) {
        view.showAdvMessage(message);
    }
}
