/*
 * Phone-number and verification-code login form. The send button starts a 60-second countdown and
 * asks CodeLoginPresenterImpl for a code; the login button shows a loading dialog and asks the
 * presenter to check the account. Presenter callbacks dismiss the dialog and then show an error,
 * open registration with the typed phone and code, or save the user and close the host activity.
 * Each callback first checks isAdded, because replies can arrive after the fragment has been
 * swapped out.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;

import es.dmoral.toasty.Toasty;

public class CodeLoginFragment extends Fragment implements CodeLoginContract.CodeLoginView {

    private View rootView;

    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.btncode)
    Button btncode;
    @BindView(R.id.login)
    Button login;

    // 验证码发送倒计时
    private CountDownTimer countDownTimer;
    private CodeLoginContract.CodeLoginPresenter presenter;
    private LoadingDialog.Builder loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView clears rootView and the timer, so the next onCreateView inflates again and
        // initViews builds a new presenter, dialog and countdown.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_code_login, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        presenter = new CodeLoginPresenterImpl(this);

        loadingDialog = new LoadingDialog.Builder(getActivity());
        loadingDialog.setTitle("");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);

        // One watcher serves both fields, so login stays disabled until both phone and code are
        // non-empty; the phone format is checked only on click.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(editcode.getText().toString()) || TextUtils.isEmpty(phononum.getText().toString())) {
                    login.setEnabled(false);
                } else {
                    login.setEnabled(true);
                }
            }
        };

        editcode.addTextChangedListener(textWatcher);
        phononum.addTextChangedListener(textWatcher);

        // Counts 60 s in 1 s ticks. onTick shows whole seconds by integer division, e.g. 42 700 ms
        // shows "42", and onFinish re-enables the button.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                btncode.setText((l / 1000) + "");
            }

            @Override
            public void onFinish() {
                resetSendCodeButton();
            }
        };
    }

    /**
     * Also used after a failed send, so cancelling here stops a countdown that is still running
     * and the user can ask again at once.
     */
    private void resetSendCodeButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        btncode.setText("");
        btncode.setEnabled(true);
    }

    @OnClick({R.id.btncode, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btncode:
                sendVerificationCode();
                break;
            case R.id.login:
                submitLogin();
                break;
        }
    }

    private void sendVerificationCode() {
        String username = phononum.getText().toString();
        if (StringUtils.isPhoneNumber(username)) {
            // The countdown starts and the button is disabled before the request, so repeated taps
            // cannot send again while it is pending; onCodeSendFailed undoes both.
            countDownTimer.start();
            btncode.setEnabled(false);

            presenter.sendCode(username);
        } else {
            Toasty.a(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCodeSendFailed(String errorMessage) {
        if (!isAdded()) return;
        Toasty.a(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        resetSendCodeButton();
    }

    @Override
    public void onCodeSent() {
        if (!isAdded()) return;
        Toasty.a(getContext(), "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    private void submitLogin() {
        // Only the phone is validated here. The code is trimmed and passed on unchecked, and the
        // text watcher has already made sure it is non-empty.
        if (!StringUtils.isPhoneNumber(phononum.getText().toString())) {
            Toasty.a(getContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();
        presenter.checkUserExist(phononum.getText().toString().trim(), editcode.getText().toString().trim());
    }

    @Override
    public void onLoginFailed(String errorMessage) {
        if (!isAdded()) return;
        loadingDialog.dismiss();
        Toasty.a(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNewUserRegister() {
        if (!isAdded()) return;
        loadingDialog.dismiss();
        // 新用户注册
        Bundle bundle = new Bundle();
        bundle.putString("phone", phononum.getText().toString().trim());
        bundle.putString("code", editcode.getText().toString().trim());
        // Opens the "newregister" route with the phone and code, skipping router interceptors, and
        // asks for a result with request code 777.
        Router.build("newregister").anim(R.anim.open_next, R.anim.close_main).skipInterceptors().with(bundle).requestCode(777).go(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the register screen returns result 888 for request 777, the whole login activity
        // closes.
        if (requestCode == 777 && resultCode == 888) {
            getActivity().finish();
        }
    }

    @Override
    public void onUserInfoFailed(String errorMessage) {
        if (!isAdded()) return;
        loadingDialog.dismiss();
        Toasty.a(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginSuccess(UserInfoBean userInfoBean) {
        if (!isAdded()) return;
        loadingDialog.dismiss();
        Toasty.a(getContext(), "", Toast.LENGTH_SHORT).show();
        // The user info is saved with the "accountLogin" marker before the host activity finishes.
        LoginManager.saveUserInfo(userInfoBean, "accountLogin");
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled so its ticks stop touching the button once the view is gone, and
        // rootView is detached from its old parent before the reference is dropped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
    }
}
