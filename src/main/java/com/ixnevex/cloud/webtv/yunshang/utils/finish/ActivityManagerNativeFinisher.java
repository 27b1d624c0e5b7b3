/*
 * Finishes the activity that a lifecycle message refers to, through reflective calls to
 * ActivityManagerNative. The launch hook reads the token from the message object's private token
 * field; the resume, pause and stop hooks cast the message object itself to the token. Every hook
 * catches and prints any failure.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.finish;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityManagerNativeFinisher implements MessageHandler {

	@Override
	public void handleLaunchActivity(Message msg) {
		try {
			Object obj = msg.obj;
			Class clazz = obj.getClass();
			Field field = clazz.getDeclaredField("token");
			field.setAccessible(true);
			IBinder token = (IBinder) field.get(obj);
			finishActivityToken(token);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public void handleResumeActivity(Message msg) {
		try {
			IBinder token = (IBinder) msg.obj;
			finishActivityToken(token);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public void handlePauseActivity(Message msg) {
		try {
			IBinder token = (IBinder) msg.obj;
			finishActivityToken(token);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public void handleStopActivity(Message msg) {
		try {
			IBinder token = (IBinder) msg.obj;
			finishActivityToken(token);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Calls the three-argument finishActivity with the token, result code 0 and no result intent;
	 * the class returned by getDefault must declare exactly that signature, or
	 * NoSuchMethodException is thrown.
	 */
	private void finishActivityToken(IBinder token) throws Exception {
		Class<?> activityManagerNativeClass = Class
				.forName("android.app.ActivityManagerNative");
		Method m1 = activityManagerNativeClass.getDeclaredMethod("getDefault");
		Object iActivityManager = m1.invoke(null);
		Method finishActivityMethod = iActivityManager.getClass()
				.getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class);
		finishActivityMethod.invoke(iActivityManager, token, 0, null);
	}
}
