/*
 * A text view that shows a skip countdown. start schedules a Timer that, once a second, posts the
 * current remaining count to a Handler and then decrements it. The Handler calls onStart for the
 * initial count, and onTick plus a text update for later positive counts. At zero it calls
 * onFinish, shows 0 and cancels the timer. pause freezes the count, and stop cancels the timer.
 */
package cn.com.ad4.quad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class SkipCountdownView extends TextView {
	private static final String TAG = SkipCountdownView.class.getSimpleName();

	/**
	 * 默认总时长
	 */
	private int countdownSeconds = 5;
	/**
	 * 跳过文本
	 */
	private String skipText = "秒后跳过广告";
	/**
	 * 定时器
	 */
	private Timer timer = null;
	/**
	 * 暂停状态
	 */
	private Boolean paused = false;
	/**
	 * 倒计时计数器
	 */
	private int remaining = countdownSeconds;
	/**
	 * 间隔回调
	 */
	private CountdownListener listener;

	public SkipCountdownView(Context context) {
		super(context);
		// Shows the starting count right away, for example 5 followed by the skip text.
		this.setText(this.remaining + this.skipText);
	}

	public final void start() {
		// Meant to be called once: a second call creates another timer while the first keeps
		// running, and stop then cancels only the newer one.
		this.timer = new Timer();
		this.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!paused) {
					Message m = new Message();
					m.arg1 = remaining;
					handler.sendMessage(m);
					// The decrement runs on the Timer thread after the value has been copied into
					// arg1, so the Handler sees the count as it was when the message was sent.
					remaining--;
				}
			}
		}, 0, 1000);
	}

	public final void stop() {
		if (timer != null) {
			this.timer.cancel();
		}
	}

	/**
	 * While paused, timer ticks still fire but send nothing and do not decrement, so the count
	 * holds.
	 */
	public final void pause() {
		this.paused = true;
	}

	public final void setListener(CountdownListener listener) {
		this.listener = listener;
	}

	public interface CountdownListener {
		void onStart();

		void onTick(int remaining);

		void onFinish();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the view, normally the
	 * UI thread, so setText happens here and not in the TimerTask.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			super.handleMessage(m);

			// With the default 5, messages carry 5, 4, 3, 2, 1, 0. The 5 calls only onStart and
			// keeps the constructor's text, 4 to 1 call onTick and update the text, and 0 calls
			// onFinish about five seconds after start.
			if (m.arg1 == countdownSeconds) {
				//开始
				if (listener != null) {
					listener.onStart();
				}
			} else if (m.arg1 > 0) {
				//继续
				if (listener != null) {
					listener.onTick(m.arg1);
				}
				setText(m.arg1 + skipText);
			} else {
				//结束
				if (listener != null) {
					listener.onFinish();
				}
				timer.cancel();
				setText("0" + skipText);
			}
		}
	};


}
