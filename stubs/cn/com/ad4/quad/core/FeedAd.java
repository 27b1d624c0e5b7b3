// Stand-in for the ad SDK's feed ad (an ad service, not rebuilt): serves no ad and reports so.
package cn.com.ad4.quad.core;

import android.app.Activity;

import cn.com.ad4.quad.listener.FeedListener;

public class FeedAd extends cn.com.ad4.quad.a.a {

	public FeedAd(Activity activity) {
	}

	public void load(Boolean fullscreen, String placementId, String extra, String appKey, String channel, float width, float height, int type, FeedListener listener) {
		AdUtils.noAd(() -> listener.onError(AdUtils.NO_AD, AdUtils.NO_AD_REASON));
	}
}
