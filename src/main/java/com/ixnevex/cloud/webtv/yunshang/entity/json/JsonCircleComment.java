/*
 * BaseBean bound to a nested Data class carrying a single int postId, with a getter and no setter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

public class JsonCircleComment extends BaseBean<JsonCircleComment.Data> {

    public static class Data {
        private int postId;

        public int getPostId() {
            return postId;
        }
    }
}
