/*
 * Connects WalletActivity to WalletModel. Load calls from the view go to the model, and the
 * model's results come back through showWallet, showExchangeRate and showMessage, which forward
 * them to the view unchanged. It also builds the three-tab pager adapter. detach() clears the view
 * and cancels the model's requests, so it is meant to be the last call.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnevex.cloud.webtv.yunshang.entity.WallerBean;
import com.ixnevex.cloud.webtv.yunshang.user.goldcoin.GlodFragment;
import com.ixnevex.cloud.webtv.yunshang.user.money.MoneyFragment;
import com.ixnevex.cloud.webtv.yunshang.user.putforwardhistory.FforwardHistoryFragment;

import java.util.ArrayList;

/**
 * 描述：我的钱包Presenter
 */
public class WalletPresenter implements WalletContract.Presenter {
    private WalletContract.View2 view;
    private WalletContract.Model model;

    public WalletPresenter(WalletContract.View2 view) {
        this.view = view;
        model = new WalletModel(this);
    }

    @Override
    public PagerAdapter createAdapter(FragmentActivity activity) {
        return new PagerAdapter(activity.getSupportFragmentManager());
    }

    @Override
    public void loadWallet() {
        model.loadWallet();
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void showWallet(WallerBean data) {
        view.showWallet(data);
    }

    @Override
    public void detach() {
        // The view is cleared before the model cancels its requests.
        view = null;
        model.cancel();
    }

    @Override
    public void loadExchangeRate() {
        model.loadExchangeRate();
    }

    @Override
    public void showExchangeRate(int rate) {
        view.showExchangeRate(rate);
    }

    /**
     * Holds one fragment per tab, created once in the constructor, and getItem returns those same
     * instances. titles is a parallel array, so its order must match the fragment list; the
     * activity also casts page 0 to GlodFragment.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments = new ArrayList<>();
        String[] titles = {"金币", "零钱", "提现记录"};

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new GlodFragment());
            fragments.add(new MoneyFragment());
            fragments.add(new FforwardHistoryFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
