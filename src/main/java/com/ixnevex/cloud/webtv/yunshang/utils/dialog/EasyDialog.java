/*
 * Builds and shows a confirmation popup from a layout that is inflated once in the constructor.
 * The builder creates a Dialog with the shared EasyDialog style, sets its window width to 80% of
 * the screen width, and then each chained setter writes straight into the inflated views. Button
 * setters make their button visible, record that it exists, and wrap the caller's listener so the
 * dialog is dismissed before that listener runs. show() uses the recorded flags to reveal the
 * divider views, so buttons must be set before show() for their dividers to appear. Colour
 * arguments are colour resource ids resolved through ContextCompat, not ARGB values.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

public class EasyDialog {

    public static class ConfirmDialogBuilder {
        private Context context;
        private Dialog dialog;
        /**
         * Holds the child views of contentView, looked up once, so every setter writes into the
         * same views that the Dialog displays.
         */
        private DialogViews viewHolder;
        private View contentView;
        /**
         * Set by the button setters and read only in show() to choose which dividers to reveal;
         * nothing resets them, so a button that was added once keeps its divider.
         */
        private boolean hasPositiveButton = false;
        private boolean hasNegativeButton = false;

        /**
         * The Dialog and all its views exist once initDialog returns, so any setter can be chained
         * straight after construction.
         */
        public ConfirmDialogBuilder(Activity ctx) {
            this.context = ctx;
            initDialog();
        }

        /**
         * 设置标题
         *
         * @param title 标题
         * @return
         */
        public ConfirmDialogBuilder setTitle(CharSequence title) {
            viewHolder.titleView.setText(title);
            return this;
        }

        /**
         * 设置标题
         *
         * @param title 标题
         * @param color 颜色
         * @return
         */
        public ConfirmDialogBuilder setTitleWithColor(CharSequence title, int color) {
            viewHolder.titleView.setText(title);
            // color is a colour resource id that is resolved against the context; passing an
            // already resolved ARGB int makes the resource lookup throw.
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        /**
         * Only forwards to setTitleWithColor, so the two behave the same.
         */
        public ConfirmDialogBuilder setTitle(CharSequence title, int color) {
            return setTitleWithColor(title, color);
        }

        /**
         * Forwards to setMessageWithColor, so this overload also makes links in the message
         * clickable.
         */
        public ConfirmDialogBuilder setMessage(CharSequence message, int color) {
            return setMessageWithColor(message, color);
        }

        /**
         * Forwards to setPositiveButtonWithColor, so it also marks the positive button as present
         * for show().
         */
        public ConfirmDialogBuilder setPositiveButton(CharSequence text, View.OnClickListener clickListener, int color) {
            return setPositiveButtonWithColor(text, clickListener, color);
        }

        /**
         * Forwards to setNegativeButtonWithColor, so it also marks the negative button as present
         * for show().
         */
        public ConfirmDialogBuilder setNegativeButton(CharSequence text, View.OnClickListener clickListener, int color) {
            return setNegativeButtonWithColor(text, clickListener, color);
        }

        /**
         * 设置标题
         *
         * @param title 标题
         * @return
         */
        public ConfirmDialogBuilder setTitleRes(int title) {
            // title is a string resource id that TextView.setText(int) resolves, so an int that is
            // not a string resource throws.
            viewHolder.titleView.setText(title);
            return this;
        }

        /**
         * 设置标题
         *
         * @param title 标题
         * @param color 颜色
         * @return
         */
        public ConfirmDialogBuilder setTitleResWithColor(int title, int color) {
            viewHolder.titleView.setText(title);
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        /**
         * 设置消息信息
         *
         * @param message 消息
         * @return
         */
        public ConfirmDialogBuilder setMessage(CharSequence message) {
            // Leaves the text colour and movement method as the layout defines them.
            viewHolder.messageView.setText(message);
            return this;
        }

        /**
         * 设置消息信息
         *
         * @param message 消息
         * @param color   颜色
         * @return
         */
        public ConfirmDialogBuilder setMessageWithColor(CharSequence message, int color) {
            viewHolder.messageView.setText(message);
            viewHolder.messageView.setTextColor(ContextCompat.getColor(context, color));
            // Only this variant, and the setMessage overload that forwards to it, makes links in
            // the message clickable; setMessage, setMessageRes and setMessageResWithColor leave
            // the movement method as it was.
            viewHolder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
            return this;
        }

        /**
         * 设置消息信息
         *
         * @param message 消息
         * @return
         */
        public ConfirmDialogBuilder setMessageRes(int message) {
            viewHolder.messageView.setText(message);
            return this;
        }

        /**
         * 设置消息信息
         *
         * @param message 消息
         * @param color   颜色
         * @return
         */
        public ConfirmDialogBuilder setMessageResWithColor(int message, int color) {
            viewHolder.messageView.setText(message);
            viewHolder.messageView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        /**
         * 设置确定按钮
         *
         * @param text          文本
         * @param clickListener 点击事件监听
         * @return
         */
        public ConfirmDialogBuilder setPositiveButton(CharSequence text, final View.OnClickListener clickListener) {
            // Made visible here, so a button the caller never sets keeps whatever visibility the
            // layout gives it.
            viewHolder.positiveView.setVisibility(View.VISIBLE);
            // Recorded so that show() reveals the divider above the buttons.
            hasPositiveButton = true;
            viewHolder.positiveView.setText(text);
            viewHolder.positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissal comes first, so the caller's listener runs with the dialog already
                    // closed; with a null listener the button only closes the dialog.
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
            });

            return this;
        }

        /**
         * 设置确定按钮
         *
         * @param text          文本
         * @param clickListener 点击事件监听
         * @param color         颜色
         * @return
         */
        public ConfirmDialogBuilder setPositiveButtonWithColor(CharSequence text, final View.OnClickListener clickListener, int color) {
            // Same as setPositiveButton, except that the text colour is also resolved from a
            // colour resource id.
            viewHolder.positiveView.setVisibility(View.VISIBLE);
            hasPositiveButton = true;
            viewHolder.positiveView.setText(text);
            viewHolder.positiveView.setTextColor(ContextCompat.getColor(context, color));
            viewHolder.positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
            });

            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param text          文本
         * @param clickListener 点击事件监听
         * @return
         */
        public ConfirmDialogBuilder setNegativeButton(CharSequence text, final View.OnClickListener clickListener) {
            viewHolder.negativeView.setVisibility(View.VISIBLE);
            // Recorded so that show() can reveal the second divider when both buttons exist.
            hasNegativeButton = true;
            viewHolder.negativeView.setText(text);
            viewHolder.negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
            });

            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param text          文本
         * @param clickListener 点击事件监听
         * @param color         颜色
         * @return
         */
        public ConfirmDialogBuilder setNegativeButtonWithColor(CharSequence text, final View.OnClickListener clickListener, int color) {
            viewHolder.negativeView.setVisibility(View.VISIBLE);
            hasNegativeButton = true;
            viewHolder.negativeView.setText(text);
            viewHolder.negativeView.setTextColor(ContextCompat.getColor(context, color));
            viewHolder.negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissal runs before the caller's listener, and a null listener just closes
                    // the dialog.
                    dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
            });

            return this;
        }

        /**
         * 设置是否可以使用返回键关闭弹窗
         *
         * @param cancelable true 可以使用返回键关闭弹窗，否则不行
         * @return
         */
        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            // Acts on the Dialog directly, so it takes effect whether it is called before or after
            // show().
            dialog.setCancelable(cancelable);
            return this;
        }

        /**
         * 设置点击dialog外部使dialog消失
         *
         * @param canceledOnTouchOutside true 点击dialog外部使dialog消失，否则不行
         * @return
         */
        public ConfirmDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        /**
         * Returns the same Dialog instance that the builder keeps using, so changes made to it are
         * shared with later builder calls.
         */
        public Dialog getDialog() {
            return dialog;
        }

        public void show() {
            if (dialog != null) {
                // line1 appears when at least one button exists and line2 only when both exist.
                // For example, with only a positive button, line1 becomes visible and line2 keeps
                // the visibility the layout gives it.
                if (hasPositiveButton || hasNegativeButton) {
                    viewHolder.line1.setVisibility(View.VISIBLE);
                }
                if (hasPositiveButton && hasNegativeButton) {
                    viewHolder.line2.setVisibility(View.VISIBLE);
                }
                // Divider visibility is set before the window is shown, so the first frame already
                // has the right dividers.
                dialog.show();
            }
        }

        public void dismiss() {
            // Guarded against a null dialog, so calling it on a dialog that is not showing is
            // harmless.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * Runs once from the constructor. viewHolder must be built from contentView before any
         * setter runs, and the window size is applied after the content is set.
         */
        private void initDialog() {
            dialog = new Dialog(context, DialogTheme.getEasyDialogStyle());
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_easy_dialog, null);
            viewHolder = new DialogViews(contentView);
            dialog.setContentView(contentView);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // getMetrics fills displayMetrics in place with the default display's size in pixels.
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The width is 80% of the screen's pixel width, truncated to an int; for example, 1080
            // px gives 864 px. The height is left as the window already has it.
            params.width = (int) (displayMetrics.widthPixels * 0.8);
            dialog.getWindow().setAttributes(params);
        }

        /**
         * Caches the child views of layout_easy_dialog, found once by id. If an id is missing from
         * that layout, its field stays null and the setter that uses it throws.
         */
        class DialogViews {
            TextView titleView;
            TextView messageView;
            TextView positiveView;
            TextView negativeView;
            LinearLayout layout;
            View line1;
            View line2;

            public DialogViews(View root) {
                titleView = root.findViewById(R.id.dialog_title);
                messageView = root.findViewById(R.id.dialog_message);
                positiveView = root.findViewById(R.id.dialog_positive);
                negativeView = root.findViewById(R.id.dialog_negative);
                layout = root.findViewById(R.id.dialog_layout);
                line1 = root.findViewById(R.id.dialog_line1);
                line2 = root.findViewById(R.id.dialog_line2);
            }
        }
    }
}
