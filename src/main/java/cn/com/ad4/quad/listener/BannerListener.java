package cn.com.ad4.quad.listener;

import cn.com.ad4.quad.view.QuadBannerAd;

/**
 * 横幅广告回调接口
 */
public interface BannerListener {

	/**
	 * 广告加载成功
	 *
	 * @param bannerAd 广告对象
	 */
	void onAdLoaded(QuadBannerAd bannerAd);

	/**
	 * 广告展示
	 */
	void onAdShown();

	/**
	 * 广告被点击
	 */
	void onAdClicked();

	/**
	 * 广告加载失败
	 *
	 * @param code   错误码
	 * @param reason 失败原因
	 */
	void onError(int code, String reason);

}
