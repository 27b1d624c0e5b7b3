/*
 * Thin wrappers that start an activity, optionally for a result, and then set its enter and exit
 * animations.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Intent;

import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * Starts activities with a move or a fade transition.
 */
public class PendingUtils {
    /**
     * Names the two transition kinds the methods offer.
     */
    public enum PendingType {
        MOVE, ALPHA
    }

    public static void startWithMove(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // overridePendingTransition must directly follow the start call to apply to this launch.
        // The first animation is for the incoming activity and the second is for the current one.
        activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

    public static void startWithMoveForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

    public static void startWithAlpha(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Uses the platform's own fade animations, so no app resources are needed.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startWithAlphaForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
