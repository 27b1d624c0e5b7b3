// Stand-in for ImmersionBar (not served on a registry): colours the status bar of an Activity;
// the one-letter methods are the names its callers use.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = -1;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar a(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** status bar colour resource */
    public ImmersionBar a(int colorRes) {
        statusBarColor = activity.getResources().getColor(colorRes);
        return this;
    }

    /** dark status bar icons */
    public ImmersionBar a(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** fits system windows */
    public ImmersionBar b(boolean fits) {
        activity.getWindow().getDecorView().setFitsSystemWindows(fits);
        return this;
    }

    /** dark status bar icons, where the device allows it */
    public ImmersionBar c(boolean darkFont) {
        return a(darkFont);
    }

    /** applies the settings */
    public void f() {
        // Below API 23 this stub leaves the status bar as it is, while ImmersionBar colours it
        // from API 19.
        if (Build.VERSION.SDK_INT >= 23) {
            if (statusBarColor != -1) activity.getWindow().setStatusBarColor(statusBarColor);
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** releases the activity */
    public void g() {
    }
}
