/*
 * Contract for the teletext detail screen. It splits the screen into a model that performs scene
 * and coin requests, a view that displays outcomes, and a presenter that pairs each model request
 * with view callbacks for success and failure.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

public interface TeleTextDetailContract {

    /**
     * Every method except gainCoin takes a scene id; all return void, so any result has to come
     * back through presenter calls.
     */
    interface DetailModel {
        void loadDetail(String sceneId);
        void likeScene(String sceneId);
        void recordClick(String sceneId);
        void remindScene(String sceneId);
        void cancelRemindScene(String sceneId);
        void gainCoin(String userName);
    }

    /**
     * Remind results carry the scene id alongside the message, while the error callbacks carry
     * only text.
     */
    interface DetailView {
        void showDetail(TeleTextBean bean);
        void showEmpty(String message);
        void showNetworkError(String message);
        void showParseError(String message);
        void showLikeCount(String msg);
        void showLikeError(String error);
        void showRemindError(String error);
        void showRemindOn(String message, String sceneId);
        void showRemindOff(String message, String sceneId);
        void showCancelRemindError(String error);
        void showCoin(CoinBean bean);
        void showCoinError(String error);
    }

    interface DetailPresenter {
        void loadDetail(String sceneId);
        /**
         * Event selects which of the view's empty, network-error or parse-error methods receives
         * the message.
         */
        void showMessage(int event, String message);
        void showDetail(TeleTextBean bean);
        void likeScene(String sceneId);
        void showLikeCount(String msg);
        void showLikeError(String error);
        void recordClick(String sceneId);
        void remindScene(String sceneId);
        void cancelRemindScene(String sceneId);
        void showRemindOn(String message, String sceneId);
        void showRemindError(String error);
        void showRemindOff(String message, String sceneId);
        void showCancelRemindError(String error);
        void gainCoin(String userName);
        void showCoin(CoinBean bean);
        void showCoinError(String error);
    }

}
