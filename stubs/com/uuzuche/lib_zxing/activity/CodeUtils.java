// Stand-in for the zxing QR helper CodeUtils (not served on a registry): createImage gives a plain white
// bitmap of the asked size (with the logo drawn in its middle when given), not an encoded QR code.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class CodeUtils {
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (logo != null) {
            new Canvas(bitmap).drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
