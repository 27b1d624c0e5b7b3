/*
 * BaseBean bound to one CoinBean that adds its own msg string, readable through getMsg but with no
 * setter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;

public class JsonCoin extends BaseBean<CoinBean> {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
