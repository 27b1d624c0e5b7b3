/*
 * Registration screen that reads the form fields and hands them to RegisterPresenter, which
 * answers through the RegisterViewContract methods below. One button asks for a captcha for the
 * phone number and the other submits the whole form. The presenter is created in onCreate before
 * either listener can fire.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.utils.HashUtils;

import es.dmoral.toasty.Toasty;

/**
 * 注册
 */
@Route("register")
public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterViewContract {
    private RegisterPresenter presenter;
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        presenter = new RegisterPresenter(this);
        phone = findViewById(R.id.phononum);
        findViewById(R.id.btncode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestCaptcha(phone.getText().toString().trim());
            }
        });
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is trimmed, and the password goes out only as its lowercase hex MD5,
                // so the typed password itself is not passed on. The argument order is phone,
                // hashed password, name, code, invitation.
                presenter.registerMobile(phone.getText().toString().trim(),
                        HashUtils.md5(text(R.id.editpassword)), text(R.id.editname),
                        text(R.id.editcode), text(R.id.editinvitation));
            }
        });
    }

    /**
     * Looks the field up on every call and returns its trimmed text. The id must belong to an
     * EditText or the cast fails.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void showMessage(String msg) {
        Toasty.a(this, msg, 0).show();
    }

    @Override
    public void showCaptchaError(String msg) {
        Toasty.a(this, msg, 0).show();
    }

    @Override
    public void showRegisterError(String msg) {
        Toasty.a(this, msg, 0).show();
    }

    @Override
    public void showUserInfo(UserBean user) {
        ((TextView) findViewById(R.id.username)).setText(user.getUsername());
    }
}
