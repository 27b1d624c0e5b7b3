/*
 * Connects the circle home fragment with TagModel: load starts the request, and the model calls
 * back either onTagsLoaded or handleStatus, which the presenter forwards to the matching fragment
 * method.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class TagPresenterImpl implements CircleHomeContract.TagPresenter {
    private TagModel model;
    private CircleHomeFragment fragment;

    public TagPresenterImpl(CircleHomeFragment fragment) {
        this.fragment = fragment;
        // The model gets this presenter so that its response callback can report back.
        model = new TagModel(this);
    }

    @Override
    public void load() {
        model.load();
    }

    @Override
    public void onTagsLoaded(List<CircleHomeBean.TagList> tags) {
        fragment.showTags(tags);
    }

    @Override
    public void handleStatus(int status, String msg) {
        // Statuses 0, 1 and 2 go to the network-error, empty and error views; any other value is
        // ignored and leaves the view unchanged.
        switch (status) {
            case 0:
                //网络异常
                fragment.showNetworkError(msg);
                break;
            case 1:
                //暂无话题
                fragment.showEmpty(msg);
                break;
            case 2:
                //请求错误
                fragment.showError(msg);
                break;
            default:
                break;
        }
    }
}
