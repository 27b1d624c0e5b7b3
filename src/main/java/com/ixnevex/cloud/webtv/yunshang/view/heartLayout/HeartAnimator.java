/*
 * Base for floating heart animations: it holds the configuration read from layout attributes and
 * one shared Random, and builds the random upward path a heart follows. The path is two joined
 * cubic curves from a start point near the layout's bottom up to a random height, drifting
 * sideways to two random x positions. It climbs higher for a larger factor and for each animation
 * already running. Subclasses place the heart in the layout and animate it along that path.
 */
package com.ixnevex.cloud.webtv.yunshang.view.heartLayout;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HeartAnimator {
    protected final HeartAnimConfig config;

    private final Random random;

    public HeartAnimator(HeartAnimConfig config) {
        this.config = config;

        random = new Random();
    }

    public abstract void addHeart(final View child, final ViewGroup heartLayout);

    public float nextRandomOffset() {
        // Gives a value in [-14.3, 14.3), e.g. nextFloat 0.75 gives 21.45 - 14.3 = 7.15.
        return random.nextFloat() * 28.6f - 14.3f;
    }

    public Path createPath(final AtomicInteger runningCount, final View heartLayout,
                           int factor) {
        Random random = this.random;
        // randomX must be positive, since Random.nextInt throws for a zero or negative bound; the
        // same holds for randomLength below.
        int rand_x_1 = random.nextInt(config.randomX);
        int rand_x_2 = random.nextInt(config.randomX);

        //  贝塞尔曲线Y轴基数
        int baseY = heartLayout.getHeight() - config.bottomMargin;

        // 动画垂直移动基础随机值
        int heightOffset = random.nextInt(config.randomLength) + config.length * factor + 15 * runningCount.intValue();
        // 设置第一个点的位移
        int bezierY1 = heightOffset / config.bezierFactor;
        // 贝塞尔曲线第一点x位移基础随机值
        int translateX1 = config.baseMargin + rand_x_1;
        int translateX2 = config.baseMargin + rand_x_2;
        // 贝塞尔曲线的终点
        int endY = baseY - heightOffset;
        // With length 100, factor 2, random part 30 and one running animation, heightOffset is 30
        // + 200 + 15 = 245; with baseY 1000 and bezierFactor 6, bezierY1 is 40, midY is 878 (245 /
        // 2 truncates to 122) and endY is 755. A bezierFactor of zero makes the division throw
        // ArithmeticException.
        int midY = baseY - heightOffset / 2;
        Path path = new Path();
        path.moveTo(config.startX, baseY);
        // The first control point sits straight above the start and the second straight below
        // (translateX1, midY), so the curve is vertical at both ends; the second curve leaves midY
        // going up the same way, which makes the joint smooth.
        path.cubicTo(config.startX, baseY - bezierY1, translateX1, midY + bezierY1, translateX1, midY);
        path.moveTo(translateX1, midY);
        path.cubicTo(translateX1, midY - bezierY1, translateX2, endY + bezierY1, translateX2, endY);
        return path;
    }

    public static class HeartAnimConfig {
        public int startX;
        public int bottomMargin;

        public int randomX;
        public int length, randomLength;
        public int bezierFactor;
        public int baseMargin;

        public int width, height;
        public int duration;

        public static HeartAnimConfig fromTypedArray(TypedArray a, float defaultInitX, float defaultBottomMargin, int baseMarginDip, int widthDip, int heightDip) {
            HeartAnimConfig config = new HeartAnimConfig();
            Resources res = a.getResources();

            // Dimensions come back in pixels and are truncated to int; defaults for start x and
            // bottom margin come from the caller, the others from app resources.
            config.startX = (int) a.getDimension(R.styleable.HeartLayout_anim_init_x, defaultInitX);
            config.bottomMargin = (int) a.getDimension(R.styleable.HeartLayout_anim_bottom_margin, defaultBottomMargin);

            config.randomX = (int) a.getDimension(R.styleable.HeartLayout_anim_bezier_x_rand,
                    res.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));

            config.length = (int) a.getDimension(R.styleable.HeartLayout_anim_length,
                    res.getDimensionPixelOffset(R.dimen.heart_anim_length));
            config.randomLength = (int) a.getDimension(R.styleable.HeartLayout_anim_length_rand,
                    res.getDimensionPixelOffset(R.dimen.heart_anim_length_rand));
            config.bezierFactor = a.getInteger(R.styleable.HeartLayout_anim_bezier_factor,
                    res.getInteger(R.integer.heart_anim_bezier_factor));
            // baseMargin, width and height are taken from the arguments as given, not from the
            // attributes.
            config.baseMargin = baseMarginDip;

            config.width = widthDip;
            config.height = heightDip;
            config.duration = a.getInteger(R.styleable.HeartLayout_anim_duration,
                    res.getInteger(R.integer.anim_duration));

            return config;
        }
    }
}
