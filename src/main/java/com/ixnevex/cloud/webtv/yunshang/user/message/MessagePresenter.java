/*
 * Passes the message screen's requests to MessageModel and forwards the model's results to
 * MessageActivity.
 */
package com.ixnevex.cloud.webtv.yunshang.user.message;

import com.ixnevex.cloud.webtv.yunshang.entity.MessageBean;

import java.util.List;

public class MessagePresenter implements MessageContract.CommentPresenterApi {

    private MessageActivity activity;
    private MessageModel model;


    /**
     * The model is created with this presenter, so the two objects refer to each other.
     */
    public MessagePresenter(MessageActivity activity) {
        this.activity = activity;
        this.model = new MessageModel(this);
    }

    @Override
    public void showMessages(List<MessageBean> beans) {
        activity.showMessages(beans);
    }

    /**
     * Non-zero codes come from a server reply and go to showFailure with the text the model chose.
     */
    @Override
    public void showResult(int code, String msg) {
        // code 0 means the request itself failed
        if (code != 0)
            activity.showFailure(msg);
        else activity.showNetworkError(msg);
    }

    @Override
    public void sendFlagMessage(String userName) {
        model.sendFlagMessage(userName);
    }

    @Override
    public void loadMessageHistory(String userName, String lastDate) {
        model.loadMessageHistory(userName, lastDate);
    }
}
