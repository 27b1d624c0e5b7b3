/*
 * Static factories that build a banner or feed ad request for a placement, returning null unless
 * QuadBase.initState equals 1. Every other request field is passed as an empty string or a zero
 * size.
 */
package cn.com.ad4.quad.b;

import android.app.Activity;

import cn.com.ad4.quad.core.QuadBase;

/**
 * 广告请求入口：SDK未启动时不发请求
 */
public final class a {

	public static cn.com.ad4.quad.d.a a(Activity activity, String placementId, cn.com.ad4.quad.c.a listener) {
		if (QuadBase.initState != 1) {
			return null;
		}
		return new cn.com.ad4.quad.d.a(activity, false, placementId, "", "", "", 0f, 0f, listener);
	}

	public static cn.com.ad4.quad.d.c a(Activity activity, String placementId, cn.com.ad4.quad.c.c listener) {
		if (QuadBase.initState != 1) {
			return null;
		}
		return new cn.com.ad4.quad.d.c(activity, false, placementId, "", "", "", 0f, 0f, 1, listener);
	}
}
