/*
 * Implements the lifecycle message hooks by finishing the activity each message refers to, through
 * reflective calls to ActivityManagerNative. For a launch message, the token is read from the
 * message object's private token field; for resume, pause and stop, the message object itself is
 * cast to the token. Each hook catches and prints any failure, so a lookup that does not match the
 * running framework leaves the activity as it is.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.finish;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityManagerNativeBoolFinisher implements MessageHandler {

	@Override
	public void handleLaunchActivity(Message msg) {
		try {
			Object obj = msg.obj;
			Class clazz = obj.getClass();
			Field field = clazz.getDeclaredField("token");
			// setAccessible lets the private token field be read; without it, field.get throws
			// IllegalAccessException.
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
	 * Calls finishActivity with four arguments: the token, result code 0, no result intent, and a
	 * boolean passed as false. If the manager's class declares no such overload, getDeclaredMethod
	 * throws NoSuchMethodException and the calling hook prints it.
	 */
	private void finishActivityToken(IBinder token) throws Exception {
		Class<?> activityManagerNativeClass = Class
				.forName("android.app.ActivityManagerNative");
		Method m1 = activityManagerNativeClass.getDeclaredMethod("getDefault");
		Object iActivityManager = m1.invoke(null);
		Method finishActivityMethod = iActivityManager.getClass()
				.getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class,
						boolean.class);
		finishActivityMethod.invoke(iActivityManager, token, 0, null, false);
	}
}
