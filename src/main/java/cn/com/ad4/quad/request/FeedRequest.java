/*
 * Captures feed ad parameters in the constructor. When show is called, it creates a new FeedAd on
 * the stored activity and hands those parameters to its load method.
 */
package cn.com.ad4.quad.request;

import android.app.Activity;

import cn.com.ad4.quad.core.FeedAd;
import cn.com.ad4.quad.listener.FeedListener;

public class FeedRequest {

	private Activity activity;
	private Boolean fullscreen = false;
	private String placementId = "";
	private String appKey = "";
	private String channel = "";
	private String extra;
	private float width = 0f;
	private float height = 0f;
	private FeedListener listener;

	/**
	 * The type argument is accepted but not stored, and show always passes 1 in its place. The
	 * argument order is extra, then appKey, then channel.
	 */
	public FeedRequest(Activity activity, Boolean fullscreen, String placementId, String extra, String appKey, String channel, float width, float height, int type, FeedListener listener) {
		this.activity = activity;
		this.fullscreen = fullscreen;
		this.placementId = placementId;
		this.appKey = appKey;
		this.channel = channel;
		this.width = width;
		this.height = height;
		this.listener = listener;
		this.extra = extra;
	}

	/**
	 * 加载广告
	 */
	public void show() {
		// A new FeedAd is built on each call, so repeated calls start separate loads that report
		// to the same listener.
		new FeedAd(this.activity).load(this.fullscreen, this.placementId, this.extra, this.appKey, this.channel, this.width, this.height, 1, this.listener);
	}
}
