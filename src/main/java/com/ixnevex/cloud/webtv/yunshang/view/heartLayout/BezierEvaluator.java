/*
 * Animator evaluator that moves a point along a cubic Bézier curve whose start and end come from
 * the animation and whose two control points are fixed when it is built.
 */
package com.ixnevex.cloud.webtv.yunshang.view.heartLayout;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public Object evaluate(float time, Object startValue, Object endValue) {
        return interpolate(time, (PointF) startValue, (PointF) endValue);
    }

    /**
     * Cubic Bernstein form (1-t)^3 P0 + 3(1-t)^2 t P1 + 3(1-t) t^2 P2 + t^3 P3 applied to x and y
     * separately; time 0 gives the start point, 1 the end, and at 0.5 the weights are 0.125,
     * 0.375, 0.375 and 0.125.
     */
    public PointF interpolate(float time, PointF startValue, PointF endValue) {
        float timeLeft = 1.0f - time;
        // A new PointF is built on each call, so values handed to the animator are not shared
        // between frames.
        PointF result = new PointF();//结果
        result.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * time * (pointF1.x)
                + 3 * timeLeft * time * time * (pointF2.x)
                + time * time * time * (endValue.x);

        result.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * time * (pointF1.y)
                + 3 * timeLeft * time * time * (pointF2.y)
                + time * time * time * (endValue.y);

        return result;
    }
}
