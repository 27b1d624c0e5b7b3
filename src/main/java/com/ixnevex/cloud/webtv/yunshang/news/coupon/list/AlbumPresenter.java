/*
 * Passes calls between AlbumFragment and AlbumModel. It creates the model with itself as the
 * callback target, forwards load calls to the model, and relays each model result unchanged to the
 * view. It holds no state besides those two references.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.list;

import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAlbum;

import java.util.List;

public class AlbumPresenter implements CouponListContract.Presenter {

    private final CouponListContract.View2 view;
    private final AlbumModel model;

    /**
     * Each presenter builds its own model, and AlbumFragment makes a new presenter in each
     * onCreateView.
     */
    AlbumPresenter(CouponListContract.View2 view) {
        this.view = view;
        model = new AlbumModel(this);
    }

    @Override
    public void showLoadStatus(boolean status) {
        view.showLoadStatus(status);
    }

    @Override
    public void showGoods(List<ShopDetailsBean> list, boolean isRefresh, boolean isMore) {
        view.showGoodsList(list, isRefresh, isMore);
    }

    @Override
    public void loadTagPage(String tag, boolean isRefresh, int page, boolean isMore) {
        // isMore travels through the request unchanged, so a failure comes back as
        // showLoadStatus(isMore).
        model.loadTagPage(tag,isRefresh,page,isMore);
    }

    @Override
    public void onGoodsLoadError() {
        view.showGoodsError();
    }

    @Override
    public void onGoods99Loaded(JsonAlbum response) {
        view.showGoods99(response.getData());
    }

    @Override
    public void loadNewList(String newTag) {
        model.loadNewList(newTag);
    }

    @Override
    public void onRankLoaded(JsonAlbum response) {
        view.showRank(response.getData());
    }

    @Override
    public void onRankLoadError() {
        view.showRankError();
    }

    @Override
    public void loadHotList(String tag) {
        model.loadHotList(tag);
    }


}
