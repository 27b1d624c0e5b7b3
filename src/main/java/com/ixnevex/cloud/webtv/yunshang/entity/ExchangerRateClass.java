/*
 * Specialises BaseBean with a nested Data payload whose only value is an int rate.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

public class ExchangerRateClass extends BaseBean<ExchangerRateClass.Data> {

    public static class Data {
        private int rate;

        public int getRate() {
            return rate;
        }
    }
}
