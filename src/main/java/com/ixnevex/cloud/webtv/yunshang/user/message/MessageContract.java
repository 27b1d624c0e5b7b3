/*
 * Splits message paging into a data source that sends the read-flag and history requests, and a
 * presenter that has the same two requests plus showMessages and showResult for their results.
 */
package com.ixnevex.cloud.webtv.yunshang.user.message;

import com.ixnevex.cloud.webtv.yunshang.entity.MessageBean;

import java.util.List;

public interface MessageContract {

    interface CommentDataSource {
        void sendFlagMessage(String userName);

        void loadMessageHistory(String userName, String lastDate);
    }

    interface CommentPresenterApi {
        void showMessages(List<MessageBean> beans);

        void showResult(int code, String msg);

        void sendFlagMessage(String userName);

        void loadMessageHistory(String userName, String lastDate);
    }
}
