/*
 * Key-value cache contract: read, write, remove, test and clear entries by string key.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.cache;

/**
 * Defines base cache interface manager
 */

public interface Cache {
    Object get(String key);

    void put(String key, Object value);

    void clear();

    void remove(String key);

    boolean contains(String key);

}
