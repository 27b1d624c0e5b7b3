/*
 * BaseBean bound to a nested Data type whose only field is an int topicId, read through its
 * getter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

public class JsonCircleAdd extends BaseBean<JsonCircleAdd.Data> {

    public static class Data {
        private int topicId;

        public int getTopicId() {
            return topicId;
        }
    }
}
