/*
 * BaseBean bound to a nested Data class carrying a single int mode, with a getter and no setter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

public class JsonCircleCheckType extends BaseBean<JsonCircleCheckType.Data> {

    public static class Data {
        private int mode;

        public int getMode() {
            return mode;
        }
    }
}
