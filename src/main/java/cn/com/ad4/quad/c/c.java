/*
 * Bridges FeedListener to two short-named abstract a overloads, to which the default onAdLoaded
 * and onError forward their arguments.
 */
package cn.com.ad4.quad.c;

import cn.com.ad4.quad.core.FeedAd;
import cn.com.ad4.quad.listener.FeedListener;

/**
 * 信息流广告回调（短名）
 */
public interface c extends FeedListener {

	void a(cn.com.ad4.quad.a.a feedAd);

	void a(int code, String reason);

	@Override
	default void onAdLoaded(FeedAd feedAd) {
		a(feedAd);
	}

	@Override
	default void onError(int code, String reason) {
		a(code, reason);
	}
}
