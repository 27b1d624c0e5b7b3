// Stand-in for the ad SDK's loaded-ad base (an ad service, not rebuilt): its data, the show reports when
// its view is shown, the click reports and the landing page on a tap.
package cn.com.ad4.quad.a;

import android.app.Activity;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.ad4.quad.core.AdUtils;

public class a {

	protected JSONObject data;

	public JSONObject a() {
		return data;
	}

	public void a(View view) throws JSONException {
		report(data.getJSONArray("show_report"));
	}

	public void a(Activity activity, View view, String downX, String downY, String upX, String upY) {
		report(data.optJSONArray("click_report"));
		AdUtils.openTarget(activity, data, "", data.optString("landing_url").replaceAll("A_CLK_PNT_DOWN_X", downX).replaceAll("A_CLK_PNT_DOWN_Y", downY).replaceAll("A_CLK_PNT_UP_X", upX).replaceAll("A_CLK_PNT_UP_Y", upY), "");
	}

	private static void report(JSONArray urls) {
		for (int i = 0; urls != null && i < urls.length(); i++) {
			final String url = urls.optString(i);
			new Thread(() -> AdUtils.report(url, "")).start();
		}
	}
}
