// Stand-in for the ad SDK's helpers (an ad service, not rebuilt): no ad is ever served, reports and
// fetches are plain GETs, a target opens in the browser.
package cn.com.ad4.quad.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AdUtils {
	public static final int NO_AD = 204;
	public static final String NO_AD_REASON = "no ad";

	public static void noAd(Runnable report) {
		new Handler(Looper.getMainLooper()).post(report);
	}

	public static String getInnerHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return String.valueOf(dm.heightPixels);
	}

	public static String fetch(String url, String adKey) {
		try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
			return response.body().string();
		} catch (Exception e) {
			return "";
		}
	}

	public static void report(String url, String adKey) {
		fetch(url, adKey);
	}

	public static void openTarget(Activity activity, JSONObject adData, String adKey, String target, String clickId) {
		if (!target.isEmpty()) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
		}
	}
}
