/*
 * Screen that binds a WeChat identity to a phone account. It reads uid, name, gender and iconurl
 * from the intent extras and enables the bind button only while name, phone and captcha are all
 * non-empty. After a valid phone is sent it runs a 60-second countdown on the captcha button.
 * Results arrive from BindingPresenterImpl through the BindingView callbacks. Errors show a toast
 * and either reset the countdown or dismiss the loading dialog, and success saves the user info,
 * sets result 666 and finishes.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

/**
 * Opened through the router by this route name; the caller must supply the uid, name, gender and
 * iconurl extras that initViews reads.
 */
@Route("wblogin_binding")
public class BindingActivity extends BaseActivity implements BindingContract.BindingView {

    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.btncode)
    Button btncode;
    @BindView(R.id.editname)
    EditText editname;
    @BindView(R.id.binding)
    Button binding;
    @BindView(R.id.editinvitation)
    EditText editinvitation;

    private String uid;
    private String name;
    private String gender;
    private String iconurl;

    private CountDownTimer mCountDownTimer;
    private BindingContract.BindingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The white background with a light status bar needs API 23 (M); older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_binding);
        // Must run after setContentView so the BindView fields find their views, and before
        // initViews, which uses those fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        presenter = new BindingPresenterImpl(this);

        uid = getIntent().getExtras().getString("uid");
        name = getIntent().getExtras().getString("name");
        gender = getIntent().getExtras().getString("gender");
        if (TextUtils.isEmpty(gender)) {
            gender = "";
        } else {
            if (gender.equals("")) {
                gender = "";
            } else if (gender.equals("")) {
                gender = "";
            } else {
                gender = "";
            }
        }
        iconurl = getIntent().getExtras().getString("iconurl");
        editname.setText(name);

        // One watcher is shared by the three required fields and rechecks all three on every
        // change. For example, clearing the captcha disables the bind button even while name and
        // phone are filled. The invitation field is not watched.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(editname.getText().toString()) || TextUtils.isEmpty(phononum.getText().toString())
                        || TextUtils.isEmpty(editcode.getText().toString())) {
                    binding.setEnabled(false);
                } else {
                    binding.setEnabled(true);
                }
            }
        };
        editname.addTextChangedListener(watcher);
        phononum.addTextChangedListener(watcher);
        editcode.addTextChangedListener(watcher);

        // Runs for 60000 ms with 1000 ms ticks. Each tick shows the whole seconds left, so 59400
        // ms displays 59, and onFinish restores the button through resetCountdown.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btncode.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                resetCountdown();
            }
        };
    }

    /**
     * Called both when the timer finishes and from showError, so a failed captcha request
     * re-enables the button at once instead of waiting out the countdown.
     */
    private void resetCountdown() {
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        btncode.setText("");
        btncode.setEnabled(true);
    }

    @OnClick({R.id.login_back, R.id.binding, R.id.btncode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.btncode:
                requestCaptcha();
                break;
            case R.id.binding:
                // Checks run in order: the name must be non-empty, then the trimmed phone must
                // pass isPhoneNumber, and only then is the loading dialog shown and the request
                // sent. The invitation text is passed untrimmed.
                if (StringUtils.isEmpty(editname.getText().toString())) {
                    Toasty.a(this, "", 0).show();
                } else if (StringUtils.isPhoneNumber(phononum.getText().toString().trim())) {
                    showCancelableLoadingDialog();
                    presenter.bindAccount(uid, editname.getText().toString().trim(),
                            phononum.getText().toString().trim(), editcode.getText().toString().trim(),
                            editinvitation.getText().toString(), gender, iconurl);
                } else {
                    Toasty.a(this, "请输入正确的手机号", 0).show();
                }
                break;
        }
    }

    private void requestCaptcha() {
        String phone = phononum.getText().toString();
        if (StringUtils.isPhoneNumber(phone)) {
            // The countdown starts and the button is disabled before the request goes out,
            // blocking repeat taps; showError undoes both if the request fails.
            mCountDownTimer.start();
            btncode.setEnabled(false);
            presenter.sendCaptcha(phone);
        } else {
            Toasty.a(this, "请输入正确的手机号", 0).show();
        }
    }

    // ==================== View 回调 ====================

    @Override
    public void showError(String message) {
        // Used for captcha failures, so it also resets the countdown; bind failures go through
        // showBindError instead.
        Toasty.a(BindingActivity.this, message, 0).show();
        resetCountdown();
    }

    @Override
    public void onCaptchaSent() {
        Toasty.a(this, "验证码已发送，请耐心等待...", 0).show();
    }

    @Override
    public void showBindError(String message) {
        dismissProgressDialog();
        Toasty.a(this, message, 0).show();
    }

    @Override
    public void onBindSuccess(UserInfoBean bean) {
        // Closes the loading dialog that onClick opened before calling bindAccount.
        dismissProgressDialog();
        Toasty.a(this, "", 0).show();
        LoginManager.saveUserInfo(bean, "accountLogin");
        // Result code 666 tells the caller that binding succeeded; the user info is saved just
        // before this.
        setResult(666);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "");
        MobclickAgent.onPageStart("");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "");
        MobclickAgent.onPageEnd("");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks from touching btncode after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }
}
