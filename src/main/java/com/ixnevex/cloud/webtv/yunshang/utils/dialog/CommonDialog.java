/*
 * Wraps a Dialog in a fluent builder: the layout is inflated into the dialog, chosen views get
 * click handlers that dismiss first, and show places the window and displays it. setLayout has to
 * come before setOnClickListener, setDismissButton and setOnClick, since they look views up in the
 * inflated content.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog of any layout; a tap on a view given a listener closes it first.
 */
public class CommonDialog {

    public static class DialogBuilder {
        private final Activity activity;
        private final Dialog dialog;
        private View contentView;
        private int gravity = Gravity.CENTER;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
            this.dialog = new Dialog(activity, DialogTheme.getEasyDialogStyle());
        }

        public DialogBuilder setLayout(int layoutId) {
            // Inflated with a null parent, so the layout params declared on the layout's root are
            // not applied.
            contentView = LayoutInflater.from(activity).inflate(layoutId, null);
            dialog.setContentView(contentView);
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public DialogBuilder setDismissButton(int viewId) {
            return setOnClickListener(viewId, null);
        }

        public DialogBuilder setOnClickListener(int viewId, final View.OnClickListener listener) {
            // Without a layout, or for an id not in it, the call does nothing.
            View view = contentView == null ? null : contentView.findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before the listener runs means the listener sees the dialog
                        // already closed.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
            }
            return this;
        }

        public DialogBuilder setOnClick(int viewId, View.OnClickListener listener) {
            return setOnClickListener(viewId, listener);
        }

        public Dialog show() {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                // Only an exact BOTTOM stretches the window to full width; BOTTOM combined with
                // other gravity flags keeps the default size.
                if (gravity == Gravity.BOTTOM) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            // A finishing activity gets no dialog shown, but the dialog is still returned.
            if (!activity.isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
    }
}
