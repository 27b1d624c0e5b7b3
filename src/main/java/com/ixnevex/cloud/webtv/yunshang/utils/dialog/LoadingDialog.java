/*
 * Builds a loading popup with an optional title, a progress bar and a numeric progress label. The
 * constructor creates the Dialog with the shared EasyDialog style, sets the window height to 30%
 * of the screen width, and queues a 0 for the label through a Handler. postMessage sends later
 * progress values through the same Handler, which writes each number into the label on the Looper
 * of the thread that built the builder. Callers on other threads therefore never touch the view
 * directly.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Loading Dialog
 */

public class LoadingDialog {

	public static class Builder {
		private Context context;
		private Dialog dialog;
		private LoadingViewHolder viewHolder;
		private View contentView;
		/**
		 * Created in a field initializer, so it binds to the Looper of the constructing thread;
		 * building the builder on a thread without a Looper throws.
		 */
		private LoadingHandler handler = new LoadingHandler(this);

		public Builder(Activity ctx) {
			this.context = ctx;
			initDialog(false);
		}

		/**
		 * With hideTitle true, the title view is set to GONE; otherwise it is made visible.
		 */
		public Builder(Activity ctx, boolean hideTitle) {
			this.context = ctx;
			initDialog(hideTitle);
		}

		public Dialog getDialog() {
			return dialog;
		}

		/**
		 * Replaces the Dialog that show, dismiss and the cancel setters act on; the views built in
		 * the constructor are not moved into it.
		 */
		public void setDialog(Dialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * 设置标题
		 *
		 * @param title 标题
		 * @return
		 */
		public Builder setTitle(CharSequence title) {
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
		public Builder setTitleWithColor(CharSequence title, int color) {
			viewHolder.titleView.setText(title);
			viewHolder.titleView.setTextColor(ContextCompat.getColor(context, color));
			return this;
		}

		/**
		 * 设置标题
		 *
		 * @param title 标题
		 * @return
		 */
		public Builder setTitleRes(int title) {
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
		public Builder setTitleResWithColor(int title, int color) {
			viewHolder.titleView.setText(title);
			viewHolder.titleView.setTextColor(ContextCompat.getColor(context, color));
			return this;
		}

		/**
		 * 设置是否可以使用返回键关闭弹窗
		 *
		 * @param cancelable true 可以使用返回键关闭弹窗，否则不行
		 * @return
		 */
		public Builder setCancelable(boolean cancelable) {
			// Applies to the current Dialog only, so a later setTheme call creates a new Dialog
			// without this setting.
			dialog.setCancelable(cancelable);
			return this;
		}

		/**
		 * 设置点击dialog外部使dialog消失
		 *
		 * @param canceledOnTouchOutside true 点击dialog外部使dialog消失，否则不行
		 * @return
		 */
		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			return this;
		}

		/**
		 * Creates a new Dialog in the given theme and moves the existing views into it.
		 * contentView is first detached from its current parent because a view can have only one
		 * parent. Cancel settings made earlier stay on the old Dialog, so call this before them.
		 */
		public Builder setTheme(int theme) {
			dialog = new Dialog(context, theme);
			((ViewGroup) contentView.getParent()).removeView(contentView);
			dialog.setContentView(contentView);
			return this;
		}

		/**
		 * 设置进度条数字是否可见
		 *
		 * @param visible true表示可见
		 * @return
		 */
		public Builder setProgressNumVisible(boolean visible) {
			// GONE also removes the label from layout, so hiding it can change the dialog's size.
			viewHolder.progressNumView.setVisibility(visible ? View.VISIBLE : View.GONE);
			return this;
		}

		/**
		 * Despite its name, this toggles the title view; GONE removes it from layout.
		 */
		public Builder setShowMessage(boolean show) {
			viewHolder.titleView.setVisibility(show ? View.VISIBLE : View.GONE);
			return this;
		}

		/**
		 * dispatch a message to the handler
		 *
		 * @param progress progress size
		 */
		public void postMessage(int progress) {
			// progress becomes Message.what, and the handler shows it as plain text, so 45 is
			// displayed as "45" with no percent sign. The ProgressBar view itself is not updated.
			handler.sendEmptyMessage(progress);
		}

		/**
		 * Returns the same instance as getDialog.
		 */
		public Dialog getLoadingDialog() {
			return dialog;
		}

		public void show() {
			if (dialog != null) {
				dialog.show();
			}
		}

		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		@SuppressLint("InflateParams")
		private void initDialog(boolean isHideTitle) {
			dialog = new Dialog(context, DialogTheme.getEasyDialogStyle());
			contentView = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
			viewHolder = new LoadingViewHolder(contentView);
			dialog.setContentView(contentView);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			// If no WindowManager is returned, displayMetrics keeps its zero defaults, so the
			// computed height becomes 0.
			if (windowManager != null) {
				windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			}

			// requireNonNull throws straight away if the Dialog has no window.
			WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
			// Height, not width, is derived here, as 30% of the screen width; for example, 1080 px
			// wide gives a height of 324 px.
			params.height = (int) (displayMetrics.widthPixels * 0.3);
			dialog.getWindow().setAttributes(params);
			// Queues an initial 0, so the label reads 0 once the Handler processes the message.
			handler.sendEmptyMessage(0);

			if (isHideTitle) {
				viewHolder.titleView.setVisibility(View.GONE);
			} else {
				viewHolder.titleView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Caches the child views of layout_loading_dialog; progressNumView is the only view the
		 * Handler writes to.
		 */
		class LoadingViewHolder {
			TextView titleView;
			ProgressBar progressBar;
			TextView progressNumView;
			LinearLayout layout;

			LoadingViewHolder(View root) {
				titleView = root.findViewById(R.id.dialog_title);
				progressBar = root.findViewById(R.id.progress_bar);
				progressNumView = root.findViewById(R.id.progress_num);
				layout = root.findViewById(R.id.dialog_layout);
			}
		}

		/**
		 * Static and holding the builder through a WeakReference, so queued messages do not keep
		 * the builder alive; if the builder has been collected, the update is dropped.
		 */
		private static class LoadingHandler extends Handler {
			private final WeakReference<Builder> owner;

			LoadingHandler(Builder loadingDialog) {
				owner = new WeakReference<>(loadingDialog);
			}

			@SuppressLint("SetTextI18n")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Builder builder = owner.get();
				if (builder != null) {
					// The empty-string concatenation turns the int into its decimal text, so what
					// 7 shows "7".
					builder.viewHolder.progressNumView.setText("" + msg.what);
				}
			}
		}
	}
}
