/*
 * Draws the progress value as text centred on a given point inside an arc progress bar, with a
 * configurable colour and size that default to gray and 50.
 */
package com.ixnevex.cloud.webtv.yunshang.view.arcprogressbar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class ArcTextRenderer implements ArcProgress.CenterRenderer{

    private int textColor = Color.GRAY;
    private int textSize = 50;

    public ArcTextRenderer(){

    }

    public ArcTextRenderer(int textColor, int textSize){
        this.textColor = textColor;
        this.textSize = textSize;
    }

    @Override
    public void draw(Canvas canvas, RectF arcBounds, float transX , float transY ,float strokeWidth, int progress) {
        // draw the progress value centered on the given point
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(35);

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor); // 设置画笔颜色
        String text = String.valueOf(progress);

        //计算paint中心点
        float Y = (textPaint.descent() + textPaint.ascent()) / 2;
        //计算paint中心点下的字符宽度
        float mTextWidth=textPaint.measureText(text);
        //x是要绘制的文字居中的
        transX=transX-(mTextWidth/2);
        //y是文字绘制之后的中心点
        transY=transY-Y;
        // Ascent is negative and descent positive, so subtracting their mean lowers the baseline
        // by half the glyph height; e.g. ascent -40 and descent 10 give -15, so a centre y of 100
        // draws at baseline 115.
        canvas.drawText(text, transX, transY,textPaint);
    }
}
