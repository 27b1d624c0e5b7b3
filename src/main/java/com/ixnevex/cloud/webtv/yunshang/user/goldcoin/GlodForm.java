/*
 * Draws a line chart from values and times: setValues and setTimes only store the arrays, and
 * updateChart invalidates the view so onDraw runs with them. onDraw spaces the points evenly,
 * scales them against the largest value, and writes each value above its point and its time below
 * the plot.
 */
package com.ixnevex.cloud.webtv.yunshang.user.goldcoin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 金币走势图：每天的金币数连成折线，下方标出日期
 */
public class GlodForm extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both arrays start empty, so a chart with no data draws nothing.
     */
    private int[] values = new int[0];
    private String[] times = new String[0];

    public GlodForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.rgb(0xF5, 0x5A, 0x2C));
        linePaint.setStrokeWidth(4);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(24);
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public void setTimes(String[] times) {
        this.times = times;
    }

    public void updateChart() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting at 1 keeps the divisor positive when all values are zero or negative.
        int max = 1;
        for (int value : values) {
            max = Math.max(max, value);
        }
        // Points sit at step times 1 to n, leaving one step of margin at each side; with 4 values
        // on a 500 px view, step is 100 and x runs from 100 to 400.
        float step = getWidth() / (float) (values.length + 1);
        // Two text heights are kept free at the bottom for the time labels.
        float bottom = getHeight() - textPaint.getTextSize() * 2;
        for (int i = 0; i < values.length; i++) {
            float x = step * (i + 1);
            // The largest value rises 90% of bottom above it; with bottom 400, max 50 and a value
            // of 25, y is 400 - 400 * 0.9 * 25 / 50 = 220.
            float y = bottom - bottom * 0.9f * values[i] / max;
            if (i > 0) {
                // Each segment joins the previous point, recomputed here, to this one, so a single
                // value draws no line.
                canvas.drawLine(step * i, bottom - bottom * 0.9f * values[i - 1] / max, x, y, linePaint);
            }
            canvas.drawCircle(x, y, 6, linePaint);
            canvas.drawText(String.valueOf(values[i]), x, y - 10, textPaint);
            // times may be shorter than values, and missing labels are skipped; times beyond the
            // number of values are never drawn.
            if (i < times.length) {
                // Each label is centred under its point by taking off half its measured width.
                canvas.drawText(times[i], x - textPaint.measureText(times[i]) / 2, getHeight() - textPaint.getTextSize() / 2, textPaint);
            }
        }
    }
}
