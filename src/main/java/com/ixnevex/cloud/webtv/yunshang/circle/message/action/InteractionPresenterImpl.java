/*
 * Sits between an interaction view and its model: load and flag requests go down to an
 * InteractionModelImpl, while the failure and loaded-list callbacks are passed up as showError or
 * showMessages. Nothing is transformed or kept along the way.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.action;

import com.ixnevex.cloud.webtv.yunshang.entity.InteractionMessageBean;

import java.util.List;

public class InteractionPresenterImpl implements InteractionContract.InteractionPresenter {
    private final InteractionContract.InteractionView view;
    private final InteractionModelImpl model;

    InteractionPresenterImpl(InteractionContract.InteractionView view) {
        this.view = view;
        // The model gets this presenter as its callback target.
        this.model = new InteractionModelImpl(this);
    }

    @Override
    public void onLoadFailed() {
        this.view.showError();
    }

    @Override
    public void onMessagesLoaded(List<InteractionMessageBean> contentBeanList, int type) { this.view.showMessages(contentBeanList, type);
    }

    @Override
    public void loadMessages(int lastMsgId, int type) { this.model.loadMessages(lastMsgId, type);
    }

    @Override
    public void flagMessage(int msgId) { this.model.flagMessage(msgId);
    }
}
