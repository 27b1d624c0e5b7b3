/*
 * Fetches one page of news for a small-video list and reports to the presenter through either
 * showNews or a numbered message type. Section "0" calls the newest-news endpoint over a fixed
 * list of section ids; any other section calls listBySection with 10 items per page. Both branches
 * handle replies the same way: code 200 with data shows the list, 200 without data or 202 means
 * empty or no more, and any other code is a parse failure. Page "1" selects the first-page types
 * 0, 2 and 4, later pages select 1, 3 and 5, and cancelled calls report nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class SmallVideoFragmentModel implements SmallVideoFragmentContract.Model {

    private SmallVideoFragmentPresenter presenter;

    public SmallVideoFragmentModel(SmallVideoFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * page is final so the callbacks can read it; it is compared as text to "1".
     */
    @Override
    public void loadNews(String sectionId, final String page) {
        // section "0" loads the newest news across all sections
        if("0".equals(sectionId)){
            // Sends the fixed comma-separated section ids and the page, but no number parameter,
            // unlike the per-section branch.
            OkHttpUtils.get().url("http://recnews.newsapi.example/NewsControl/recommendNews/newNews")
                    .addParams("siteId", "142")
                    .addParams("sectionId", "1000010,1000009,1000008,1000007,1000006")
                    .addParams("page", page)
                    .tag(ContextHolder.getOrCreateInstance().getContext())
                    .build()
                    .execute(new JsonCallback<JsonNotGather> (new GsonJsonParser()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A cancelled request is dropped so the fragment sees no error for it.
                            if(call.isCanceled()){
                                return;
                            }
                            // A network failure maps to type 0 (whole-list network error) on page
                            // 1 and type 1 (load error) later; for example, page "2" offline ends
                            // in fragment.showLoadError.
                            if("1".equals(page)){
                                presenter.showMessage(0,"网络异常，加载失败！");
                            }else {
                                presenter.showMessage(1,"网络异常，加载失败！");
                            }
                        }

                        @Override
                        public void onResponse(JsonNotGather response, int id) {
                            if(response.getCode() == 200){
                                // A 200 reply with a null or empty list is handled exactly like
                                // 202.
                                if(response.getData()!=null&&response.getData().size()>0){
                                    if("1".equals(page)){
                                        // isOver false marks a first page, and true marks an
                                        // appended later page.
                                        presenter.showNews(response.getData(),false);
                                    }else {
                                        presenter.showNews(response.getData(),true);
                                    }
                                }else {
                                    if("1".equals(page)){
                                        // Type 2 shows the empty state; type 3 on later pages
                                        // shows no more.
                                        presenter.showMessage(2,"暂无任何内容！");
                                    }else {
                                        presenter.showMessage(3,"no more");
                                    }
                                }
                            }else if(response.getCode() == 202) {
                                if("1".equals(page)){
                                    presenter.showMessage(2,"暂无任何内容！");
                                }else {
                                    presenter.showMessage(3,"no more");
                                }
                            }else {
                                if("1".equals(page)){
                                    // Unknown codes map to type 4 (parse error) on page 1 and type
                                    // 5 (load error) on later pages.
                                    presenter.showMessage(4,"解析出错，加载失败！");
                                }else {
                                    presenter.showMessage(5,"解析出错，加载失败！");
                                }
                            }
                        }
                    });
        }else {
            // Per-section list that sends the caller's sectionId and a fixed number of 10 items
            // per page.
            OkHttpUtils.get().url("http://recnews.newsapi.example/NewsControl/recommendNews/listBySection")
                    .addParams("siteId", "142")
                    .addParams("sectionId", sectionId)
                    .addParams("page", page)
                    .addParams("number", "10")
                    .tag(ContextHolder.getOrCreateInstance().getContext())
                    .build()
                    .execute(new JsonCallback<JsonNotGather> (new GsonJsonParser()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if(call.isCanceled()){
                                return;
                            }
                            if("1".equals(page)){
                                presenter.showMessage(0,"网络异常，加载失败！");
                            }else {
                                presenter.showMessage(1,"网络异常，加载失败！");
                            }
                        }

                        @Override
                        public void onResponse(JsonNotGather response, int id) {
                            // Same decision tree as the section "0" branch; only the later-page
                            // parse-failure text differs.
                            if(response.getCode() == 200){
                                if(response.getData()!=null&&response.getData().size()>0){
                                    if("1".equals(page)){
                                        presenter.showNews(response.getData(),false);
                                    }else {
                                        presenter.showNews(response.getData(),true);
                                    }
                                }else {
                                    if("1".equals(page)){
                                        presenter.showMessage(2,"暂无任何内容！");
                                    }else {
                                        presenter.showMessage(3,"no more");
                                    }
                                }
                            }else if(response.getCode() == 202) {
                                if("1".equals(page)){
                                    presenter.showMessage(2,"暂无任何内容！");
                                }else {
                                    presenter.showMessage(3,"no more");
                                }
                            }else {
                                if("1".equals(page)){
                                    presenter.showMessage(4,"解析出错，加载失败！");
                                }else {
                                    presenter.showMessage(5,"error");
                                }
                            }
                        }
                    });
        }
    }


}
