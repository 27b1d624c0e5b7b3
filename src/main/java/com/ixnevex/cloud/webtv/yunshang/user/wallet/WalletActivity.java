/*
 * Shows the user's wallet: four coin and cash totals above a three-page tab pager, plus a line
 * giving the coin-to-cash rate. The activity builds a WalletPresenter, takes the pager adapter
 * from it, and asks it for the wallet and the exchange rate. Results come back through showWallet,
 * showExchangeRate and showMessage, and wallet data and errors are also passed on to the gold
 * tab's fragment. Coming back from the exchange screen with result 666 reloads the wallet, and
 * onDestroy detaches the presenter so its pending requests are cancelled.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.WallerBean;
import com.ixnevex.cloud.webtv.yunshang.user.goldcoin.GlodFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ThemeColors;

import java.text.DecimalFormat;

/**
 * 描述：我的钱包界面
 */
@Route(value = "waller", interceptors = "login")
public class WalletActivity extends BaseActivity implements WalletContract.View2 {
    private WalletContract.Presenter presenter;
    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.yesterdayGold)
    TextView yesterdayGold;
    @BindView(R.id.todayGold)
    TextView todayGold;
    @BindView(R.id.myGold)
    TextView myGold;
    @BindView(R.id.myMoney)
    TextView myMoney;
    @BindView(R.id.waller_vp)
    ViewPager waller_vp;
    @BindView(R.id.wallertab)
    SlidingTabLayout wallertab;

    /**
     * Page 0 of the adapter, kept so wallet data and error messages can be pushed into the gold
     * tab; it is set in initViews before any load starts, so callbacks always find it.
     */
    private GlodFragment goldFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the window is configured first. On
        // Lollipop and newer the status bar is drawn white and the layout extends under it; from
        // Marshmallow the light-status-bar flag is added so the bar's icons stay visible on white.
        // Older versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        // The presenter must exist before the adapter is requested, and goldFragment is cast from
        // page 0, which relies on the adapter putting GlodFragment first.
        presenter = new WalletPresenter(this);
        WalletPresenter.PagerAdapter adapter = presenter.createAdapter(this);
        goldFragment = (GlodFragment) adapter.getItem(0);
        waller_vp.setAdapter(adapter);
        wallertab.setViewPager(waller_vp);
        wallertab.setTextSelectColor(ContextCompat.getColor(ContextHolder.getOrCreateInstance().getContext(), R.color.global_base_0));
        wallertab.setTextUnselectColor(ThemeColors.getHomeTabColor());
        wallertab.getTitleView(0).getPaint().setFakeBoldText(true);

        // Placeholders of 0 until the wallet reply arrives; showWallet reuses the same labels and
        // suffix.
        setGoldText(yesterdayGold, 0, "昨日金币", null);
        setGoldText(todayGold, 0, "今日金币", null);
        setGoldText(myGold, 0, "我的金币", null);
        setGoldText(myMoney, 0, "我的零钱", " (元)");

        // Two independent requests; either may answer first, and each updates only its own views.
        refreshData();
        presenter.loadExchangeRate();
    }

    public void refreshData() {
        presenter.loadWallet();
    }

    /**
     * Builds a two-line label: the amount in #.## form with the larger style, then a new line, the
     * label, and an optional suffix in a smaller style. For example 2.5 gives "2.5" and 3.0 gives
     * "3". A null or empty suffix is skipped.
     */
    private void setGoldText(TextView tv, float gold, String unit, String subffix) {
        DecimalFormat df = new DecimalFormat("#.##");
        SpanUtils spanUtils = new SpanUtils(this);
        spanUtils.append(df.format(gold)).setSpans(new TextAppearanceSpan(this, R.style.task_center_special_two));
        spanUtils.append("\n" + unit);
        if (!TextUtils.isEmpty(subffix)) {
            spanUtils.append(subffix).setSpans(new TextAppearanceSpan(this, R.style.goldcointext));
        }
        tv.setText(spanUtils.build());
    }

    @OnClick({R.id.back, R.id.exchangegold})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exchangegold:
                // Request code 999 is matched in onActivityResult to reload the wallet after an
                // exchange.
                RouterUtils.navigateForResult("ExchangeGold", this, 999);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 兑换页返回 666 时刷新钱包数据
        if (requestCode == 999) {
            if (resultCode == 666) {
                presenter.loadWallet();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Every message from the model, whether a network error or a failed wallet reply, goes
        // through the Toasty call and also switches the gold tab to its error page.
        es.dmoral.toasty.Toasty.a(this, message).show();
        goldFragment.showErrorPage(message);
    }

    @Override
    public void showWallet(WallerBean data) {
        // Overwrites the placeholders with the server values, using the same #.## formatting.
        setGoldText(yesterdayGold, data.getYesterdayCoin(), "昨日金币", null);
        setGoldText(todayGold, data.getTodayCoin(), "今日金币", null);
        setGoldText(myGold, data.getCurrCoin(), "我的金币", null);
        setGoldText(myMoney, data.getCurrMoney(), "我的零钱", " (元)");

        goldFragment.showWallet(data);
    }

    @Override
    public void showExchangeRate(int rate) {
        // For a rate of 100 the line ends with 当前为100金币=1元. If the rate request fails, this code
        // never sets the text.
        introduce.setText("金币兑零钱比值，会随整体收益变动，当前为" + rate + "金币=1元");
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy cancels the tagged wallet and rate requests and drops
        // the view reference; the model's error handler ignores the cancelled calls.
        presenter.detach();
        super.onDestroy();
    }
}
