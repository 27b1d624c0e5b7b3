package com.ixnevex.cloud.webtv.yunshang.view.arcprogressbar;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * The arc progress view's centre renderer, which ArcTextRenderer and ArcBitmapRenderer implement;
 * no screen shows the arc itself.
 */
public class ArcProgress {

    public interface CenterRenderer {
        /**
         * Draws the centre content inside arcBounds; progress is passed through as given, with no
         * range enforced here.
         */
        void draw(Canvas canvas, RectF arcBounds, float centerX, float centerY, float strokeWidth, int progress);
    }
}
