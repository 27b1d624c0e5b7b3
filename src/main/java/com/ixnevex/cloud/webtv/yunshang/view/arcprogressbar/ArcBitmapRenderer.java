/*
 * Draws a drawable resource as a circular picture in the middle of an arc progress bar. The bitmap
 * is decoded once when the renderer is built, scaled lazily on the first draw to fit inside the
 * stroke, then masked to a circle on every draw.
 */
package com.ixnevex.cloud.webtv.yunshang.view.arcprogressbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class ArcBitmapRenderer implements ArcProgress.CenterRenderer {

    private Context context;
    private int resourceId;
    private Bitmap scaledBitmap;
    private Bitmap sourceBitmap;
    public ArcBitmapRenderer(Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
        // Decoded eagerly so that every later draw scales and reuses this same source bitmap.
        this.sourceBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    @Override
    public void draw(Canvas canvas, RectF arcBounds, float center_x, float center_y, float strokeWidth, int transparentSweepAngle) {
        // Scaled only once, so the size comes from the first arcBounds and later bound changes do
        // not resize it; both sides use arcBounds.right minus two stroke widths, e.g. right 300
        // and stroke 20 give a 260x260 bitmap.
        if (scaledBitmap == null) {
            scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                    (int) (arcBounds.right - 2 * strokeWidth), (int) (arcBounds.right - 2 * strokeWidth),
                    false);
        }

        // draw the bitmap clipped to a circle
        Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                scaledBitmap.getWidth(), scaledBitmap.getHeight());
        float left = center_x - outputBitmap.getWidth() / 2;
        float top = center_y - outputBitmap.getHeight() / 2;
        Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The opaque circle is drawn first as the mask; switching the same paint to SRC_IN then
        // keeps bitmap pixels only where the circle already covers, which gives the round clip.
        canvas.drawCircle(center_x, center_y, (arcBounds.right-2*strokeWidth)/2, backPaint);
        backPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(outputBitmap, left, top, backPaint);
    }
}
