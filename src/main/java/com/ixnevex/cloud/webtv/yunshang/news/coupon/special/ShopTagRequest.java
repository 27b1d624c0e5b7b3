/*
 * Requests the tag list for the current coupon_sex setting and reports it to a TagsPresenter. A
 * parsed response goes straight to showTags, with no check of a response code. Failures reach
 * onTagsError unless the call was cancelled.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.special;

import com.ixnevex.cloud.webtv.yunshang.base.ApiUrls;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShopTag;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ShopTagRequest implements CouponContract.TagsModel {
    private final CouponContract.TagsPresenter presenter;

    ShopTagRequest(CouponContract.TagsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestTags() {
        // The call is tagged with the shared context, so it can be cancelled together with other
        // requests under that tag.
        OkHttpUtils.get().url(ApiUrls.indexMovingSimple).addParams("sex", AppContext.getInstance().getValue("coupon_sex").toString()).tag(ContextHolder.getOrCreateInstance().getContext()).build().execute(new JsonCallback<JsonShopTag>(new GsonJsonParser()) {
            @Override
            public void onResponse(JsonShopTag response, int id) {
                handleTags(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled call reports nothing to the presenter.
                if (!call.isCanceled()) {
                    presenter.onTagsError();
                }
            }

            public void handleTags(JsonShopTag shopTag, int id) {
                presenter.showTags(shopTag.getData());
            }
        });
    }
}
