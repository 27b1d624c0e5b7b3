/*
 * Reads the response body as text and returns it unchanged when the subclass's type argument is
 * String; otherwise it parses the text into that class through the given JsonParser.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends Callback<T> {
    JsonParser parser;

    public JsonCallback(JsonParser parser) {
        this.parser = parser;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String result = response.body().string();
        // Needs a subclass that binds T to a concrete class, or the cast to ParameterizedType
        // fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<T> clazz = (Class<T>) type;
        if (clazz == String.class) {
            return (T) result;
        } else {
            return parser.fromJson(result, (Class<T>) clazz);
        }
    }
}
