/*
 * Declares the follow feature's roles: Model is an empty marker that ScoopListAdapter implements,
 * while View2 and Presenter both declare subscribe and unsubscribe by scoop id.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.attention;

/**
 * 爆料-关注接口
 */
public interface AttentionContract {

    interface Model {

    }

    interface View2 {

        void subscribe(String id);

        void unsubscribe(String id);

    }

    interface Presenter {

        void subscribe(String id);

        void unsubscribe(String id);

    }
}
