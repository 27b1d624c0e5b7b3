// Stand-in for the ad SDK's native ad (an ad service, not rebuilt): serves no ad and reports so.
package cn.com.ad4.quad.view;

import android.app.Activity;

import cn.com.ad4.quad.core.AdUtils;
import cn.com.ad4.quad.listener.NativeListener;

public class NativeAd extends cn.com.ad4.quad.a.a {

	public NativeAd(Activity activity) {
	}

	public void load(Boolean fullscreen, String placementId, String extra, String appKey, String channel, float width, float height, int type, NativeListener listener) {
		AdUtils.noAd(() -> listener.onError(AdUtils.NO_AD, AdUtils.NO_AD_REASON));
	}
}
