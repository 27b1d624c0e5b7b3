// Stand-in for zhy's okhttputils: POST of the params as a form.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    protected Request buildRequest(Request.Builder builder) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return post(builder, form.build());
    }
}
