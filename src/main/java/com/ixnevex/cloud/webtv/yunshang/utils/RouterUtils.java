/*
 * Starts screens through the Router library by route name, optionally with a request code for a
 * result, a fade transition, extras from a Bundle, or after a delay. Each method builds a fresh
 * request and sends it at once, except goToLoginDelayed.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.chenenyu.router.Router;

/**
 * Opens screens by route name.
 */
public class RouterUtils {

    public static void goToLoginDelayed(final Context context, int delayMs) {
        // Posting to the main looper lets this be called from any thread; the context is held
        // until the delay ends.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.build("newlogin_code").go(context);
            }
        }, delayMs);
    }

    public static void navigate(String route, Object from) {
        Router.build(route).go(from);
    }

    /**
     * The request code comes back in the activity's onActivityResult.
     */
    public static void navigateForResult(String route, Activity activity, int requestCode) {
        Router.build(route).requestCode(requestCode).go(activity);
    }

    public static void navigateFragment(String route, Fragment fragment) {
        Router.build(route).go(fragment);
    }

    public static void navigateFragmentForResult(String route, Fragment fragment, int requestCode) {
        Router.build(route).requestCode(requestCode).go(fragment);
    }

    public static void navigateWithAlphaAnim(String route, Activity activity) {
        Router.build(route).anim(android.R.anim.fade_in, android.R.anim.fade_out).go(activity);
    }

    public static void navigateWithBundle(String route, Bundle bundle, Context context) {
        Router.build(route).with(bundle).go(context);
    }
}
