/*
 * Declares the startup contracts. A loader fetches the app config and decodes tokens, and a config
 * view gets loading, success and failure callbacks for both. The main view handles config results,
 * config errors and the upkeep state.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TokenBean;

public interface MainContract {

    interface ConfigView {
        void startLoading();

        void stopLoading();

        void onConfigLoaded(AppConfigBean config);

        void onConfigFailed();

        void onTokenFailed();

        void onTokenLoaded(TokenBean tokenBean);
    }

    interface ConfigLoader {
        void loadAppConfig();

        void decodeToken(String token);
    }

    interface MainView {

        void onConfigError();

        void onConfigLoaded(AppConfigBean configBean);

        void onUpkeep();

    }
}
