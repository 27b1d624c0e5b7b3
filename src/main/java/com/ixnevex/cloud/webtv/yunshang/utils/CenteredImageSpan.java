/*
 * Keeps an inline drawable vertically centred against the text around it: getSize reshapes the
 * line's font metrics around the image, and draw centres the image in the line box it is given.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中显示的图片span
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // 拿到paint的测量数据
            int fontHeight = fmPaint.bottom - fmPaint.top;
            //拿到我们需要绘制的图片的高度
            int drHeight = rect.bottom - rect.top;
            // 求出图片的中线位置
            int centerY = drHeight / 2;
            // 将需要绘制的图片中线位置，对准paint的中线位置
            int y = centerY - (fontHeight / 4);
            // Example: an image 30 tall with a font height of 40 gives centerY 15, ascent -25 and
            // descent 5, so the span claims exactly the image height, raised by a quarter of the
            // font height.
            fm.ascent = -centerY - (fontHeight / 4);
            fm.top = fm.ascent;
            fm.bottom = y;
            fm.descent = y;
        }
        // The width comes from the drawable's bounds, so they must be set before layout or the
        // span measures 0 wide.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Example: a line box 60 tall and an image bottom of 40 give an offset of 10 below top.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }


}
