package com.ixnevex.cloud.webtv.yunshang.base;

/**
 * The envelope of every answer: a code (200 for success), a message and the data.
 */
public class BaseBean<T> {
    /**
     * Read by callers to tell success from failure before using data.
     */
    private int code;
    private String message;
    /**
     * Of the type the caller names; BaseStringBean fixes it to text.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
