/*
 * Sits between HomeDataLoader and the home list screen: load calls go to the loader it creates
 * with itself as callback, and loader results come back through the show methods, which turn them
 * into view calls. It splits home data into top news and secondary menus, maps numeric error
 * events onto error or empty views, and checks the Hawk "home" entry to decide whether the home
 * error appears.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;

import java.util.List;

/**
 * 首页新闻页面数据业务Presenter
 */
public class HomeFragmentPresenter implements HomeFragmentContract.HomeFragmentView {

    private HomeFragmentContract.HomeListView view;
    private HomeDataLoader dataSource;

    public HomeFragmentPresenter(HomeFragmentContract.HomeListView view) {
        this.view = view;
        dataSource = new HomeDataLoader(this);
    }

    @Override
    public void load() {
        dataSource.load();
    }

    @Override
    public void loadAdv() { dataSource.loadAdv(); }

    @Override
    public void showHome(HomeBean home) {
        List<HomeBean.TopNews> topNews = home.getTopNews();
        List<HomeBean.SecMenus> secMenus = home.getSecMenus();
        // Each list is judged on its own; a null or empty one is sent as (false, null) so the view
        // gets no list for that section.
        if (topNews != null && topNews.size() != 0) {
            view.showTopNews(true, topNews);
        } else {
            view.showTopNews(false, null);
        }
        if (secMenus != null && secMenus.size() != 0) {
            view.showSecMenus(true, secMenus);
        } else {
            view.showSecMenus(false, null);
        }
    }

    @Override
    public void showError(int event, String msg) {
        if (event ==  1){ // 获取首页数据失败
            // With no cached home data the view gets both the home error and the general error;
            // with a cache it gets only the general error.
            if (!Hawk.contains("home")) {
                view.showHomeError(msg);
                view.showError(msg);
            } else {
                view.showError(msg);
            }
        } else if (event == 2) { // 获取首页新闻数据失败
            view.showError(msg);
        } else if (event == 3) { // 获取第二页等新闻数据失败
            view.showError(msg);
        } else if (event == 4 ) {
            view.showError(msg);
        } else if (event == 5) { // 数据为空
            // Event 5 ignores msg; any code other than 1 to 5 is dropped without a view call.
            view.showEmpty("");
        }
    }

    @Override
    public void showAdv(boolean isAdv, List<AdvHomeBean> advHomeList) {
        if (isAdv) {
            view.showAdv(true, advHomeList);
        } else {
            view.showAdv(false, null);
        }
    }

    @Override
    public void loadNews(int page, int pageSize, String sectionId) {
        // The third argument is forwarded as the loader's type parameter; the loader takes its
        // section id from AppContext instead.
        dataSource.loadNews(page, pageSize, sectionId);
    }

    @Override
    public void showNews(JsonGather gatherBean, boolean more) {
        // Any exception from reading the data or from the view's showNews is swallowed, and the
        // cached "home" entry is removed.
        try {
            view.showNews(gatherBean.getData(), more);
        } catch (Exception ex) {
            Hawk.delete("home");
        }
    }

}
