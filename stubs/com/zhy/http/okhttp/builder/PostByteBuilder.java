// Stand-in for zhy's okhttputils: POST of a text body with its media type.
package com.zhy.http.okhttp.builder;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostByteBuilder extends OkHttpRequestBuilder<PostByteBuilder> {
    private byte[] content = new byte[0];
    private MediaType mediaType = MediaType.parse("application/octet-stream");

    public PostByteBuilder content(String content) {
        this.content = content.getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public PostByteBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        return post(builder, RequestBody.create(mediaType, content));
    }
}
