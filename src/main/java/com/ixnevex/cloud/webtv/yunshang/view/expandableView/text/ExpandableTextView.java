/*
 * Shows text capped at five lines with a 全文/收起 toggle underneath, shown only when the text really
 * runs longer. setText first shows the text uncapped and then posts applyState, which counts the
 * laid-out lines and then collapses or expands the text. Whether a text is open is kept in one
 * static SparseBooleanArray keyed by list position and shared by every instance, so a view reused
 * for another row picks up that row's state.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView.text;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text cut to a few lines with a 全文/收起 toggle; in lists the open state is kept per position.
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 5;
    private final TextView textView;
    private final TextView toggleView;
    /**
     * Shared across all instances, keyed only by position; a missing key reads as false, which
     * means collapsed.
     */
    private static final SparseBooleanArray expandedStates = new SparseBooleanArray();
    private int position;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#222222"));
        toggleView = new TextView(context);
        toggleView.setTextColor(Color.parseColor("#E53935"));
        toggleView.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state for the position this view last got in setText, then
                // redraws. For example, false becomes true, and applyState raises the cap and
                // shows 收起.
                expandedStates.put(position, !expandedStates.get(position));
                applyState();
            }
        });
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(CharSequence text, int position) {
        this.position = position;
        textView.setText(text);
        // The cap is lifted before counting, otherwise a reused view still capped at five lines
        // would never report more than five and the toggle would stay hidden.
        textView.setMaxLines(Integer.MAX_VALUE);
        toggleView.setVisibility(GONE);
        // Posted because getLayout is null until the text has been laid out; an eight-line text
        // then collapses to five lines with 全文.
        textView.post(new Runnable() {
            @Override
            public void run() {
                applyState();
            }
        });
    }

    public void setContent(CharSequence text, int position) {
        setText(text, position);
    }

    private void applyState() {
        // No layout yet, or five lines or fewer: the text stays uncapped and the toggle stays
        // hidden.
        if (textView.getLayout() == null || textView.getLayout().getLineCount() <= COLLAPSED_LINES) {
            toggleView.setVisibility(GONE);
            return;
        }
        boolean expanded = expandedStates.get(position);
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? "收起" : "全文");
        toggleView.setVisibility(VISIBLE);
    }
}
