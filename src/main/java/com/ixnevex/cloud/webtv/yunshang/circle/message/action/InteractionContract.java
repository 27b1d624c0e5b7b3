/*
 * Declares the roles for an interaction-message list: the presenter asks the model to load or flag
 * messages, and also declares failure and loaded-list callbacks that match the view's showError
 * and showMessages.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.action;

import com.ixnevex.cloud.webtv.yunshang.entity.InteractionMessageBean;

import java.util.List;

public class InteractionContract {
    interface InteractionModel {
        /**
         * The type given here shows up again in onMessagesLoaded and showMessages, pairing each
         * result list with a message type.
         */
        void loadMessages(int lastMsgId, int type);

        void flagMessage(int msgId);
    }

    interface InteractionPresenter {
        void loadMessages(int lastMsgId, int type);

        void flagMessage(int msgId);

        void onLoadFailed();

        void onMessagesLoaded(List<InteractionMessageBean> contentBeanList, int type);

    }

    interface InteractionView {
        void showError();

        void showMessages(List<InteractionMessageBean> contentBeanList, int type);

    }
}
