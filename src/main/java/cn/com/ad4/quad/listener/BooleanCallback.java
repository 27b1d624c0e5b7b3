/*
 * Callback that reports either a boolean result or a cancel flag; AdDialog passes one to
 * DeeplinkHandler.open.
 */
package cn.com.ad4.quad.listener;

public interface BooleanCallback {
	void onResult(Boolean isInstalled);

	void onCancel(Boolean userCancel);
}
