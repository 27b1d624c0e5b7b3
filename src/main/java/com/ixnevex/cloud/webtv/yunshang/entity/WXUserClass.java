/*
 * Specialises BaseBean with Data as its type argument; Data carries one read-only openid string.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

public class WXUserClass extends BaseBean<WXUserClass.Data> {

    public static class Data {
        private String openid;

        public String getOpenid() {
            return openid;
        }
    }
}
