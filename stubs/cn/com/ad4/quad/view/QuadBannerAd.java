// Stand-in for the ad SDK's banner view (an ad service, not rebuilt): serves no ad and reports so.
package cn.com.ad4.quad.view;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.com.ad4.quad.core.AdUtils;
import cn.com.ad4.quad.listener.BannerListener;

public class QuadBannerAd extends RelativeLayout {

	public QuadBannerAd(Activity activity) {
		super(activity);
	}

	public void load(Boolean fullscreen, String placementId, String appKey, String channel, String extra, float width, float height, int type, BannerListener listener) {
		AdUtils.noAd(() -> listener.onError(AdUtils.NO_AD, AdUtils.NO_AD_REASON));
	}
}
