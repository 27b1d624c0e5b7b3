// Stand-in for the ad SDK's stat settings (not rebuilt): takes the screen values AdLauncher hands it and keeps none.
package cn.com.ad4.stat;

public final class StatConfig {
	public static void setDensity(float value) {
	}

	public static void setPxHeight(float value) {
	}
}
