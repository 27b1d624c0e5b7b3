/*
 * Implements JsonParser with one Gson instance created once and reused for every fromJson call.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import com.google.gson.Gson;

public class GsonJsonParser implements JsonParser {
    Gson gson;
    public GsonJsonParser(){
        gson = new Gson();
    }

    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json,clazz);
    }
}
