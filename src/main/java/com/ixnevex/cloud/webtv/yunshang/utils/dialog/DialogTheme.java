/*
 * Holds the style resources that the dialog builders read when they create their Dialog. Each
 * builder reads the EasyDialog style once in its constructor, so a setter call only affects
 * dialogs built after it.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import android.support.annotation.StyleRes;

import com.ixnevex.cloud.webtv.yunshang.R;

public class DialogTheme {

    /**
     * Static, so this one value is shared by every builder in the process until a setter replaces
     * it.
     */
    private static int easyDialogStyle = R.style.EasyDialogStyle;

    private static int easyListDialogStyle = R.style.EasyListDialogStyle;

    /**
     * 设置EasyDialog Style
     *
     * @param style style
     */
    public static void setEasyDialogStyle(@StyleRes int style) {
        easyDialogStyle = style;
    }

    /**
     * 设置EasyListDialog Style
     *
     * @param style style
     */
    public static void setEasyListDialogStyle(@StyleRes int style) {
        easyListDialogStyle = style;
    }

    public static int getEasyDialogStyle() {
        return easyDialogStyle;
    }

    public static int getEasyListDialogStyle() {
        return easyListDialogStyle;
    }
}
