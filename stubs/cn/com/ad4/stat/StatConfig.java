// Stand-in for the ad SDK's stat settings (not rebuilt): keeps the screen values AdLauncher hands it.
package cn.com.ad4.stat;

public final class StatConfig {
	private static float density;
	private static float pxHeight;

	public static void setDensity(float value) {
		density = value;
	}

	public static void setPxHeight(float value) {
		pxHeight = value;
	}
}
