/*
 * Wraps a list of order types, each an id and a display name, read-only through getters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class PracticeOrderListBean {
    private List<Type> types;

    public List<Type> getTypes() {
        return types;
    }

    public static class Type {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
