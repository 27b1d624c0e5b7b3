package cn.com.ad4.quad.listener;

import cn.com.ad4.quad.core.FeedAd;

/**
 * 信息流广告回调接口
 */
public interface FeedListener {

	/**
	 * 广告加载成功
	 *
	 * @param feedAd 广告对象
	 */
	void onAdLoaded(FeedAd feedAd);

	/**
	 * 广告加载失败
	 *
	 * @param code   错误码
	 * @param reason 失败原因
	 */
	void onError(int code, String reason);

}
