// Stand-in for zhy's okhttputils: the common part of the request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    /** every pair as added, a name that comes twice included (the app's hidden names are all empty) */
    protected List<Map.Entry<String, String>> params = new ArrayList<>();
    protected Headers.Builder headers = new Headers.Builder();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /**
     * In this stub, adding a name again does not replace its earlier value, unlike the library's
     * builder, which keeps params in a map.
     */
    public T addParams(String key, String val) {
        params.add(new AbstractMap.SimpleEntry<>(key, val));
        return (T) this;
    }

    public T params(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) addParams(e.getKey(), e.getValue());
        return (T) this;
    }

    public T addHeader(String key, String val) {
        headers.add(key, val);
        return (T) this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder().headers(headers.build()).tag(tag);
        // The id is always 0 in this stub. The library's builders take an id(int) that is passed
        // on to every callback.
        return new RequestCall(buildRequest(builder), 0);
    }

    protected abstract Request buildRequest(Request.Builder builder);

    protected Request post(Request.Builder builder, RequestBody body) {
        return builder.url(url).post(body).build();
    }
}
