/*
 * Callbacks for the four activity lifecycle messages; each implementation receives the raw Message
 * and extracts the token itself.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.finish;

import android.os.Message;

public interface MessageHandler {
	void handleLaunchActivity(Message msg);

	void handleResumeActivity(Message msg);

	void handlePauseActivity(Message msg);

	void handleStopActivity(Message msg);
}
