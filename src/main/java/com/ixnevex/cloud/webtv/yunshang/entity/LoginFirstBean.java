/*
 * Carries one boolean, exist, read through isExist(). It defaults to false.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class LoginFirstBean {
    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
