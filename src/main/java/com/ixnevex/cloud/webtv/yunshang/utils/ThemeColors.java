/*
 * Resolves the theme's tab and text colours from colour resources through the application context
 * from AppContext, looking each one up again on every call.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.support.v4.content.ContextCompat;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;

/**
 * Tab text colours of the app theme, from the colour resources.
 */
public class ThemeColors {

    public static int getAppThemeColor() {
        return color(R.color.global_base);
    }

    public static int getHomeTabColor() {
        return color(R.color.global_black_lv2);
    }

    public static int getBaseNormalColor() {
        return color(R.color.global_black_lv1);
    }

    public static int getUnselectedColor() {
        return color(R.color.global_gray_lv2);
    }

    /**
     * ContextCompat gives the resolved ARGB value, not the resource id.
     */
    private static int color(int id) {
        return ContextCompat.getColor(AppContext.getInstance(), id);
    }
}
