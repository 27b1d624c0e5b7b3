/*
 * Declares the contract for creating a circle post. CircleAddView renders tags, the check type,
 * upload tokens, the site mode, coin results and errors. CircleAddPresenter exposes the actions
 * (load tags and tokens, publish plain or media posts, gain coins) and repeats every CircleAddView
 * callback with the same signature. CircleAddModel holds the five request methods.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.add;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.HashMap;
import java.util.List;

public interface CircleAddContract {

    interface CircleAddView {
        void hideProgress();

        void showTags(List<CircleHomeBean.TagList> tags);

        void showError(String error);

        void showCheckType(int type);

        void showUploadError();

        void showUpToken(UpTokenBean bean, boolean isVideo);

        void showSiteMode(int mode, boolean isVideo);

        void showCoin(CoinBean bean);

        void showCoinError(String msg);
    }

    interface CircleAddPresenter {
        void hideProgress();

        void showTags(List<CircleHomeBean.TagList> tags);

        void showError(String error);

        void showCheckType(int type);

        void loadTags();

        void createTopic(HashMap<String, String> map);

        /**
         * Unlike the model's loadUpToken, this takes no isVideo flag; showUpToken carries that
         * flag alongside the token.
         */
        void loadUpToken();

        void showUploadError();

        void showUpToken(UpTokenBean bean, boolean isVideo);

        /**
         * publishTopic takes an int photo while publishMediaTopic takes an int type; both carry
         * the uploaded items as a list of UploadBean.
         */
        void publishTopic(String title, String tags, String address, int photo, List<UploadBean> list);

        void publishMediaTopic(String title, String tags, String address, int type, List<UploadBean> list);

        void loadCheckType(boolean isVideo);

        void showSiteMode(int mode, boolean isVideo);

        void gainCoin(String username);

        void showCoin(CoinBean bean);

        void showCoinError(String msg);

        void publishTopicWithTags(String title, StringBuffer stringBuffer, String address, int photo);
    }

    interface CircleAddModel {
        void loadTags();

        void createTopic(HashMap<String, String> map);

        void loadUpToken(boolean isVideo);

        void loadCheckType(boolean isVideo);

        void gainCoin(String username);
    }
}
