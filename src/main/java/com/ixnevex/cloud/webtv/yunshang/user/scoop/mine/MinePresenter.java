/*
 * Connects any MineContract.MineViewContract to a MineLoaderImpl that it builds itself. Loads go
 * out to the loader, and the loader calls back into showList or showError, which forward to the
 * view.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public class MinePresenter implements MineContract.MinePresenterContract {
    private MineContract.MineViewContract view;
    private MineLoaderImpl loader;

    public MinePresenter(MineContract.MineViewContract view) {
        this.view = view;
        loader = new MineLoaderImpl(this);
    }

    @Override
    public void showList(List<ScoopListBean> scoopList, boolean LoadMore) {
        view.showList(scoopList, LoadMore);
    }

    @Override
    public void loadMineList(String brokeId, String isPrivate) {
        loader.loadMineList(brokeId, isPrivate);
    }

    @Override
    public void showError(int errorType, String msg) {
        // Codes 0 and 4 are first-page network and parse errors. Codes 1 and 5 both become a load
        // failure. Code 2 is the empty state and code 3 no more. Unknown codes do nothing.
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
