// Stand-in for the ad SDK's interstitial ad (an ad service, not rebuilt): serves no ad and reports so.
package cn.com.ad4.quad.view;

import android.app.Activity;

import cn.com.ad4.quad.core.AdUtils;
import cn.com.ad4.quad.listener.InterstitialListener;

public class InterstitialAd {

	public InterstitialAd(Activity activity) {
	}

	public void load(Boolean fullscreen, String placementId, String extra, String appKey, String channel, float width, float height, int type, InterstitialListener listener) {
		AdUtils.noAd(() -> listener.onError(AdUtils.NO_AD, AdUtils.NO_AD_REASON));
	}
}
