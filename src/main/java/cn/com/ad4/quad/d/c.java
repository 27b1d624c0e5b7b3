/*
 * Feed request subclass that passes every argument unchanged to FeedRequest, with a() calling
 * show(). Its constructor takes extra before appKey and channel, unlike the banner request.
 */
package cn.com.ad4.quad.d;

import android.app.Activity;

import cn.com.ad4.quad.listener.FeedListener;
import cn.com.ad4.quad.request.FeedRequest;

/**
 * 信息流广告请求（短名）
 */
public class c extends FeedRequest {

	public c(Activity activity, Boolean fullscreen, String placementId, String extra, String appKey, String channel, float width, float height, int type, FeedListener listener) {
		super(activity, fullscreen, placementId, extra, appKey, channel, width, height, type, listener);
	}

	public void a() {
		show();
	}
}
