package cn.com.ad4.quad.listener;

import android.view.View;

import cn.com.ad4.quad.view.NativeAd;

/**
 * 模板原生广告回调接口
 */
public interface NativeListener {
	/**
	 * 广告数据加载成功
	 *
	 * @param nativeAd 广告对象
	 */
	void onAdLoaded(NativeAd nativeAd);

	/**
	 * 广告视图加载成功
	 *
	 * @param adView 广告视图
	 */
	void onViewReady(View adView);

	/**
	 * 广告展示
	 */
	void onAdShown();

	/**
	 * 广告加载失败
	 *
	 * @param code   错误码
	 * @param reason 失败原因
	 */
	void onError(int code, String reason);

}
