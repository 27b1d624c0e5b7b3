/*
 * Groups three callback interfaces for the circle home feed: actions on a post (like, unlike,
 * delete a reply), a wider set that adds reply refresh, toasts and play recording, and the hooks a
 * list row implements to learn about play state, reply-list changes and messages.
 * CircleVideoDelegate implements the last one.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.home;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.List;

public interface CircleContract {

    interface TopicActionCallback {
        void likePost(String postId, CircleHomeBean bean);

        void unlikePost(String postId, CircleHomeBean bean);

        /**
         * The reply list and the adapter showing it travel together, so the receiver can refresh
         * that same adapter when the list changes.
         */
        void deletePost(String postId, List<CircleHomeBean.PostList> postLists, CommonAdapter replyAdapter);
    }

    interface TopicPresenterContract {
        void likePost(String postId, CircleHomeBean bean);

        void unlikePost(String postId, CircleHomeBean bean);

        void deletePost(String postId, List<CircleHomeBean.PostList> postLists, CommonAdapter replyAdapter);

        void notifyReplies(List<CircleHomeBean.PostList> messages, CommonAdapter replyAdapter);

        void showToast(String msg);

        void recordPlay(CircleHomeBean bean);

        void cancelPlay(CircleHomeBean bean);
    }

    interface CircleHomeCallback {

        void onPostPlayed(CircleHomeBean bean);

        void onPostStopped(CircleHomeBean bean);

        void onReplyListChanged(List<CircleHomeBean.PostList> messages, CommonAdapter adapter);

        void showToast(String msg);

    }
}
