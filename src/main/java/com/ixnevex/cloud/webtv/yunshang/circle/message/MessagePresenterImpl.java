/*
 * Passes requests to mark system messages read straight through to a SystemMessageModel that each
 * presenter builds for itself.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message;

public class MessagePresenterImpl implements MessageContract.MessagePresenter {
    private final SystemMessageModel systemMessageModel;
    private final MessageContract.MessageView view;

    MessagePresenterImpl(MessageContract.MessageView view) {
        this.view = view;
        // The model is created here rather than passed in, so each presenter owns its own.
        this.systemMessageModel = new SystemMessageModel();
    }

    @Override
    public void markSystemMessagesRead() {
        this.systemMessageModel.markSystemMessagesRead();
    }
}
