/*
 * BaseBean bound to a nested Data with two flags, defriend and gag, each exposed by a boolean
 * is-getter and neither given a setter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

public class JsonShieldResult extends BaseBean<JsonShieldResult.Data> {

    public static class Data {
        private boolean defriend;
        private boolean gag;

        public boolean isDefriend() {
            return defriend;
        }

        public boolean isGag() {
            return gag;
        }
    }
}
