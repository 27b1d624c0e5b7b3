/*
 * Declares the three roles of the friend-moments screen: the fragment-facing view, the presenter
 * that both the view and the model call, and the model that issues requests. Calls flow from view
 * to presenter to model, and results return from model to presenter to view. On the way back, the
 * presenter turns numeric load results into specific view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * des:好友圈
 */
public interface FriendMomentContract {

    /**
     * These are the callbacks the presenter makes on the screen. Each refresh or load-more outcome
     * has its own method, so the view can set a distinct UI state for each.
     */
    interface ViewContract{//V to P
        void showRecommendedFriends(List<CircleHomeBean.User> mRecommendedFriends);//显示推荐好友列表
        void showRecommendedEmpty();//隐藏推荐好友列表

        void showMoments(List<CircleHomeBean> friendMoments, boolean isLoadMore);//显示动态列表
        void showRefreshEmpty(String msg);//空数据返回
        void showRefreshError(String msg);//获取数据失败
        void showRefreshServerError(String msg);//服务器返回内容错误

        void showLoadMoreError(String msg);//加载更多失败
        void showLoadMoreEmpty(String msg);//没有更多了

        /**
         * The ImageView and position are the ones handed to follow or unfollow, returned unchanged
         * so the view can update the tapped button and list item.
         */
        void setFollowState(ImageView view, int position);//关注更新状态
        void showFollowError(String message,ImageView view);//关注失败，失败的View
        void setUnfollowState(ImageView view, int position);//取消关注更新状态
        void showUnfollowError(String message, ImageView view);//取消关注失败，失败的View

        void showCommentPosted(int code, String msg, int flag);//显示评论回复成功，flag为回复提示
        void showCommentError(String msg);//显示评论回复失败
    }

    /**
     * Holds both the calls the view makes (load, follow, unfollow, sendComment) and the result
     * callbacks the model makes.
     */
    interface PresenterContract{//P to M,V to P
        void loadRecommendedFriends();//加载推荐好友列表

        void loadFriendTrends(String topicId);//加载好友动态列表

        void showRecommendedFriends(List<CircleHomeBean.User> mRecommendedFriends);//显示推荐好友列表

        void showMoments(List<CircleHomeBean> friendMoments, boolean isLoadMore);//显示动态列表

        void onRecommendedEmpty();//无推荐好友，不显示猜你喜欢

        /**
         * For example, the model reports a refresh that returned no moments as type 2, and the
         * presenter maps it to showRefreshEmpty.
         */
        void onLoadResult(int type, String msg);//刷新或加载更多的结果

        void follow(String dstUsername, ImageView follow, int position);//关注
        void unfollow(String dstUsername, ImageView follow, int position);//取消关注

        void setFollowState(ImageView follow, int position);//关注完成，更新状态
        void showFollowError(String msg, ImageView follow);
        void setUnfollowState(ImageView follow, int position);//取消关注完成更新状态
        void showUnfollowError(String msg, ImageView follow);

        void sendComment(String topicId, String msg, String dstUsername);//评论回复

        void onCommentPosted(int code, String msg, int flag);//显示评论回复状态

        void showCommentError(String msg);//显示评论回复失败
    }

    interface ModelContract{//M获取数据，P to M
        void requestRecommendedFriends();//加载推荐好友列表

        /**
         * Passing "0" asks for the first page; any other id asks for the moments that follow that
         * topic.
         */
        void requestFriendTrends(String lastTopicId);//加载好友动态列表

        void requestFollow(String dstUsername, ImageView follow, int position);//关注
        void requestUnfollow(String dstUsername, ImageView follow, int position);//取消关注

        void requestCreatePost(String topicId, String msg, String dstUsername);//评论回复

    }
}
