// Stand-in for the ad SDK's deeplink handler (an ad service, not rebuilt): opens the deeplink when an
// app takes it (and sends its reports), else the landing page.
package cn.com.ad4.quad.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;

import cn.com.ad4.quad.core.AdUtils;
import cn.com.ad4.quad.listener.BooleanCallback;

public class DeeplinkHandler {

	public void open(Activity activity, String adKey, String deeplinkUrl, String landingUrl, JSONArray report, String downX, String downY, String upX, String upY, BooleanCallback callback) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl));
		boolean installed = !deeplinkUrl.isEmpty() && intent.resolveActivity(activity.getPackageManager()) != null;
		if (installed) {
			activity.startActivity(intent);
			for (int i = 0; report != null && i < report.length(); i++) {
				final String url = report.optString(i);
				new Thread(() -> AdUtils.report(url, adKey)).start();
			}
		} else {
			AdUtils.openTarget(activity, null, adKey, landingUrl.replaceAll("A_CLK_PNT_DOWN_X", downX).replaceAll("A_CLK_PNT_DOWN_Y", downY).replaceAll("A_CLK_PNT_UP_X", upX).replaceAll("A_CLK_PNT_UP_Y", upY), "");
		}
		callback.onResult(installed);
	}
}
