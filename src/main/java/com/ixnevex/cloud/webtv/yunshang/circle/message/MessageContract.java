/*
 * Groups the model, presenter and view interfaces for marking system messages read; the view
 * declares nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message;

public class MessageContract {
    interface MessageModel {
        void markSystemMessagesRead();
    }

    interface MessagePresenter {
        void markSystemMessagesRead();
    }

    interface MessageView {

    }
}
