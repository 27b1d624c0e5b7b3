// Stand-in for the ad SDK's core base (an ad service, not rebuilt): the settings AdLauncher assigns; sdkConfig is kept as given.
package cn.com.ad4.quad.core;

import android.content.Context;
import android.content.Intent;

public class QuadBase {
	public static String sdkConfig;
	public static String appId;
	public static Context appContext;
	public static String placementId;
	public static Boolean fullscreen = false;
	public static float density;
	public static float pxHeight;
	public static int initState;
	public static Intent serviceIntent;
}
