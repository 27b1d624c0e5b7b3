/*
 * Finishes an activity for launch messages only. It gets the activity manager through
 * ActivityManager.getService by reflection and calls a four-argument finishActivity whose last
 * argument is an int. The token is sought three ways in order: casting the message object to
 * TokenHolder, calling its getActivityToken method, then reading its mActivityToken field. Each
 * failure is printed and the next way is tried. The resume, pause and stop hooks do nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.finish;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityManagerServiceFinisher implements MessageHandler {

	@Override
	public void handleLaunchActivity(Message msg) {
		// try each way of obtaining the activity token in turn
		try {
			finishViaTokenHolder(msg);
		} catch (Throwable throwable1) {
			throwable1.printStackTrace();
			try {
				finishViaActivityTokenMethod(msg);
			} catch (Throwable throwable2) {
				throwable2.printStackTrace();
				try {
					finishViaActivityTokenField(msg);
				} catch (Throwable throwable3) {
					throwable3.printStackTrace();
				}
			}
		}
	}

	/**
	 * Left empty, so resume, pause and stop messages pass through without any activity being
	 * finished.
	 */
	@Override
	public void handleResumeActivity(Message msg) {

	}

	@Override
	public void handlePauseActivity(Message msg) {

	}

	@Override
	public void handleStopActivity(Message msg) {

	}

	/**
	 * Any throwable, whether from the cast or from the finish call, makes handleLaunchActivity
	 * move on to the next way.
	 */
	private void finishViaTokenHolder(Message msg) throws Throwable {
		TokenHolder holder = (TokenHolder) msg.obj;
		IBinder token = holder.getToken();
		finishActivityToken(token);
	}

	private void finishViaActivityTokenField(Message msg) throws Throwable {
		Object obj = msg.obj;
		Class<?> clazz = obj.getClass();
		Field field = clazz.getDeclaredField("mActivityToken");
		IBinder token = (IBinder) field.get(obj);
		finishActivityToken(token);
	}

	private void finishViaActivityTokenMethod(Message msg) throws Throwable {
		Object obj = msg.obj;
		Class<?> clazz = obj.getClass();
		// getDeclaredMethod finds only methods declared on the object's own class, not inherited
		// ones.
		Method method = clazz.getDeclaredMethod("getActivityToken");
		IBinder token = (IBinder) method.invoke(obj);
		finishActivityToken(token);
	}

	/**
	 * The final int argument is passed as 0, after result code 0 and a null result intent.
	 */
	private void finishActivityToken(IBinder token) throws Exception {
		Method getService = ActivityManager.class.getDeclaredMethod("getService");
		Object iActivityManager = getService.invoke(null);
		Method finishActivityMethod = iActivityManager.getClass().getDeclaredMethod("finishActivity", IBinder.class, int.class,
				Intent.class, int.class);
		// Needed so that a non-public finishActivity declared on the manager's class can still be
		// invoked.
		finishActivityMethod.setAccessible(true);
		finishActivityMethod.invoke(iActivityManager, new Object[]{token, 0, null, 0});
	}

}
