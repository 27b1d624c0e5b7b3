/*
 * Takes request-style arguments but stores none of them, starts no load and never calls the
 * callback.
 */
package cn.com.ad4.quad.request;

import android.app.Activity;

import cn.com.ad4.quad.listener.BooleanCallback;

public final class DummyRequest {
	public DummyRequest(Activity activity, Boolean fullscreen, String placementId, String extra, String appKey, String channel, float width, float height, int type, BooleanCallback callback) {
		Boolean.valueOf(false);
	}
}
