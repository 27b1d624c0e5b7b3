/*
 * Type that the service finisher casts messages to; getToken returns null.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.finish;

import android.os.IBinder;

public class TokenHolder {

	public IBinder getToken() {
		return null;
	}

}
