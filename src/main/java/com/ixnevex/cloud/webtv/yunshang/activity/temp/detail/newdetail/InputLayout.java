/*
 * Provides a bottom input bar that switches between a text state, with a hint plus sign-up and
 * vote buttons, and an editing state, with an edit box and a send control. Tapping the hint checks
 * login and, once logged in, switches to editing and raises the keyboard. Sending hands the text
 * to the InputListener, hides the keyboard and clears the box. setActivity and setInputListener
 * must be called before clicks arrive, since the click paths use both directly. The caller drives
 * the labels and enabled state of the sign-up and vote buttons through numeric codes.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

public class InputLayout extends RelativeLayout {

	public static final int STATUS_TEXT = 0;
	public static final int STATUS_EDITING = 1;
	/**
	 * Holds STATUS_TEXT or STATUS_EDITING; switchToInput and resetToText act only from the
	 * opposite state, so repeated calls do nothing.
	 */
	public int status = STATUS_TEXT;//0是文本状态，1是输入状态
	@BindView(R.id.input_edittext) EditText input_edittext;
	@BindView(R.id.input_singup) Button input_singup;
	@BindView(R.id.input_vote) Button input_vote;
	@BindView(R.id.send_text) TextView send_text;
	@BindView(R.id.input_text) TextView input_text;
	/**
	 * Remembered so resetToText brings back the sign-up button only when it was last set visible.
	 */
	private boolean singUpVisible = true;
	/**
	 * Cleared while a login check runs so repeated taps on the hint start no further checks; both
	 * login callbacks set it back.
	 */
	private boolean inputEnabled = true;
	/**
	 * When true, resetToText shows the vote button again after editing.
	 */
	private boolean isNew = false;
	private Activity activity;
	private InputListener inputListener;
	/**
	 * Last code given to setSingUpState, and -1 until one is set.
	 */
	private int singUpCode = -1;

	public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setNew(boolean aNew) {
		isNew = aNew;
	}

	public InputLayout(Context context) {
		// Chains to the three-argument constructor, so init runs once whichever constructor is
		// used.
		this(context, null);
	}

	public InputLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		setMinimumHeight(StringUtils.dpToPx(context, 46.0F));
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated straight into this layout and bound afterwards, so the @BindView fields are
		// valid once construction ends.
		View view = inflater.inflate(R.layout.inputlayout_view, this, true);
		ButterKnife.bind(this, view);
	}


	@OnClick({R.id.input_text, R.id.input_singup, R.id.send_text, R.id.input_vote})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.input_text:
				if (inputEnabled) {
					inputEnabled = false;
					LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
						@Override
						public void onResult(boolean isLogin) {
							if (isLogin) {
								// Resize mode lets the window shrink for the keyboard so the bar
								// stays above it.
								activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
								switchToInput();
							} else {
								es.dmoral.toasty.Toasty.a(activity, "尚未登录或登录已失效！").show();
								RouterUtils.goToLoginDelayed(activity, 0);
							}
							inputEnabled = true;
						}

						@Override
						public void onFailure(String err) {
							inputEnabled = true;
						}
					});
				}
				break;
			case R.id.send_text:
				// The text is read before clearInput empties the box.
				inputListener.onSend(input_edittext.getText().toString().toString());
				hideKeyboard();
				clearInput();
				break;
			case R.id.input_singup:
				inputListener.onSignUpClick();
				break;
			case R.id.input_vote:
				inputListener.onVoteClick();
				break;
		}
	}

	public void resetToText() {
		// Vote and sign-up buttons come back only as isNew and singUpVisible allow, so
		// setVoteVisibility alone does not decide what reappears.
		if (status == STATUS_EDITING) {
			input_edittext.setVisibility(GONE);
			send_text.setVisibility(GONE);
			input_text.setVisibility(VISIBLE);

			if (isNew)
				input_vote.setVisibility(VISIBLE);

			if (singUpVisible)
				input_singup.setVisibility(VISIBLE);
			status = STATUS_TEXT;
		}
	}

	public void switchToInput() {
		if (status == STATUS_TEXT) {
			input_text.setVisibility(GONE);
			input_singup.setVisibility(GONE);
			input_vote.setVisibility(GONE);
			input_edittext.setVisibility(VISIBLE);
			send_text.setVisibility(VISIBLE);
			input_edittext.setFocusable(true);
			input_edittext.setFocusableInTouchMode(true);
			input_edittext.requestFocus();

			// Falls back to the context held by ContextHolder when no activity was set.
			InputMethodManager inputManager = activity != null ? (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE) : (InputMethodManager) ContextHolder.getOrCreateInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(input_edittext, 1);

			status = STATUS_EDITING;
		}
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input_edittext.getWindowToken(), 0);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setInputListener(InputListener inputListener) {
		this.inputListener = inputListener;
	}

	public void clearInput() {
		input_edittext.setText("");
	}

	public int getStatus() {
		return status;
	}

	public void setSingUpVisibility(boolean visibility) {
		singUpVisible = visibility;
		if (singUpVisible)
			input_singup.setVisibility(VISIBLE);
		else
			input_singup.setVisibility(GONE);
	}

	public void setVoteVisibility(boolean visibility) {
		if (visibility)
			input_vote.setVisibility(VISIBLE);
		else
			input_vote.setVisibility(GONE);
	}

	/**
	 * State 0 disables the button with an ended label, 1 enables it with a submit label, and 2
	 * enables it with the caller's text; any other value leaves the button unchanged.
	 */
	public void setVoteState(int state, String text) {
		switch (state) {
			case 0:
				input_vote.setEnabled(false);
				input_vote.setText("投票结束");
				break;//禁用按钮并显示已结束
			case 1:
				input_vote.setEnabled(true);
				input_vote.setText("提交投票");
				break;
			case 2:
				input_vote.setEnabled(true);
				input_vote.setText(text);
		}
	}

	public void showTextHint(){
		input_text.setVisibility(VISIBLE);
	}

	public void setSingUpState(int state, String info) {
		singUpCode = state;
		// Codes 0 and 211 show the given info and stay enabled; 213 and 214 show signed up, 212
		// and 2 show sign-up ended, and 222 shows full, all disabled; any other code shows the
		// default sign-up label, enabled.
		switch (singUpCode) {
			case 0:
			case 211:
				input_singup.setText(info);
				input_singup.setEnabled(true);
				break;
			case 213:
			case 214:
				input_singup.setText("已报名");
				input_singup.setEnabled(false);
				break;
			case 212:
			case 2:
				input_singup.setText("报名已结束");
				input_singup.setEnabled(false);
				break;
			case 222:
				///人数已经满了
				input_singup.setText("名额已满");
				input_singup.setEnabled(false);
				break;
			default:
				input_singup.setText("立即报名");
				input_singup.setEnabled(true);
		}
	}

	public void setSingUpEnable(int signUpState) {
		// Passes empty info, so codes 0 and 211 leave the button enabled with a blank label.
		setSingUpState(signUpState, "");
	}

	public int getSingUpCode() {
		return singUpCode;
	}

	public interface InputListener {

		void onSend(String content);

		void onSignUpClick();

		void onVoteClick();
	}

}
