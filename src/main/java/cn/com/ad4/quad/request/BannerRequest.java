/*
 * Holds banner request parameters captured at construction. On show, it creates a new QuadBannerAd
 * for the stored activity and passes those parameters to its load method with a type value of 1.
 */
package cn.com.ad4.quad.request;

import android.app.Activity;

import cn.com.ad4.quad.listener.BannerListener;
import cn.com.ad4.quad.view.QuadBannerAd;

public class BannerRequest {

	private Activity activity;
	private Boolean fullscreen = false;
	private String placementId = "";
	private String appKey = "";
	private String channel = "";
	private String extra = "";
	private float width = 0f;
	private float height = 0f;
	private BannerListener listener;

	/**
	 * The parameter order here is appKey, channel, extra, which differs from the other request
	 * classes (extra, appKey, channel). Callers must match it exactly.
	 */
	public BannerRequest(Activity activity, Boolean fullscreen, String placementId, String appKey, String channel, String extra, float width, float height, BannerListener listener) {
		this.activity = activity;
		this.fullscreen = fullscreen;
		this.placementId = placementId;
		this.channel = channel;
		this.extra = extra;
		this.width = width;
		this.height = height;
		this.appKey = appKey;
		this.listener = listener;
	}

	public void show() {
		// Each call builds a fresh QuadBannerAd, so calling show twice starts two independent
		// loads.
		new QuadBannerAd(activity).load(fullscreen, placementId, appKey, channel, extra, width, height, 1, listener);
	}
}
