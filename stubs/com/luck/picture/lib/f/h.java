// Stand-in for PictureSelector's screen utilities (not served on a registry), by its obfuscated name:
// a(context) is the screen width in pixels.
package com.luck.picture.lib.f;

import android.content.Context;

public class h {
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
