/*
 * Defines the three roles of the wallet screen: View2 displays results, Presenter takes load
 * requests from the view and results from the model, and Model performs the network calls and can
 * cancel them.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import android.support.v4.app.FragmentActivity;

import com.ixnevex.cloud.webtv.yunshang.entity.WallerBean;

public interface WalletContract {

    interface View2 {

        void showExchangeRate(int rate);

        void showWallet(WallerBean data);

        void showMessage(String messsage);
    }

    interface Presenter {

        WalletPresenter.PagerAdapter createAdapter(FragmentActivity activity);

        void loadWallet();

        void showMessage(String message);

        void showWallet(WallerBean data);

        void detach();

        void loadExchangeRate();

        void showExchangeRate(int rate);
    }

    interface Model {

        void loadWallet();

        void cancel();

        void loadExchangeRate();
    }
}
