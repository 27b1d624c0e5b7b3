/*
 * Callback that receives either a parsed JSON response or an error code with a message.
 */
package cn.com.ad4.quad.listener;

import org.json.JSONObject;

/**
 * Json数据回调
 */
public interface JsonListener {
	void onResponse(JSONObject response);
	void onError(int code, String message);
}
