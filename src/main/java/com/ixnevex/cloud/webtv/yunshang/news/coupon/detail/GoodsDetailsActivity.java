/*
 * Shows one coupon item, identified by the "itemId" intent extra. The detail is loaded when the
 * screen is created and again when the loading layout's reload callback fires. When the detail
 * arrives it is kept in a field, and the buy button depends on that field. Buying claims the
 * coupon for the logged-in user, if there is one, and then opens the item's trade page.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QuanDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.utils.TradeHelper;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;

@Route("coupon_goods_details_activity")
public class GoodsDetailsActivity extends BaseActivity implements CouponDetailContract.View {
    @BindView(R.id.goods_loading)
    LoadingLayout mLoading;
    @BindView(R.id.goods_cover)
    ImageView mCover;
    @BindView(R.id.goods_title)
    TextView mTitle;
    @BindView(R.id.goods_price)
    TextView mPrice;
    @BindView(R.id.goods_volume)
    TextView mVolume;
    private CouponDetailPresenter presenter;
    /**
     * Stays null until showCouponDetail runs. onBuy does nothing while it is null.
     */
    private QuanDetailsBean detail;
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        itemId = getIntent().getStringExtra("itemId");
        presenter = new CouponDetailPresenter(this);
        // The reload callback repeats the initial request with isRefresh true.
        mLoading.a(new LoadingLayout.c() {
            @Override
            public void a(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                presenter.getCouponDetail(itemId, true);
            }
        });
        mLoading.setStatus(LoadingLayout.Loading);
        presenter.getCouponDetail(itemId, true);
    }

    @OnClick(R.id.goods_buy)
    public void onBuy() {
        // Prevents a buy before the detail, and so the click url, has been loaded.
        if (detail == null) {
            return;
        }
        String userName = (String) AppContext.getInstance().getValue("userName");
        // The coupon claim is sent only for a non-empty user name, but the trade page opens either
        // way.
        if (StringUtils.isNotEmpty(userName)) {
            presenter.receiveCoupon(userName);
        }
        TradeHelper.getInstance().showTradePage(this, detail.getClick_url());
    }

    @Override
    public void showLoading(boolean isRefresh) {
        mLoading.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showCouponDetail(QuanDetailsBean data, boolean isRefresh) {
        detail = data;
        mLoading.setStatus(LoadingLayout.Success);
        mTitle.setText(data.getTitle());
        // For example, price_behind 9.9 and price_pre 19.9 give "券后 ￥9.9   原价 ￥19.9".
        mPrice.setText("券后 ￥" + data.getPrice_behind() + "   原价 ￥" + data.getPrice_pre());
        mVolume.setText("销量" + data.getVolume());
        Glide.with(this).load(data.getCover()).into(mCover);
    }

    @Override
    public void showCoin(CoinBean data) {
        // The toast shows the coin amount from the claim reply after a "+" sign.
        showToast("金币+" + data.getCoin(), TOAST_SUCCESS);
    }

    @Override
    public void showError(String message) {
        showToast(message, TOAST_ERROR);
    }
}
