/*
 * Changes the password by phone code: one button asks the presenter to send a code to the trimmed
 * phone number, and the other sends the phone, the password passed through HashUtils.md5, and the
 * trimmed code. Results return through the PasswordResultView methods, which toast the message,
 * and showUser writes the user name.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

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
 * 修改密码
 */
@Route("modify")
public class ModifyActivity extends BaseActivity implements PasswordContract.PasswordResultView {
    private PasswordPresenter presenter;
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        presenter = new PasswordPresenter(this);
        phone = findViewById(R.id.phononum);
        findViewById(R.id.btncode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is read at click time, so editing it after the code is sent changes
                // the number used for the change.
                presenter.showCaptchaSent(phone.getText().toString().trim());
            }
        });
        findViewById(R.id.modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is read untrimmed, so its spaces are kept, unlike the phone and the
                // code.
                String password = ((EditText) findViewById(R.id.editpassword)).getText().toString();
                String code = ((EditText) findViewById(R.id.editcode)).getText().toString().trim();
                presenter.showChangeResult(phone.getText().toString().trim(), HashUtils.md5(password), code);
            }
        });
    }

    @Override
    public void showCaptchaSent(String message) {
        Toasty.a(this, message, 0).show();
    }

    @Override
    public void showSuccess(String message) {
        Toasty.a(this, message, 0).show();
    }

    @Override
    public void showError(String message) {
        Toasty.a(this, message, 0).show();
    }

    @Override
    public void showUser(UserBean bean) {
        ((TextView) findViewById(R.id.username)).setText(bean.getUsername());
    }
}
