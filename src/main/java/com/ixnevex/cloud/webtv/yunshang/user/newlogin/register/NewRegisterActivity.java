/*
 * Registration screen reached through the "newregister" route. The user fills in name, phone,
 * captcha, password and an optional invitation code. The captcha button starts a 60-second
 * countdown and asks RegisterPresenterImpl to send a code, while the register button validates the
 * form and submits it with the password MD5-hashed. Captcha failures come back through showError,
 * which resets the countdown button, and registration outcomes come back through onRegisterFailed
 * or onRegisterSuccess, which dismiss the loading dialog. Success saves the user and finishes with
 * result 888, which the login fragment uses to close its own activity.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.register;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.HashUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

/**
 * 新注册页面
 */
@Route("newregister")
public class NewRegisterActivity extends BaseActivity implements RegisterContract.RegisterView {

    @BindView(R.id.editname)
    EditText editname;
    @BindView(R.id.btncode)
    Button btncode;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.editpassword)
    EditText editpassword;
    @BindView(R.id.editinvitation)
    EditText editinvitation;

    /**
     * Created in initViews, then cancelled and cleared in onDestroy; resetCaptchaButton checks it
     * for null.
     */
    private CountDownTimer countDownTimer;
    private RegisterContract.RegisterPresenter presenter;
    /**
     * Shown in submitRegister and dismissed in both registration callbacks; captcha requests do
     * not use it.
     */
    private LoadingDialog.Builder loadingDialog8;
    @BindView(R.id.clause)
    TextView clause;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag needs API 23, so the white status bar is applied only from
        // that level.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_new_register);

        // Binding must come before initViews, which reads and wires the bound views.
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        presenter = new RegisterPresenterImpl(this);

        loadingDialog8 = new LoadingDialog.Builder(this);
        loadingDialog8.setTitle("");
        loadingDialog8.setCancelable(false);
        loadingDialog8.setCanceledOnTouchOutside(true);

        // Builds the clause line from two appended parts; the bold, appearance and click styles
        // are set after the second append, the terms title.
        SpanUtils spanUtils = new SpanUtils(this);
        spanUtils
                .append("登录即代表您已阅读并同意").append("《使用条款》")
                .setBold()
                .setSpans(new TextAppearanceSpan(this, R.style.clause))
                .setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        RouterUtils.navigate("clause", NewRegisterActivity.this);
                    }
                });
        clause.setText(spanUtils.create());
        // LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent
        // highlight hides the tap highlight on the link.
        clause.setMovementMethod(LinkMovementMethod.getInstance());
        clause.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));

        // Counts down 60 seconds with one tick per second. Each tick shows the whole seconds left,
        // so 42500 ms left shows 42, and finishing restores the button.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                btncode.setText((millisUntilFinished / 1000) + "");

            }

            @Override
            public void onFinish() {
                resetCaptchaButton();
            }
        };

        // The register button is enabled only while name, phone, password and captcha are all
        // non-empty; the invitation field is not watched, so it may stay empty.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (
                        !TextUtils.isEmpty(editname.getText().toString()) &&
                                !TextUtils.isEmpty(phononum.getText().toString()) &&
                                !TextUtils.isEmpty(editpassword.getText().toString()) &&
                                !TextUtils.isEmpty(editcode.getText().toString())) {
                    register.setEnabled(true);
                } else {
                    register.setEnabled(false);
                }
            }
        };
        editname.addTextChangedListener(textWatcher);
        phononum.addTextChangedListener(textWatcher);
        editcode.addTextChangedListener(textWatcher);
        editpassword.addTextChangedListener(textWatcher);
    }

    /**
     * Shared by the timer finishing and by showError: it stops any running countdown, clears the
     * label and re-enables the button so another code can be requested.
     */
    private void resetCaptchaButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        btncode.setText("");
        btncode.setEnabled(true);
    }


    @OnClick({R.id.register, R.id.btncode, R.id.login_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                submitRegister();
                break;
            case R.id.login_back:
                finish();
                break;
            case R.id.btncode:
                requestCaptcha();
                break;
        }
    }

    /**
     * Validates the phone, then the password length on the typed text, then the name, stopping at
     * the first failure with a toast; the captcha is only required to be non-empty by the watcher.
     */
    private void submitRegister() {
        if (!StringUtils.isValidPhone(phononum.getText().toString())) {
            Toasty.a(this, "请输入正确的手机号", 0).show();
            return;
        }
        if (editpassword.getText().toString().length() < 6) {
            //密码验证
            Toasty.a(this, "", 0).show();
            return;
        }
        if (StringUtils.isEmpty(editname.getText().toString())) {
            Toasty.a(this, "", 0).show();
            return;
        }
        // The dialog is shown only once validation passes, so every onRegisterFailed or
        // onRegisterSuccess has a dialog to dismiss.
        loadingDialog8.show();
        String hashedPassword = HashUtils.md5(editpassword.getText().toString());

        // The invitation code is passed even when empty, and the presenter puts it into the body
        // as given.
        presenter.register(
                phononum.getText().toString(),
                hashedPassword,
                editname.getText().toString(),
                editcode.getText().toString(),
                editinvitation.getText().toString());
    }


    /**
     * Starts the countdown and disables the button before the request, so repeated taps are
     * blocked until the timer ends or showError resets it.
     */
    private void requestCaptcha() {
        //验证手机号码
        String phoneNumber = phononum.getText().toString();
        if (StringUtils.isValidPhone(phoneNumber)) {
            countDownTimer.start();
            btncode.setEnabled(false);

            presenter.sendCaptcha(phoneNumber);
        } else {
            Toasty.a(this, "请输入正确的手机号", 0).show();
        }
    }

    /**
     * Only the presenter's captcha path calls this, so an error also ends the countdown at once.
     */
    @Override
    public void showError(String errorMessage) {
        Toasty.a(this, errorMessage, 0).show();
        resetCaptchaButton();
    }

    @Override
    public void onCaptchaSent() {
        Toasty.a(this, "验证码已发送，请耐心等待...", 0).show();
    }

    /**
     * Leaves any captcha countdown running; only the loading dialog and a toast are affected.
     */
    @Override
    public void onRegisterFailed(String errorMessage) {
        loadingDialog8.dismiss();
        Toasty.a(this, errorMessage, 0).show();
    }

    @Override
    public void onRegisterSuccess(UserInfoBean user) {
        loadingDialog8.dismiss();
        Toasty.a(this, "", 0).show();

        // Saved with the "register" tag; setResult(888) then tells the login fragment to close its
        // activity too.
        LoginManager.saveUserInfo(user, "register");
        setResult(888);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //U-Meng
        StatService.onResume(this);
        // StatService and MobclickAgent each start page tracking here and end it in onPause, so
        // the calls stay paired per resume.
        StatService.onPageStart(this, "");
        MobclickAgent.onPageStart("");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //U-Meng
        StatService.onPause(this);
        StatService.onPageEnd(this, "");
        MobclickAgent.onPageEnd("");
        MobclickAgent.onPause(this);
    }

    /**
     * Cancelling here keeps a pending onTick or onFinish from touching the views of a destroyed
     * activity; nulling the field makes resetCaptchaButton skip the cancel.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
