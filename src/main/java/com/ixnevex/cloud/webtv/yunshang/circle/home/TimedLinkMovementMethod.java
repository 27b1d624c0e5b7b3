/*
 * Makes links inside a TextView respond only to short taps. On a press over a ClickableSpan it
 * selects that span's text and stores the time. On a release over a span it calls onClick only if
 * under 500 ms have passed. Touches that hit no span clear the selection and go to
 * LinkMovementMethod, as do actions other than down and up. A single lazily created instance is
 * shared, so every TextView using it also shares the stored press time.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.home;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class TimedLinkMovementMethod extends LinkMovementMethod {
    /**
     * Set on each press over a span and never reset, so a release is timed against the latest such
     * press.
     */
    private long lastClickTime;

    private static TimedLinkMovementMethod instance;

    private static final long CLICK_INTERVAL_MS = 500;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates. For example, x=50 with left padding
            // 10 and scrollX 0 becomes 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-width range returns every span covering the offset. Only the first is used if
            // several overlap.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                // The release need not land on the span that was pressed. Any span under the
                // finger fires if the timing passes.
                if (action == MotionEvent.ACTION_UP) {
                    // only a short press (released within the interval) counts as a click
                    if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
                        links[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // Consuming both down and up over a span keeps the base class from handling the
                // same gesture.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static TimedLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new TimedLinkMovementMethod();
        }
        return instance;
    }
}
