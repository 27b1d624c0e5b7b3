/*
 * Abstracts JSON-to-object parsing so the callbacks can work with any parser implementation.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

public interface JsonParser {
    <T> T fromJson(String json,Class<T> clazz);
}
