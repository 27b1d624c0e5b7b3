/*
 * Decrypts a response body with the key given at construction and turns the plain text into the
 * type argument T. It hands back the raw text when T is String and otherwise parses JSON through
 * the supplied JsonParser. Any failure is logged and yields a parsed fixed failure object instead
 * of an exception.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class DecryptingCallback<T> extends Callback<T> {
    JsonParser parser;
    String decryptKey;

    public DecryptingCallback(JsonParser parser, String decryptKey) {
        this.parser = parser;
        this.decryptKey = decryptKey;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        try {
            byte[] body = response.body().bytes();
            String result = CryptoUtils.decrypt(decryptKey, body);
            // Reads T from the direct superclass's type argument, so a subclass must name a
            // concrete class, as in new DecryptingCallback<Foo>(parser, key){...}.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Class<T> clazz = (Class<T>) type;
            if (clazz == String.class) {
                return (T) result;
            } else {
                return parser.fromJson(result, (Class<T>) clazz);
            }
        } catch (Exception ex) {
            Log.e("error", ex.toString());
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Class<T> clazz = (Class<T>) type;
            return parser.fromJson("{\"data\":\"\",\"code\":1,\"message\":\"fail\"}", clazz);
        }
    }
}
