/*
 * Connects a NewsColumnView to a NewsColumnRemoteImpl that it creates itself. It forwards the load
 * call to the remote, and forwards the remote's list or error text back to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.column;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class NewsColumnPresenterImpl implements NewsColumnContract.NewsColumnPresenter {

    private NewsColumnContract.NewsColumnView view;
    private NewsColumnRemoteImpl remote;

    public NewsColumnPresenterImpl(NewsColumnContract.NewsColumnView view) {
        this.view = view;
        this.remote = new NewsColumnRemoteImpl(this);
    }

    // 加载栏目数据;
    @Override
    public void loadSubSections(String sections) {
        remote.fetchSubSections(sections);
    }

    // 显示栏目数据;
    @Override
    public void showSubSections(List<UnionBean> list) {
        view.showSubSections(list);
    }

    @Override
    public void showSubSectionError(String message) {
        // Empty results and failures both arrive here as text, so the view shows all of them
        // through one showMessage call.
        view.showMessage(message);
    }
}
