/*
 * Sends the trimmed goods id to CouponDetailPresenter and shows the title and both prices of the
 * result. The result is kept in detail so that the buy click can pass its click URL to TradeHelper
 * to open the trade page.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QuanDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.utils.TradeHelper;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

/**
 * Finds the coupon of a goods id typed in.
 */
public class CouponDetailsActivity extends BaseActivity implements CouponDetailContract.View {
    @BindView(R.id.coupon_input)
    EditText mInput;
    @BindView(R.id.coupon_title)
    TextView mTitle;
    @BindView(R.id.coupon_price)
    TextView mPrice;
    @BindView(R.id.coupon_buy)
    TextView mBuy;
    private CouponDetailPresenter presenter;
    /**
     * Null until showCouponDetail runs, which is also where the buy view is made visible.
     */
    private QuanDetailsBean detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_details);
        ButterKnife.bind(this);
        presenter = new CouponDetailPresenter(this);
    }

    @OnClick(R.id.coupon_find)
    public void onFind() {
        // Input is trimmed first, so an input of only spaces counts as empty and sends no request.
        String itemId = mInput.getText().toString().trim();
        if (StringUtils.isNotEmpty(itemId)) {
            // The true flag comes back as isRefresh in showCouponDetail.
            presenter.getCouponDetail(itemId, true);
        }
    }

    @OnClick(R.id.coupon_buy)
    public void onBuy() {
        // Opens the click URL of the last detail shown.
        TradeHelper.getInstance().showTradePage(this, detail.getClick_url());
    }

    @Override
    public void showLoading(boolean isRefresh) {
        showToast(getString(R.string.error_str), TOAST_ERROR);
    }

    @Override
    public void showCouponDetail(QuanDetailsBean data, boolean isRefresh) {
        detail = data;
        mTitle.setText(data.getTitle());
        // Price after the coupon first, then the original price, e.g. price_behind 19.9 and
        // price_pre 29.9 give "券后 ￥19.9   原价 ￥29.9".
        mPrice.setText("券后 ￥" + data.getPrice_behind() + "   原价 ￥" + data.getPrice_pre());
        mBuy.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCoin(CoinBean data) {
    }

    @Override
    public void showError(String message) {
    }
}
