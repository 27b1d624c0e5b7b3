/*
 * Shows one interstitial ad as a dialog that the back key cannot cancel. A WebView renders either
 * the ad's own html or a page built around its first image_url, with an ad label and a close
 * button drawn over it. On creation, the dialog fires each show_report URL on its own thread and
 * calls onAdShown. A release on the WebView fires the click_report URLs once, with the touch
 * coordinates substituted, and for image ads it then opens a deeplink or a download target
 * depending on action_type. The close button destroys the WebView, dismisses the dialog and calls
 * onAdClosed.
 */
package cn.com.ad4.quad.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.ad4.quad.core.AdUtils;
import cn.com.ad4.quad.listener.BooleanCallback;
import cn.com.ad4.quad.listener.InterstitialListener;

public class AdDialog extends AlertDialog {
	/**
	 * Becomes true when onCreate finds a non-empty html field. Such ads still send click reports
	 * and onAdClicked, but they skip all navigation.
	 */
	Boolean htmlMode = false;
	String adKey = "";
	/**
	 * Set after the first accepted release, so the click_report URLs are sent at most once per
	 * dialog, even if the user taps repeatedly.
	 */
	Boolean clickReported = false;
	Activity activity;
	InterstitialListener listener;
	JSONObject adData;
	/**
	 * Read once at construction. optInt returns 0 when action_type is missing, which selects the
	 * deeplink branch.
	 */
	int actionType;

	public AdDialog(Activity activity, JSONObject adData, String adKey, InterstitialListener listener) {
		super(activity);
		this.activity = activity;
		this.adKey = adKey;
		this.listener = listener;
		this.adData = adData;
		this.actionType = adData.optInt("action_type");
	}


	/**
	 * The coordinates of the latest press and release on the WebView, in view pixels and truncated
	 * to int. They replace the A_CLK_PNT_* placeholders in report and target URLs.
	 */
	int downX;
	int downY;
	int upX;
	int upY;
	/**
	 * Throttle for the download branch: it is cleared when a download fetch starts and restored by
	 * a timer one second later, so taps within that second do not start another fetch.
	 */
	Boolean canClick = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		double innerHeight = Double.parseDouble(AdUtils.getInnerHeight(activity));

		RelativeLayout interstitialsView = new RelativeLayout(activity);
		RelativeLayout.LayoutParams paramsInner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		interstitialsView.setLayoutParams(paramsInner);
		// A colour with alpha 00, which makes the container fully transparent.
		interstitialsView.setBackgroundColor(Color.parseColor("#00000000"));


		RelativeLayout.LayoutParams imgViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		imgViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// 内容
		/*
		 *  样式
		 */
		final WebView htmlView = new WebView(activity);
		htmlView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		WebSettings webSettings = htmlView.getSettings();
		htmlView.setBackgroundColor(Color.BLACK);

		// JavaScript and DOM storage are enabled so that supplied html can run scripts, file
		// access is disabled, and zooming is turned off.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setDomStorageEnabled(true);

		WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
		webSettings.setLayoutAlgorithm(layoutAlgorithm);

		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Chooses a default zoom from screen density: 240, 320 and 213 dpi map to FAR, 120 maps to
		// CLOSE, and 160 or any unlisted value maps to MEDIUM. For example, a 480 dpi screen falls
		// through to MEDIUM.
		int densityDpi = dm.densityDpi;
		if (densityDpi == 240) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == 160) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (densityDpi == 120) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (densityDpi == 320) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == 213) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}

		// optString returns an empty string when html is missing, which sends the ad down the
		// single-image path.
		String content = adData.optString("html");
		String imageSrc;
		if (content.equals("")) {
			//只针对单张图片。
			imageSrc = "";
			try {
				// Only the first entry is used. If image_url is missing or empty, the exception is
				// printed and imageSrc stays empty, which gives the background an empty url.
				JSONArray imageUrl = adData.getJSONArray("image_url");
				imageSrc = imageUrl.getString(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The image address passes through encodeStyleUrl before it is placed inside
			// url('...') in the style attribute, so quotes, brackets and angle brackets are
			// percent-encoded instead of ending that value.
			content = "<html>\n" +
					"<head>\n" +
					"<meta charset=\\\"utf-8\\\"><meta name=\\\"viewport\\\"\u00a0content=\\\"width=device-width, initial-scale=1.0, maximum-scale=1.0,\u00a0user-scalable=no\\\">\n" +
					"<style type=\\\"text/css\\\">html,body{width:100%;margin:100%;padding:0;}body{background-size:cover;background-position:center;background-repeat:no-repeat;}</style>\n" +
					"</head><body style=\"background-image:url('" + encodeStyleUrl(imageSrc) + "');background-repeat:no-repeat;background-size:100%\">\n</body>\n</html>";
		} else {
			this.htmlMode = true;
		}
		// Loaded as a string against an about:blank base, so there is no page URL for relative
		// links to resolve against.
		htmlView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
		/*
		 *  样式结束
		 */

		// 广告标志
		final TextView adSign = new TextView(activity);
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		logoParams.setMargins(0, 0, 0, 0);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adSign.setLayoutParams(logoParams);
		adSign.setTextColor(Color.WHITE);
		adSign.setPadding(4, 2, 4, 4);
		// The alpha byte 0x95 makes the grey label background partly transparent over the ad.
		adSign.setBackgroundColor(0x95999999);
		adSign.setText("广告");
		adSign.setTextSize(10);

		// 关闭按钮
		final TextView closeButton = new TextView(activity);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.setMargins(0, 0, 0, 0);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(closeParams);
		closeButton.setTextColor(Color.WHITE);
		// Negative vertical padding pulls the large × glyph closer to the top edge.
		closeButton.setPadding(10, -10, 10, -10);
		closeButton.setBackgroundColor(0x99999999);
		closeButton.setText("×");
		closeButton.setTextSize(30);

		htmlView.setLayoutParams(imgViewParams);
		// This replaces the MATCH_PARENT params set earlier, so the container wraps its children
		// when used as the dialog content.
		interstitialsView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		//视图
		interstitialsView.removeAllViews();
		// Children draw in the order they are added, so the label and the close button sit on top
		// of the WebView.
		interstitialsView.addView(htmlView);
		interstitialsView.addView(adSign, logoParams);
		interstitialsView.addView(closeButton, closeParams);
		setContentView(interstitialsView);
		/*
		 * 广告点击
		 */
		htmlView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = (int) event.getX();
					downY = (int) event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					upX = (int) event.getX();
					upY = (int) event.getY();
					// A release at x or y of 0 or less is ignored entirely: no reports are sent,
					// there is no navigation, and onAdClicked is not called.
					if (upX <= 0 || upY <= 0) {
						return false;
					}
					final String s_downX = String.valueOf(downX);
					final String s_downY = String.valueOf(downY);
					final String s_upX = String.valueOf(upX);
					final String s_upY = String.valueOf(upY);
					String target = "";
					try {
						if (!clickReported) {
							final JSONArray clickReport = adData.getJSONArray("click_report");
							final int clickReportLength = clickReport.length();
							if (clickReportLength > 0) {
								for (int i = 0; i < clickReportLength; i++) {
									final int a = i;
									Thread reportThread = new Thread() {
										@Override
										public void run() {
											try {
												// For example, a press at (120, 340) and a release
												// at (122, 338) turn A_CLK_PNT_DOWN_X into 120 and
												// A_CLK_PNT_UP_Y into 338. Each URL is sent on its
												// own thread.
												AdUtils.report(clickReport.getString(a).replaceAll("A_CLK_PNT_DOWN_X", s_downX).replaceAll("A_CLK_PNT_DOWN_Y", s_downY).replaceAll("A_CLK_PNT_UP_X", s_upX).replaceAll("A_CLK_PNT_UP_Y", s_upY), adKey);
											} catch (JSONException ignored) {
											}
										}
									};
									reportThread.start();
								}
							}
							// This is reached only if click_report exists. If it is missing,
							// getJSONArray throws into the outer catch, and this flag stays false.
							clickReported = true;
						}
						if (htmlMode) {
							// HTML广告不做跳转处理
						} else {
							if (actionType == 0) {
								//深度交互
								new DeeplinkHandler().open(activity, adKey, adData.optString("deeplink_url"), adData.getString("landing_url"), adData.optJSONArray("deeplink_report"), s_downX, s_downY, s_upX, s_upY, new BooleanCallback() {
									@Override
									public void onResult(Boolean isInstalled) {
										isInstalled.booleanValue();
									}

									@Override
									public void onCancel(Boolean userCancel) {

									}
								});
							} else if (actionType == 1) {
								//下载
								target = adData.optString("req_download_url");
								// Without req_download_url, the landing_url with the coordinates
								// substituted is opened directly, with an empty click id.
								if (target.equals("")) {
									target = adData.optString("landing_url").replaceAll("A_CLK_PNT_DOWN_X", s_downX).replaceAll("A_CLK_PNT_DOWN_Y", s_downY).replaceAll("A_CLK_PNT_UP_X", s_upX).replaceAll("A_CLK_PNT_UP_Y", s_upY);
									AdUtils.openTarget(activity, adData, adKey, target, "");
								} else {
									// With req_download_url, the URL is fetched on a background
									// thread, and the JSON response supplies the actual target.
									if (canClick) {
										Thread downloadThread = new Thread() {
											@Override
											public void run() {
												String target2 = adData.optString("req_download_url").replaceAll("A_CLK_PNT_DOWN_X", s_downX).replaceAll("A_CLK_PNT_DOWN_Y", s_downY).replaceAll("A_CLK_PNT_UP_X", s_upX).replaceAll("A_CLK_PNT_UP_Y", s_upY);
												String rst = AdUtils.fetch(target2, adKey);
												// If the fetch result is not valid JSON, res stays
												// null, and nothing is opened from this tap.
												JSONObject res = null;
												try {
													res = new JSONObject(rst);
												} catch (JSONException e) {
													e.printStackTrace();
												}
												if (res != null) {
													// The worker thread needs its own Looper before it
													// can create the Handler below. Looper.loop then
													// keeps this thread running to process messages.
													Looper.prepare();
													Message message = new Message();
													final JSONObject finalRes = res;
													// The no-argument constructor binds to this worker
													// thread's Looper, so openTarget runs on that thread
													// and not on the UI thread.
													Handler handler = new Handler() {
														@Override
														public void handleMessage(Message msg) {
															super.handleMessage(msg);
															// Expects a "data" object holding dstlink and
															// clickid. If "data" is absent, nothing is opened.
															JSONObject data = finalRes.optJSONObject("data");
															if (data == null) {
																return;
															}
															AdUtils.openTarget(activity, adData, adKey, data.optString("dstlink"), data.optString("clickid"));
														}
													};
													message.what = 1;
													handler.sendMessage(message);
													Looper.loop();
												}
											}
										};
										downloadThread.start();
										// Cleared right after the fetch thread starts. The
										// one-second Timer sets it back and then cancels itself.
										canClick = false;
										final Timer timer = new Timer();
										timer.schedule(new TimerTask() {
											@Override
											public void run() {
												canClick = true;
												timer.cancel();
											}
										}, 1000);
									}
								}
							}
						}
					} catch (JSONException ignored) {
					}

					// Fires on every accepted release, including repeat taps and html ads, and
					// also when navigation aborted with a JSONException.
					if (listener != null) {
						listener.onAdClicked();
					}
					upX = 0;
					upY = 0;
				}
				// Returning false leaves the touch unconsumed, so the WebView still handles it
				// itself, for example for scrolling or for links in html ads.
				return false;
			}
		});

		/*
		 *  关闭广告
		 */
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The WebView is torn down before the dialog is dismissed. The listener must be
				// non-null here and in reportShow, because neither call site checks it.
				if (htmlView != null) {
					htmlView.removeAllViews();
					htmlView.destroy();
				}
				AdDialog.this.dismiss();
				listener.onAdClosed();
			}
		});

		// 数据上报
		reportShow();

		// 禁止通过返回键取消对话框
		setCancelable(false);
	}

	/**
	 * Becomes 1 once the show reports have been dispatched, which stops reportShow from sending
	 * them a second time.
	 */
	private int reported = 0;

	// 将图片地址编码后放入style属性中的url('...')
	private static String encodeStyleUrl(String url) {
		// Percent-encodes the characters that could end a quoted url('...') value or the
		// surrounding attribute or tag, plus control characters. It writes & as an HTML entity
		// because the result sits inside an attribute. For example, a(b) c becomes a%28b%29%20c.
		StringBuilder sb = new StringBuilder();
		for (char c : url.toCharArray()) {
			switch (c) {
				case '"': sb.append("%22"); break;
				case '\'': sb.append("%27"); break;
				case '(': sb.append("%28"); break;
				case ')': sb.append("%29"); break;
				case '\\': sb.append("%5C"); break;
				case '<': sb.append("%3C"); break;
				case '>': sb.append("%3E"); break;
				case ' ': sb.append("%20"); break;
				case '&': sb.append("&amp;"); break;
				default:
					// Control characters and DEL become two-digit hex escapes; for example, a
					// newline (code 10) becomes %0A.
					if (c < 0x20 || c == 0x7f) {
						sb.append(String.format("%%%02X", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}

	// 上报逻辑
	private void reportShow() {
		try {
			if (reported == 1) {
				return;
			}
			// If show_report is missing, this throws to the catch, so neither the reports nor
			// onAdShown happen, and reported stays 0.
			final JSONArray showReports = this.adData.getJSONArray("show_report");
			for (int i = 0; i < showReports.length(); i++) {
				final int a = i;
				Thread reportThread = new Thread() {
					@Override
					public void run() {
						try {
							// Entries are sent unchanged, with no coordinate substitution, because
							// no touch has happened yet.
							AdUtils.report(showReports.get(a).toString(), AdDialog.this.adKey);
						} catch (JSONException ignored) {
						}
					}
				};
				reportThread.start();
			}
			// Marked before the listener call, so an exception thrown from onAdShown still leaves
			// the reports counted as sent.
			reported = 1;
			this.listener.onAdShown();
		} catch (JSONException ignored) {
		}
	}
}
