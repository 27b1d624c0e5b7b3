/*
 * Contract for a scene's teletext list: a model fetches it, a view renders it, and a presenter
 * forwards requests down and results up.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

import java.util.List;

public interface TeleTextContract {

    interface TeleTextModel{
        void loadList(String sceneId, String type);
    }

    interface TeleTextView {
        void showList(List<TeleTextBean> list, boolean isLivePage);
        void showEmpty(String message, boolean isLivePage);
        void showNetworkError(String message, boolean isLivePage);
        void showParseError(String message, boolean isLivePage);
    }

    interface TeleTextPresenter {
        void loadList(String sceneId, String type);
        /**
         * Event is a numeric code that the presenter maps to one of the view's three message
         * methods.
         */
        void showMessage(int event, String message, boolean isLivePage);
        void showList(List<TeleTextBean> list, boolean isLivePage);
    }

}
