/*
 * Login form fragment that validates the phone and password, shows a loading dialog and hands an
 * MD5 hash of the password to LoginPresenterImpl. The presenter answers through onLoginSuccess or
 * onLoginFailed, and each of these dismisses the dialog; success also saves the user and closes
 * the host activity. The fragment also routes to password change and to registration, and it
 * finishes its activity when registration reports back with result 888. The inflated view is
 * cached across onCreateView calls and released in onDestroyView.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.HashUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;

import es.dmoral.toasty.Toasty;

/**
 * 普通登录
 */
public class NormalLoginFragment extends Fragment implements LoginContract.LoginView {

    @BindView(R.id.edipassword)
    EditText edipassword;
    //文本控件
    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.login)
    Button login;
    /**
     * Cached root view; non-null means it has already been inflated, bound and initialised.
     */
    private View rootView;

    private LoginContract.LoginPresenter presenter;
    private LoadingDialog.Builder loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding and init happen once per cached view, so listeners and the presenter
        // are not created twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_normal_login, container, false);

            ButterKnife.bind(this, rootView);

            init();
        }
        return rootView;
    }

    /**
     * 初始化对象并设置监听
     */
    private void init() {
        // init runs after ButterKnife.bind, so the bound fields that the watcher reads are already
        // set.
        presenter = new LoginPresenterImpl(this);
        loadingDialog = new LoadingDialog.Builder(getActivity());
        loadingDialog.setTitle("");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);

        // One watcher on both fields keeps the login button enabled only while neither field is
        // empty; format checks wait for attemptLogin.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(edipassword.getText().toString()) && !TextUtils.isEmpty(phononum.getText().toString())) {
                    login.setEnabled(true);
                } else {
                    login.setEnabled(false);
                }
            }
        };
        edipassword.addTextChangedListener(textWatcher);
        phononum.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.modifypwd, R.id.register, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modifypwd:
                RouterUtils.navigateFragment("modify", this);
                break;
            case R.id.register:
                // 888 is the request code; onActivityResult acts only when it comes back with
                // result code 888, which NewRegisterActivity sets on successful registration.
                RouterUtils.navigateFragmentForResult("newregister", this, 888);
                break;
            case R.id.login:
                attemptLogin();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 888 && resultCode == 888) {
            // Closes the host activity, since registration has already saved the user.
            getActivity().finish();
        }
    }

    private void attemptLogin() {
        String phoneNumber = this.phononum.getText().toString();
        // Checks run phone first, then password; each shows a toast and stops at the first
        // failure.
        if (!StringUtils.isValidPhone(phoneNumber)) {
            Toasty.a(getContext(), "请输入正确的手机号！", 0).show();
            return;
        }
        String password = this.edipassword.getText().toString();
        // Length is counted on the typed text, before hashing; for example "12345" fails and
        // "123456" passes.
        if (password.length() < 6) {
            //密码验证
            Toasty.a(getContext(), "", 0).show();
            return;
        }
        // The dialog is shown just before the request, so each presenter callback has a dialog to
        // dismiss.
        loadingDialog.show();
        String hashedPassword = HashUtils.md5(password);
        presenter.login(phoneNumber, hashedPassword);
    }

    @Override
    public void onLoginFailed(String errorMessage) {
        // Presenter callbacks can arrive after the fragment is detached, when getContext and
        // getActivity return null; returning here skips the dialog and the toast.
        if (!isAdded()) return;
        loadingDialog.dismiss();
        Toasty.a(getContext(), errorMessage, 0).show();
    }

    @Override
    public void onLoginSuccess(UserInfoBean user) {
        if (!isAdded()) return;
        loadingDialog.dismiss();
        Toasty.a(getContext(), "", 0).show();

        // Saved with the "accountLogin" tag before the activity finishes.
        LoginManager.saveUserInfo(user, "accountLogin");
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is detached from its old parent and the cache is cleared, so the next
        // onCreateView inflates and binds a fresh view.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
    }

}
