/*
 * Builds a horizontal bar in code with a stretching text field and a red send label, and forwards
 * taps to an EditBarOnClickListener. The overridden setVisibility is the single place a dismissal
 * is recognised: going from visible to gone empties the field and calls onDismiss. With auto-hide
 * on, losing focus hides the keyboard and then goes through that same path.
 */
package com.ixnevex.cloud.webtv.yunshang.view.editbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Comment input bar: a text field and a send button. Going from visible to gone reports
 * onDismiss; with auto-hide it goes when the field loses focus. It has no emoji or image panel.
 */
public class EditBar extends LinearLayout {
    private final EditText editText;
    private EditBarOnClickListener listener;
    private boolean autoHide;

    public EditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        editText = new EditText(context);
        // Zero width with weight 1 lets the field take all the space the send label leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText("发送");
        send.setTextColor(Color.parseColor("#E53935"));
        // Padding is in raw pixels, not dp.
        send.setPadding(24, 16, 24, 16);
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSendClick();
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hiding the keyboard first and then calling setVisibility(GONE) clears the text
                // and reports onDismiss through the override below.
                if (!hasFocus && autoHide && getVisibility() == VISIBLE) {
                    hideKeyboard();
                    setVisibility(GONE);
                }
            }
        });
    }

    public void setActivity(Activity activity) {
    }

    public void setEmojiEnabled(boolean emojiEnabled) {
    }

    public void setImageEnabled(boolean imageEnabled) {
    }

    /**
     * Read on each focus loss, so it can change while the bar is shown.
     */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setEditBarOnClickListener(EditBarOnClickListener listener) {
        this.listener = listener;
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getContent() {
        // Trimmed, so whitespace-only input returns an empty string.
        return editText.getText().toString().trim();
    }

    public void showKeyboard(Activity activity) {
        // Focus is requested first so the keyboard attaches to this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only VISIBLE to GONE counts; INVISIBLE, or GONE again, neither clears the text nor calls
        // onDismiss.
        boolean dismissed = getVisibility() == VISIBLE && visibility == GONE;
        super.setVisibility(visibility);
        if (dismissed) {
            // Text is cleared after the bar is hidden, so the listener sees an empty field.
            editText.setText("");
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }
}
