/*
 * Records the host app's context, placement id, screen mode, density and pixel height in static
 * fields shared through QuadBase, and passes density and height on to StatConfig. It then starts
 * BiyiStatService with the application context. The start entry point passes fullscreen false and
 * -1 for both density and height. Once initState is 1, later calls return at the guard and change
 * nothing.
 */
package cn.com.ad4.quad.launch;

import android.content.Context;
import android.content.Intent;

import cn.com.ad4.quad.core.QuadBase;
import cn.com.ad4.stat.BiyiStatService;
import cn.com.ad4.stat.StatConfig;

/**
 * 广告启动类
 */
public final class AdLauncher extends QuadBase {

	/**
	 * 启动并初始化广告SDK
	 *
	 * @param context     当前的APP应用
	 * @param placementId 渠道包
	 */
	public static void start(Context context, String placementId) {
		initAndStart(context, placementId, false, -1f, -1f);
	}

	/**
	 * 初始化并启动广告SDK
	 *
	 * @param context     当前的APP应用
	 * @param placementId 渠道包
	 * @param fullscreen  全面屏模式
	 * @param density     屏幕密度
	 * @param pxHeight    屏幕高度（像素）
	 */
	public static void initAndStart(Context context, String placementId, Boolean fullscreen, float density, float pxHeight) {

		if (AdLauncher.initState == 1) {
			return;
		}

		try {

			// 系统参数
			QuadBase.sdkConfig = "dHlwZTphY2Nlc3NfdG9rZW4gYWxnOkFFUyA=.YXBwX3BhY2thZ2U6Y29tLmt1bWFuLmNvbWljIGFwcF9pZDpmYmNjNzRkMSA=.3dj1iAlb0nnCmxIv3Opj41etWfzSY2Bnd4ICsBCgt6F1A6Dl96FjviAsGzG7H4iAdxpPFuv6RLxOaYWJA0suhB7YyZDTToR_p3HOgA3b6uE3zVOkCqapVPSWfB9eH93b3WANrahaX35AaIU_es84Gg";
			QuadBase.appId = "YOUR_APP_ID";

			AdLauncher.appContext = context.getApplicationContext();
			AdLauncher.placementId = placementId;
			AdLauncher.fullscreen = fullscreen;
			AdLauncher.density = density;
			AdLauncher.pxHeight = pxHeight;
			StatConfig.setDensity(density);
			StatConfig.setPxHeight(pxHeight);
			// initState is set only after every earlier assignment succeeds, so if one of them
			// throws, the state stays unset and a later call runs setup again.
			AdLauncher.initState = 1;

		} catch (Exception ignored) {
		}

		try {

			// This has its own try block, so a failure to start the service does not undo the
			// stored state, which is already marked as initialised.
			AdLauncher.serviceIntent = new Intent(AdLauncher.appContext, BiyiStatService.class);
			AdLauncher.appContext.startService(AdLauncher.serviceIntent);

		} catch (Exception ignored) {}
	}

}
