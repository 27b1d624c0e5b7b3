/*
 * Adapts BannerListener to short-named abstract methods: each default callback forwards to one of
 * them. Loaded goes to a(QuadBannerAd), error to a(int, String), shown to a() and clicked to b().
 */
package cn.com.ad4.quad.c;

import cn.com.ad4.quad.listener.BannerListener;
import cn.com.ad4.quad.view.QuadBannerAd;

/**
 * 横幅广告回调（短名）
 */
public interface a extends BannerListener {

	void a(QuadBannerAd bannerAd);

	void a(int code, String reason);

	void a();

	void b();

	@Override
	default void onAdLoaded(QuadBannerAd bannerAd) {
		a(bannerAd);
	}

	@Override
	default void onError(int code, String reason) {
		a(code, reason);
	}

	@Override
	default void onAdShown() {
		a();
	}

	@Override
	default void onAdClicked() {
		b();
	}
}
