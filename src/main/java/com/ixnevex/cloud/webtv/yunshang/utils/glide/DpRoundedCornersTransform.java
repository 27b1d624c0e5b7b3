/*
 * Rounds the corners of a Glide bitmap, with the radius given in dp and turned into pixels once at
 * construction. Glide calls transform, which hands the source to roundCorners. That method paints
 * the source through a clamped BitmapShader into a rounded rectangle on a same-sized ARGB_8888
 * bitmap, taken from the pool or newly made. outWidth and outHeight are not used, so the result
 * keeps the source's own size.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * @功能 为图片加上以dp为单位的圆角属性
 */
public class DpRoundedCornersTransform extends BitmapTransformation {

    private float radiusPx;

    public DpRoundedCornersTransform() {
        // Default radius of 4 dp, which is 8 px at density 2.0.
        this(4);
    }

    public DpRoundedCornersTransform(int radiusDp) {
        // Density comes from the system display metrics, so 10 dp at density 2.75 gives 27.5 px.
        radiusPx = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Unlike RoundedCornersTransform, a pooled bitmap is reused; the pool hands it over
        // cleared.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Falls back to a newly created bitmap of the same size when the pool returns none.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        // The same pixel radius is used on both axes; pixels outside the rounded corners are left
        // undrawn.
        canvas.drawRoundRect(rectF, radiusPx, radiusPx, paint);
        return bitmap;
    }
}
