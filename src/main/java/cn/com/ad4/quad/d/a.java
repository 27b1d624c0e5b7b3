/*
 * Banner request subclass whose constructor passes every argument unchanged to BannerRequest. a()
 * only calls the inherited show(), and the class adds no state.
 */
package cn.com.ad4.quad.d;

import android.app.Activity;

import cn.com.ad4.quad.listener.BannerListener;
import cn.com.ad4.quad.request.BannerRequest;

/**
 * 横幅广告请求（短名）
 */
public class a extends BannerRequest {

	public a(Activity activity, Boolean fullscreen, String placementId, String appKey, String channel, String extra, float width, float height, BannerListener listener) {
		super(activity, fullscreen, placementId, appKey, channel, extra, width, height, listener);
	}

	public void a() {
		show();
	}
}
