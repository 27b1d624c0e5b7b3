/*
 * Animates one heart view in a layout: it adds the child at the configured size, moves it along a
 * path from the base class, and removes it when the animation ends. A custom Animation translates
 * the child to the path point for the current fraction, turns it toward a random angle, pops its
 * scale up and settles it, and fades it out. A shared atomic counter of running animations makes
 * each new path rise further while others are in flight.
 */
package com.ixnevex.cloud.webtv.yunshang.view.heartLayout;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

public class HeartBubbleAnimator extends HeartAnimator {
    /**
     * Incremented on animation start and decremented on end; createPath adds 15 units of height
     * per running animation.
     */
    private final AtomicInteger runningCount = new AtomicInteger(0);
    /**
     * Removal is posted to the main looper so it runs after the current animation callback returns
     * rather than inside it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public HeartBubbleAnimator(HeartAnimConfig config) {
        super(config);
    }

    @Override
    public void addHeart(final View child, final ViewGroup heartLayout) {

        heartLayout.addView(child, new ViewGroup.LayoutParams(config.width, config.height));

        // Factor 2 doubles the base length in the path height; the count is read here before this
        // animation's own start increments it.
        Path path = createPath(runningCount, heartLayout, 2);

        // The random offset becomes the rotation in degrees the child reaches at the end of the
        // run.
        HeartPathAnimation anim = new HeartPathAnimation(path, nextRandomOffset(), heartLayout, child);

        anim.setDuration(config.duration);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                runningCount.incrementAndGet();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        heartLayout.removeView(child);
                    }
                });

                // The counter drops at once, while the view removal runs later from the posted
                // task.
                runningCount.decrementAndGet();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim.setInterpolator(new LinearInterpolator());

        child.startAnimation(anim);
    }

    static class HeartPathAnimation extends Animation {
        private PathMeasure pathMeasure;
        private float pathLength;
        private float rotationDegrees;
        private View target;

        public HeartPathAnimation(Path path, float rotationDegrees, View heartLayout, View child) {
            pathMeasure = new PathMeasure(path, false);
            pathLength = pathMeasure.getLength();
            target = child;
            this.rotationDegrees = rotationDegrees;
            // Each construction puts the parent layout, not the child, on a hardware layer.
            heartLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Only the position is taken from the path (POSITION_MATRIX_FLAG), so the child moves
            // without turning with the curve; e.g. at fraction 0.5 of a measured length of 600 it
            // sits 300 along the path.
            float distance = interpolatedTime * pathLength;
            Matrix matrix = t.getMatrix();
            pathMeasure.getMatrix(distance, matrix, PathMeasure.POSITION_MATRIX_FLAG);

            target.setRotation(interpolatedTime * rotationDegrees);

            // interpolatedTime * 3000 < 200 covers the first 1/15 of the run, where scale grows
            // from 0.2 to 1.1; up to 1/10 it eases back to 1.0, then stays at 1; e.g. fraction
            // 1/30 gives scale 0.65.
            if (interpolatedTime * 3000 < 200) {
                float scale = mapRange(interpolatedTime, 0.f, 0.2f / 3.f, 0.2f, 1.1f);
                target.setScaleX(scale);
                target.setScaleY(scale);
            } else if (interpolatedTime * 3000 < 300) {
                float scale = mapRange(interpolatedTime, 0.2f / 3.f, 0.3f / 3.f, 1.1f, 1.0f);
                target.setScaleX(scale);
                target.setScaleY(scale);
            } else {
                target.setScaleX(1.0f);
                target.setScaleY(1.0f);
            }

            // Alpha falls linearly from 1 to 0 over the run, since the interpolator is linear.
            t.setAlpha(1.0f - interpolatedTime);
        }
    }

    /**
     * Maps value linearly from [low1, high1] to [low2, high2]; equal low1 and high1 would divide
     * by zero.
     */
    private static float mapRange(double value, double low1, double high1, double low2, double high2) {
        return (float) ((value - low1) / (high1 - low1) * (high2 - low2) + low2);
    }
}
