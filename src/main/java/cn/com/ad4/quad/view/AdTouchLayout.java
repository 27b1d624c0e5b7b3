/*
 * A relative layout that records press and release coordinates from its own touch events and
 * implements the countdown callbacks with empty bodies. bind stores an activity and an
 * EmptyListener in fields. Every touch event is passed on to RelativeLayout, so the layout's touch
 * result is always the base class's.
 */
package cn.com.ad4.quad.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.com.ad4.quad.listener.EmptyListener;

public final class AdTouchLayout extends RelativeLayout implements SkipCountdownView.CountdownListener {

	/**
	 * 所在的Activity
	 */
	private Activity activity;

	/**
	 * 触摸监听器
	 */
	private EmptyListener listener;

	private int downX;
	private int downY;
	private int upX;
	private int upY;

	static {
		Boolean.valueOf(false);
	}

	/**
	 * Protected in a final class, so only code in this package can construct it.
	 */
	protected AdTouchLayout(Activity a) {
		super(a);
	}

	public final void bind(EmptyListener listener, Activity activity) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * 倒计时开始
	 */
	@Override
	public void onStart() {
	}

	/**
	 * 倒计时进行中
	 *
	 * @param remaining 当前剩余秒数
	 */
	@Override
	public void onTick(int remaining) {
	}

	/**
	 * 倒计时结束
	 */
	@Override
	public void onFinish() {
	}

	/**
	 * 记录按下与抬起的手势坐标
	 *
	 * @param event 手势事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The coordinates persist between events. After the first release, upX stays positive, so
		// the block below runs on every later event, including moves.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.downX = (int) event.getX();
			this.downY = (int) event.getY();
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.upX = (int) event.getX();
			this.upY = (int) event.getY();
		}

		if (this.upX > 0) {
			String downXText = String.valueOf(this.downX);
			String downYText = String.valueOf(this.downY);
			String upXText = String.valueOf(this.upX);
			String upYText = String.valueOf(this.upY);
		}

		// Delegating keeps RelativeLayout's default handling, which consumes the gesture only when
		// the layout is clickable.
		return super.onTouchEvent(event);
	}
}
