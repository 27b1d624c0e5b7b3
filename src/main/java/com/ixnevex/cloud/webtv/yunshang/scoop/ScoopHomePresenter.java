/*
 * Connects ScoopHomeFragment to ScoopDataLoader. Load requests are passed straight to the loader,
 * and the loader's results come back through the View2 callbacks and are turned into fragment
 * display calls. The constructor creates the loader with this instance, so the two objects are
 * paired for life and a presenter exists before any request. The error methods translate the
 * loader's numeric type codes into fragment states, and codes not listed fall to default and are
 * ignored.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;

import java.util.List;

public class ScoopHomePresenter implements ScoopContract.View2 {

    private ScoopHomeFragment fragment;
    private ScoopDataLoader loader;

    public ScoopHomePresenter(ScoopHomeFragment homeFragment) {
        fragment = homeFragment;
        loader = new ScoopDataLoader(this);
    }

    @Override
    public void loadTopics(boolean isRefresh) {
        loader.loadTopics(isRefresh);
    }

    @Override
    public void loadBrokes(String user, String topic, String brokeId) {
        loader.loadBrokes(user, topic, brokeId);
    }

    @Override
    public void showTopics(List<ScoopTopicBean> topicBeen) {
        fragment.showTopicList(topicBeen);
    }

    @Override
    public void showTopicError(int type, String message) {
        // Codes 2 and 3 share showEmpty by falling through. Codes 1 and 5 both show a server
        // error, 0 only hides loading, and 4 shows a message.
        switch (type) {
            case 0:
                // refresh failed
                fragment.hideLoading(message);
                break;
            case 3:
                // nothing to show
            case 2:
                // no topics list
                fragment.showEmpty(message);
                break;
            case 1:
                // loadmore failed
                fragment.showServerError(message);
                break;
            case 4:
                // refresh failed
                fragment.showMessage(message);
                break;
            case 5:
                // loadmore failed
                fragment.showServerError(message);
                break;
            default:
                break;
        }
    }

    @Override
    public void showBrokeError(int type, String message) {
        // Codes 0, 1, 4 and 5 all end in showLoadFailed. Code 2 ends the list as a load more and 3
        // as a first page, and that flag is passed on to showBrokesEnd.
        switch (type) {
            case 0:
                // loadmore failed
            case 1:
                // refresh failed
                fragment.showLoadFailed(message);
                break;
            case 2:
                // nomore
                fragment.showBrokesEnd(message, true);
                break;
            case 3:
                // nothing to show
                fragment.showBrokesEnd(message, false);
                break;
            case 4:
                // loadmore failed
                fragment.showLoadFailed(message);
                break;
            case 5:
                // refresh failed
                fragment.showLoadFailed(message);
                break;
            default:
                break;
        }
    }

    @Override
    public void showBrokes(List<ScoopListBean> brokeBean, boolean isLoadMore) {
        fragment.showBrokeList(brokeBean, isLoadMore);
    }
}
