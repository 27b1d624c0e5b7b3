package com.ixnevex.cloud.webtv.yunshang.view.arcprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree arc filled in proportion to the progress, with a renderer drawing its centre.
 */
public class ArcProgress extends View {

    public interface CenterRenderer {
        void draw(Canvas canvas, RectF arcBounds, float centerX, float centerY, float strokeWidth, int progress);
    }

    private static final int SWEEP = 270;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float strokeWidth = 20;
    private int progress;
    private int max = 100;
    private int trackColor = Color.LTGRAY;
    private int progressColor = Color.RED;
    private CenterRenderer centerRenderer;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setCenterRenderer(CenterRenderer centerRenderer) {
        this.centerRenderer = centerRenderer;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        bounds.set(strokeWidth / 2, strokeWidth / 2, size - strokeWidth / 2, size - strokeWidth / 2);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(trackColor);
        canvas.drawArc(bounds, 135, SWEEP, false, paint);
        paint.setColor(progressColor);
        canvas.drawArc(bounds, 135, SWEEP * progress / (float) max, false, paint);
        if (centerRenderer != null) {
            centerRenderer.draw(canvas, bounds, bounds.centerX(), bounds.centerY(), strokeWidth, progress);
        }
    }
}
