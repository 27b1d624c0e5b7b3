/*
 * Builds a popup with a title, an editable text field and up to two buttons, set up the same way
 * as the confirmation dialog: one Dialog with the shared EasyDialog style, a window width of 80%
 * of the screen, and views inflated once in the constructor. Chained setters write directly into
 * those views. The message setters prefill the field, and the hint, input type, lines and ems
 * setters shape it. On the positive button, the dialog is dismissed and then, if a listener was
 * given, the trimmed field text is stored as the clicked view's tag before that listener runs;
 * this tag is how the entered value reaches the caller. No divider views are managed here.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

public class InputDialog {

    /**
     * Owns one Dialog and its views from construction onward; every setter returns this so calls
     * can be chained before show().
     */
    public static class InputDialogBuilder {
        private Context context;
        private Dialog dialog;
        private InputViewHolder viewHolder;
        private View contentView;

        /**
         * The Dialog and all its views exist once initDialog returns, so setters can be chained
         * straight after construction.
         */
        public InputDialogBuilder(Activity ctx) {
            this.context = ctx;
            initDialog();
        }

        /**
         * 设置标题
         *
         * @param title 标题
         * @return
         */
        public InputDialogBuilder setTitle(CharSequence title) {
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
        public InputDialogBuilder setTitleWithColor(CharSequence title, int color) {
            viewHolder.titleView.setText(title);
            // color is a colour resource id resolved through ContextCompat; a raw ARGB int makes
            // the lookup throw.
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        /**
         * 设置标题
         *
         * @param title 标题
         * @return
         */
        public InputDialogBuilder setTitleRes(int title) {
            // title is a string resource id resolved by TextView.setText(int).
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
        public InputDialogBuilder setTitleResWithColor(int title, int color) {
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
        public InputDialogBuilder setMessage(CharSequence message) {
            // Prefills the editable field; the user may change the text. If it is left as it is,
            // this text, trimmed, is what the positive listener receives.
            viewHolder.messageInput.setText(message);
            return this;
        }

        /**
         * 设置消息信息
         *
         * @param message 消息
         * @param color   颜色
         * @return
         */
        public InputDialogBuilder setMessageWithColor(CharSequence message, int color) {
            viewHolder.messageInput.setText(message);
            // Colours the field's text, including whatever the user types, not only the prefilled
            // message.
            viewHolder.messageInput.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        /**
         * 设置消息信息
         *
         * @param message 消息
         * @return
         */
        public InputDialogBuilder setMessageRes(int message) {
            // message is a string resource id whose text becomes the field's initial content.
            viewHolder.messageInput.setText(message);
            return this;
        }

        /**
         * 设置消息信息
         *
         * @param message 消息
         * @param color   颜色
         * @return
         */
        public InputDialogBuilder setMessageResWithColor(int message, int color) {
            viewHolder.messageInput.setText(message);
            viewHolder.messageInput.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        /**
         * 设置hint信息
         *
         * @param hint hint信息
         * @return
         */
        public InputDialogBuilder setHint(CharSequence hint) {
            // The hint shows only while the field is empty, so a prefilled message hides it until
            // the user clears the text.
            viewHolder.messageInput.setHint(hint);
            return this;
        }

        /**
         * 设置hint信息
         *
         * @param hint  hint信息
         * @param color 颜色
         * @return
         */
        public InputDialogBuilder setHintWithColor(CharSequence hint, int color) {
            viewHolder.messageInput.setHint(hint);
            // color is a colour resource id for the hint text only; the typed text keeps its own
            // colour.
            viewHolder.messageInput.setHintTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        /**
         * 设置hint信息
         *
         * @param hint hint信息
         * @return
         */
        public InputDialogBuilder setHintRes(int hint) {
            // hint is a string resource id resolved by TextView.setHint(int).
            viewHolder.messageInput.setHint(hint);
            return this;
        }

        /**
         * 设置hint信息
         *
         * @param hint  hint信息
         * @param color 颜色
         * @return
         */
        public InputDialogBuilder setHintResWithColor(int hint, int color) {
            viewHolder.messageInput.setHint(hint);
            viewHolder.messageInput.setHintTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        /**
         * 设置输入框数据类型
         *
         * @param type 数据类型{@link android.text.InputType}
         * @return
         */
        public InputDialogBuilder setInputType(int type) {
            // type is an android.text.InputType flag combination. For example, TYPE_CLASS_NUMBER
            // brings up a numeric keyboard, and TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
            // masks the text.
            viewHolder.messageInput.setInputType(type);
            return this;
        }

        /**
         * 设置输入框行
         *
         * @param lines 行数
         * @return
         */
        public InputDialogBuilder setLines(int lines) {
            // TextView.setLines fixes both the minimum and the maximum height to this many rows,
            // so a later setMaxLines call replaces only the maximum.
            viewHolder.messageInput.setLines(lines);
            return this;
        }

        /**
         * 设置输入框最大行
         *
         * @param maxLines 最大行数
         * @return
         */
        public InputDialogBuilder setMaxLines(int maxLines) {
            // Caps the field's height at this many rows, so longer input scrolls inside the field.
            viewHolder.messageInput.setMaxLines(maxLines);
            return this;
        }

        /**
         * 设置输入框最大宽度（以ems为单位）
         *
         * @param maxEms 最大宽度
         * @return
         */
        public InputDialogBuilder setMaxEms(int maxEms) {
            // Limits the field's width to this many ems, that is, multiples of the width of the
            // letter M in the current font.
            viewHolder.messageInput.setMaxEms(maxEms);
            return this;
        }

        /**
         * 设置确定按钮
         *
         * @param text          文本
         * @param clickListener 点击事件监听
         * @return
         */
        public InputDialogBuilder setPositiveButton(CharSequence text, final View.OnClickListener clickListener) {
            // Made visible here, so a button the caller never sets keeps the visibility the layout
            // gives it.
            viewHolder.positiveView.setVisibility(View.VISIBLE);
            viewHolder.positiveView.setText(text);
            viewHolder.positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing hides the window but leaves the field's text in place, so the
                    // value read below is still what the user typed.
                    dialog.dismiss();
                    if (clickListener != null) {
                        // The tag is set only when a listener exists; the listener reads the value
                        // with view.getTag(). The text is trimmed, so "  abc " arrives as "abc"
                        // and input made only of spaces arrives as an empty string. Each click
                        // overwrites the button's tag.
                        view.setTag(viewHolder.messageInput.getText().toString().trim());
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
        public InputDialogBuilder setPositiveButtonWithColor(CharSequence text, final View.OnClickListener clickListener, int color) {
            viewHolder.positiveView.setVisibility(View.VISIBLE);
            viewHolder.positiveView.setText(text);
            viewHolder.positiveView.setTextColor(ContextCompat.getColor(context, color));
            viewHolder.positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (clickListener != null) {
                        // Same as the uncoloured variant: the trimmed input is passed to the
                        // listener as the button view's tag.
                        view.setTag(viewHolder.messageInput.getText().toString().trim());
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
        public InputDialogBuilder setNegativeButton(CharSequence text, final View.OnClickListener clickListener) {
            // The negative button sets no tag, so its listener gets no input value from the view.
            viewHolder.negativeView.setVisibility(View.VISIBLE);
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
        public InputDialogBuilder setNegativeButtonWithColor(CharSequence text, final View.OnClickListener clickListener, int color) {
            viewHolder.negativeView.setVisibility(View.VISIBLE);
            viewHolder.negativeView.setText(text);
            viewHolder.negativeView.setTextColor(ContextCompat.getColor(context, color));
            viewHolder.negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the dialog before the caller's listener runs; a null listener only
                    // closes it.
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
        public InputDialogBuilder setCancelable(boolean cancelable) {
            // Acts on the Dialog directly, so it applies whether it is called before or after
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
        public InputDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // Touches outside the window cancel the dialog only when this is true.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        /**
         * Returns the instance the builder keeps using, so changes made to it are shared with the
         * builder.
         */
        public Dialog getDialog() {
            return dialog;
        }

        public void show() {
            // Guarded against a null dialog, so calling show on an unbuilt dialog is a no-op.
            if (dialog != null) {
                dialog.show();
            }
        }

        /**
         * Safe to call repeatedly; dismissing a dialog that is not showing does nothing.
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * Runs once from the constructor, so viewHolder exists before any setter needs it.
         */
        private void initDialog() {
            dialog = new Dialog(context, DialogTheme.getEasyDialogStyle());
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_dialog, null);
            viewHolder = new InputViewHolder(contentView);
            dialog.setContentView(contentView);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The width is 80% of the screen's pixel width, truncated; for example, 720 px gives
            // 576 px. The height keeps the window's current value.
            params.width = (int) (displayMetrics.widthPixels * 0.8);
            dialog.getWindow().setAttributes(params);
        }

        /**
         * Caches the child views of layout_input_dialog, found once by id. messageInput is cast to
         * EditText, so the view with id dialog_message in that layout must be an EditText.
         */
        class InputViewHolder {
            TextView titleView;
            EditText messageInput;
            TextView positiveView;
            TextView negativeView;
            LinearLayout layout;

            public InputViewHolder(View root) {
                titleView = root.findViewById(R.id.dialog_title);
                messageInput = root.findViewById(R.id.dialog_message);
                positiveView = root.findViewById(R.id.dialog_positive);
                negativeView = root.findViewById(R.id.dialog_negative);
                layout = root.findViewById(R.id.dialog_layout);
            }
        }
    }
}
