/*
 * Connects ScoopMyAttentionActivity to AttentionLoaderImpl. Loads are forwarded to the loader, and
 * the loader's results come back here and are passed on to the activity, with error codes turned
 * into view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.attention;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public class AttentionPresenter implements AttentionContract.AttentionPresenterContract {
    private ScoopMyAttentionActivity view;
    private AttentionLoaderImpl loader;

    public AttentionPresenter(ScoopMyAttentionActivity view) {
        this.view = view;
        loader = new AttentionLoaderImpl(this);
    }

    @Override
    public void loadAttentionList(String brokeId) {
        loader.loadAttentionList(brokeId);
    }

    @Override
    public void showList(List<ScoopListBean> scoopList, boolean LoadMore) {
        view.showList(scoopList, LoadMore);
    }

    @Override
    public void showError(int errorType, String msg) {
        // Code 0 is the network error and code 4 the parse error, both on the first page. Codes 1
        // and 5 both show as a load failure. Code 2 is empty and code 3 no more. Any other code is
        // dropped silently.
        switch (errorType) {
            case 0:
                view.showNetworkError(msg);
                break;
            case 1:
                view.showLoadFailure(msg);
                break;
            case 2:
                view.showEmpty(msg);
                break;
            case 3:
                view.showNoMore(msg);
                break;
            case 4:
                view.showParseError(msg);
                break;
            case 5:
                view.showLoadFailure(msg);
                break;
            default:
                break;
        }
    }

}
