package cn.com.ad4.quad.listener;

import cn.com.ad4.quad.view.QuadSplashAd;

/**
 * 插屏&开屏广告回调接口
 */
public interface SplashListener {

	/**
	 * 广告加载成功
	 *
	 * @param splashAd 广告对象
	 */
	void onAdLoaded(QuadSplashAd splashAd);

	/**
	 * 广告展示
	 */
	void onAdShown();

	/**
	 * 广告被点击
	 */
	void onAdClicked();

	/**
	 * 广告关闭
	 */
	void onAdClosed();

	/**
	 * 广告加载失败
	 *
	 * @param code   错误码
	 * @param reason 失败原因
	 */
	void onError(int code, String reason);

}
