/*
 * Connects the circle-post view to CircleAddModelImpl. View actions either forward straight to the
 * model or first assemble a createTopic parameter map. The model's asynchronous results come back
 * through the show and hide methods, which pass them to the view unchanged. The constructor
 * creates the model and passes this presenter in, so no other wiring is needed. The three publish
 * methods share the method, siteId, username, content, position, type and tags keys and differ
 * only in how media URLs are added.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.add;

import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.HashMap;
import java.util.List;

public class CircleAddPresenterImpl implements CircleAddContract.CircleAddPresenter {

    private final CircleAddModelImpl model;
    private final CircleAddContract.CircleAddView view;

    CircleAddPresenterImpl(CircleAddContract.CircleAddView view) {
        this.view = view;
        this.model = new CircleAddModelImpl(this);
    }

    //ModelCallback:M调用P
    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    @Override
    public void showTags(List<CircleHomeBean.TagList> tags) {
        view.showTags(tags);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void showCheckType(int type) {
        view.showCheckType(type);
    }

    //P负责请求M层的执行
    @Override
    public void loadTags() {
        model.loadTags();
    }

    @Override
    public void createTopic(HashMap<String, String> map) {
        model.createTopic(map);
    }

    @Override
    public void loadUpToken() {
        // Always requests a non-video token; the false flag comes back with the result through
        // showUpToken.
        model.loadUpToken(false);
    }

    @Override
    public void showUploadError() {
        view.showUploadError();
    }

    @Override
    public void showUpToken(UpTokenBean bean, boolean isVideo) {
        view.showUpToken(bean, isVideo);
    }

    @Override
    public void publishTopic(String title, String tags, String address, int photo, List<UploadBean> list) {
        // Orders upload URLs by each bean's index field: pass i appends every bean whose index
        // equals i. For beans with indexes 1 and 0 holding URLs b and a, the result is a,b, with a
        // comma after each URL including the last. A bean whose index is outside 0 to size-1 is
        // dropped, and beans sharing an index are each appended. The nested scan makes size
        // squared comparisons.
        StringBuffer urlBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                UploadBean bean = list.get(j);
                if (bean.getIndex() == i) {
                    urlBuffer.append(bean.getUrl() + ",");
                }
            }
        }
        // The username is read from the shared AppContext; a null value reaches createTopic, where
        // encodeParam sends it as the text null.
        String username = (String) AppContext.getInstance().getParam("userName");
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "createTopic");
        map.put("siteId", "137");
        map.put("username", username);
        map.put("content", title);
        map.put("position", address);
        map.put("type", "" + photo);
        map.put("tags", tags);
        map.put("urls", urlBuffer.toString());
        model.createTopic(map);
    }

    @Override
    public void publishMediaTopic(String title, String tags, String address, int type, List<UploadBean> list) {
        HashMap<String, String> map = new HashMap<>();
        // Type 3 beans supply urls and type 4 beans supply videoThumb. Other types are ignored,
        // and a later bean of the same type overwrites an earlier one. With no type 3 bean the map
        // has no urls key at all.
        for (int i = 0; i < list.size(); i++) {
            UploadBean bean = list.get(i);
            String url = bean.getUrl();
            if (bean.getType() == 3) {
                map.put("urls", url);
            } else if (bean.getType() == 4) {
                map.put("videoThumb", url);
            }
        }
        map.put("method", "createTopic");
        map.put("siteId", "137");
        map.put("username", (String) AppContext.getInstance().getParam("userName"));
        map.put("content", title);
        map.put("position", address);
        map.put("type", "" + type);
        map.put("tags", tags);
        model.createTopic(map);
    }

    @Override
    public void loadCheckType(boolean isVideo) {
        model.loadCheckType(isVideo);
    }

    @Override
    public void showSiteMode(int mode, boolean isVideo) {
        view.showSiteMode(mode, isVideo);
    }

    @Override
    public void gainCoin(String username) {
        model.gainCoin(username);
    }

    @Override
    public void showCoin(CoinBean bean) {
        view.showCoin(bean);
    }

    @Override
    public void showCoinError(String msg) {
        view.showCoinError(msg);
    }

    @Override
    public void publishTopicWithTags(String title, StringBuffer stringBuffer, String address, int photo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "createTopic");
        map.put("siteId", "137");
        map.put("username", (String) AppContext.getInstance().getParam("userName"));
        map.put("content", title);
        map.put("position", address);
        map.put("type", "" + photo);
        map.put("tags", stringBuffer.toString());
        model.createTopic(map);
    }
}
