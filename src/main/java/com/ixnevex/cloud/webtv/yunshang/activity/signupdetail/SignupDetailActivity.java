/*
 * Screen that collects a name and phone number and submits them as a sign-up through
 * SignupDetailPresenter. On creation it binds views, wires the back and submit buttons, and asks
 * the presenter for a token, which arrives later through setToken. Submit runs only inside
 * afterLogin: it builds a map of Name, Phone and Token, asks for loading, and submits with the
 * intent's "id" extra. The presenter answers through showSubmitSuccess or showSubmitError, and
 * both close the progress dialog.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

import java.util.HashMap;

public class SignupDetailActivity extends BaseActivity implements SignupDetailContract.View2 {

    @BindView(R.id.signup_detail_name)
    EditText name;
    @BindView(R.id.signup_detail_phone)
    EditText phone;
    @BindView(R.id.signup_detail_hint)
    TextView hint;
    private SignupDetailPresenter presenter;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_detail);
        ButterKnife.bind(this);
        findViewById(R.id.signup_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.signup_detail_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterLogin(() -> {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Name", name.getText().toString());
                    map.put("Phone", phone.getText().toString());
                    // The token is still null if getToken has not answered or has failed
                    // (showTokenError); an empty string is sent in that case.
                    map.put("Token", token == null ? "" : token);
                    presenter.showLoading();
                    presenter.submitSignUp(getIntent().getStringExtra("id"), map);
                });
            }
        });
        presenter = new SignupDetailPresenter(this);
        presenter.getToken();
    }

    @Override
    public void showSubmitSuccess() {
        dismissProgressDialog();
        showToast("报名成功", TOAST_SUCCESS);
        finish();
    }

    @Override
    public void showSubmitError() {
        dismissProgressDialog();
        hint.setText("报名失败，请稍后再试");
    }

    @Override
    public void showTokenError() {
        hint.setText("上传凭证获取失败");
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void displayLoading() {
        showProgressDialog("提交中...");
    }
}
