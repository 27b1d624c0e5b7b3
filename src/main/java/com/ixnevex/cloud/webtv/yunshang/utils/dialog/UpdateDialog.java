/*
 * Builds and shows a custom update prompt from the layout_update_dialog layout, sized to 80% of
 * the screen width. The Builder creates the Dialog and finds its views in its constructor, so each
 * setter writes straight into those views and returns the Builder for chaining. Each button setter
 * makes its button visible and records that the button exists. It also wires a click handler that
 * dismisses the dialog before calling the caller's listener. show() reads the two recorded flags
 * to reveal the divider lines, so it must be called after the button setters.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

public class UpdateDialog {

    /**
     * Owns exactly one Dialog, created once in the constructor and reused by every call, so text
     * set after show() changes the visible dialog directly.
     */
    public static class Builder {

        private Context context;
        private Dialog dialog;
        private View contentView;
        private ViewHolder2 viewHolder;
        /**
         * Each flag is set to true by its button setter and is never reset; show() uses both to
         * decide which divider lines to reveal.
         */
        private boolean hasPositive = false;
        private boolean hasNegative = false;

        /**
         * Takes an Activity, keeps it as a plain Context, and builds the dialog at once, so
         * viewHolder is non-null for every setter below.
         */
        public Builder(Activity context) {
            this.context = context;
            buildDialog();
        }

        public Builder setIcon(int resId) {
            viewHolder.icon.setImageResource(resId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            viewHolder.title.setText(title);
            return this;
        }

        /**
         * colorRes is a color resource id resolved through ContextCompat.getColor, not a packed
         * color value; the same holds for every colorRes parameter in this builder.
         */
        public Builder setTitle(CharSequence title, int colorRes) {
            viewHolder.title.setText(title);
            viewHolder.title.setTextColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setTitle(int resId) {
            viewHolder.title.setText(resId);
            return this;
        }

        public Builder setTitle(int resId, int colorRes) {
            viewHolder.title.setText(resId);
            viewHolder.title.setTextColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        /**
         * The version text has only a colored form, so a color resource must always be supplied
         * with it.
         */
        public Builder setVersionCode(CharSequence version, int colorRes) {
            viewHolder.versionCode.setText(version);
            viewHolder.versionCode.setTextColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setMessage(CharSequence message) {
            viewHolder.message.setText(message);
            return this;
        }

        public Builder setMessage(CharSequence message, int colorRes) {
            viewHolder.message.setText(message);
            viewHolder.message.setTextColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setMessage(int resId) {
            viewHolder.message.setText(resId);
            return this;
        }

        public Builder setMessage(int resId, int colorRes) {
            viewHolder.message.setText(resId);
            viewHolder.message.setTextColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        /**
         * Calling this again replaces the earlier click handler, so only the last listener passed
         * is kept.
         */
        public Builder setPositiveButton(CharSequence text, final View.OnClickListener clickListener) {
            viewHolder.positiveButton.setVisibility(View.VISIBLE);
            hasPositive = true;
            viewHolder.positiveButton.setText(text);
            viewHolder.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before the listener runs, so the listener sees a closed dialog;
                    // with a null listener the button only closes the dialog.
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final View.OnClickListener clickListener, int colorRes) {
            viewHolder.positiveButton.setVisibility(View.VISIBLE);
            hasPositive = true;
            viewHolder.positiveButton.setText(text);
            viewHolder.positiveButton.setTextColor(ContextCompat.getColor(context, colorRes));
            viewHolder.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            return this;
        }

        /**
         * Mirrors setPositiveButton for the negative button, including the dismiss-then-call order
         * and the null-listener case.
         */
        public Builder setNegativeButton(CharSequence text, final View.OnClickListener clickListener) {
            viewHolder.negativeButton.setVisibility(View.VISIBLE);
            hasNegative = true;
            viewHolder.negativeButton.setText(text);
            viewHolder.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final View.OnClickListener clickListener, int colorRes) {
            viewHolder.negativeButton.setVisibility(View.VISIBLE);
            hasNegative = true;
            viewHolder.negativeButton.setText(text);
            viewHolder.negativeButton.setTextColor(ContextCompat.getColor(context, colorRes));
            viewHolder.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            return this;
        }

        /**
         * Delegates to Dialog; with false, the back key no longer cancels the dialog.
         */
        public Builder setCancelable(boolean flag) {
            dialog.setCancelable(flag);
            return this;
        }

        /**
         * Delegates to Dialog and decides whether a touch outside the dialog window cancels it.
         */
        public Builder setCanceledOnTouchOutside(boolean flag) {
            dialog.setCanceledOnTouchOutside(flag);
            return this;
        }

        /**
         * Returns an instance of the dialog as a Dialog
         */
        public Dialog getDialog() {
            // This is the same instance the builder configures, so changes made on it and through
            // the builder affect one dialog.
            return dialog;
        }

        public void show() {
            if (dialog != null) {
                // line1 appears when at least one button was set, and line2 only when both were
                // set. For example, a positive button alone makes line1 visible and leaves line2
                // as the layout defines it.
                if (hasPositive || hasNegative) {
                    viewHolder.line1.setVisibility(View.VISIBLE);
                }
                if (hasPositive && hasNegative) {
                    viewHolder.line2.setVisibility(View.VISIBLE);
                }

                dialog.show();
            }
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        private void buildDialog() {
            dialog = new Dialog(context, DialogTheme.getEasyDialogStyle());
            // Inflated with a null parent because setContentView below makes the dialog its
            // container.
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_update_dialog, null);
            viewHolder = new ViewHolder2(contentView);

            // set content view
            dialog.setContentView(contentView);
            // The screen width is read from the default display's metrics.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(displayMetrics);
            // dialog takes 80% of the screen width
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // The cast truncates: a 1080-pixel-wide screen gives 864, and 1081 gives 864.8, stored
            // as 864.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.8);
            // Applies the new width by passing the edited attributes back to the window after the
            // content view is set.
            dialog.getWindow().setAttributes(layoutParams);
        }

        /**
         * Finds every dialog view once by id so setters and show() can reach them without
         * searching again; each cast assumes the layout declares that view with the matching type.
         */
        class ViewHolder2 {
            ImageView icon;
            TextView title;
            TextView versionCode;
            TextView message;
            TextView positiveButton;
            TextView negativeButton;
            FrameLayout layout;
            View line1;
            View line2;

            public ViewHolder2(View rootView) {
                icon = (ImageView) rootView.findViewById(R.id.dialog_icon);
                title = (TextView) rootView.findViewById(R.id.dialog_title);
                versionCode = (TextView) rootView.findViewById(R.id.version_code);
                message = (TextView) rootView.findViewById(R.id.dialog_message);
                positiveButton = (TextView) rootView.findViewById(R.id.dialog_positive);
                negativeButton = (TextView) rootView.findViewById(R.id.dialog_negative);
                layout = (FrameLayout) rootView.findViewById(R.id.dialog_layout);
                line1 = rootView.findViewById(R.id.dialog_line1);
                line2 = rootView.findViewById(R.id.dialog_line2);
            }
        }
    }
}
