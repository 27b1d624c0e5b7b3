/*
 * Builds a SpannableStringBuilder one segment at a time: each append records where its text
 * starts, and every setSpan call covers from there to the current end, so styling reaches only the
 * latest segment. Images and fixed-width gaps are appended as a single space carrying a span.
 * create and build return the same builder, so later appends still change text already handed out.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text: each append starts a segment, and the set* calls style the last segment.
 */
public class SpanUtils {

    private final Context context;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Offset where the latest segment begins, reset by every append.
     */
    private int start;

    public SpanUtils(Context context) {
        this.context = context;
    }

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        // Null appends an empty segment, so spans set next cover no characters.
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils appendImage(int resId, int align) {
        return appendImage(ContextCompat.getDrawable(context, resId), align);
    }

    public SpanUtils addImage(Drawable drawable) {
        return appendImage(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    private SpanUtils appendImage(Drawable drawable, int align) {
        // The space is the character the image span replaces; with a null drawable it stays a
        // plain space.
        append(" ");
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // ALIGN_CENTER gets CenteredImageSpan; any other value goes to ImageSpan as its
            // vertical alignment.
            setSpan(align == ImageSpan.ALIGN_CENTER ? new CenteredImageSpan(drawable) : new ImageSpan(drawable, align));
        }
        return this;
    }

    public SpanUtils appendSpace(final int size) {
        append(" ");
        // The span reports size pixels as its width and draws nothing, so the space becomes a
        // blank gap of exactly that width.
        return setSpan(new ReplacementSpan() {
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                return size;
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            }
        });
    }

    public SpanUtils setSpans(Object... spans) {
        for (Object span : spans) {
            setSpan(span);
        }
        return this;
    }

    public SpanUtils setSpan(Object span) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later outside this span.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        return setSpan(span);
    }

    public SpanUtils setBold() {
        return setSpan(new StyleSpan(Typeface.BOLD));
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
