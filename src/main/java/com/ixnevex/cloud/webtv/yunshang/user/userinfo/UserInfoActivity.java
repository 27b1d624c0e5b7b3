/*
 * Profile screen that loads the logged-in user's info, lets the nickname be edited and lets the
 * avatar be replaced with a picked image. UserInfoPresenter makes the requests and reports back
 * through UserInfoContract.View2. Each success reloads the info, so the screen then shows what the
 * server returns. The loaded bean is kept in user and supplies the logo and email that an edit
 * resends unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import es.dmoral.toasty.Toasty;

/**
 * 个人信息
 */
@Route(value = "userinfo", interceptors = "login")
public class UserInfoActivity extends BaseActivity implements UserInfoContract.View2 {
    private UserInfoPresenter presenter;
    /**
     * Null until the first showUserInfo, so the save button does nothing before then.
     */
    private UserInfoBean user;
    private EditText nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        presenter = new UserInfoPresenter(this);
        nickname = findViewById(R.id.nickname);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    presenter.editUserInfo(user.getLogo(), user.getEmail(), nickname.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 links this pick to the check in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
        presenter.loadUserInfo((String) AppContext.getInstance().getValue("userName"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Reads the whole picked image into memory in 8 KB chunks and uploads it as one Base64
            // string without line breaks. Any exception while opening, reading or encoding is
            // shown as an upload error with its toString text.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                presenter.uploadHead(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                showUploadError(e.toString());
            }
        }
    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        user = bean;
        nickname.setText(bean.getNickName());
        ((TextView) findViewById(R.id.phone)).setText(bean.getTelphone());
        ((TextView) findViewById(R.id.email)).setText(bean.getEmail());
        Glide.with(this).load(bean.getLogo()).into((ImageView) findViewById(R.id.head));
    }

    @Override
    public void showUploadError(String message) {
        Toasty.a(this, message, 0).show();
    }

    @Override
    public void showEditError(String message) {
        Toasty.a(this, message, 0).show();
    }

    @Override
    public void showFetchError(String message) {
        Toasty.a(this, message, 0).show();
    }

    @Override
    public void showUploadSuccess() {
        // Reloads by the userName stored in AppContext so the new avatar is shown.
        presenter.loadUserInfo((String) AppContext.getInstance().getValue("userName"));
    }

    @Override
    public void showEditSuccess() {
        // The typed nickname is stored before reloading. user is non-null here because an edit is
        // only sent after info has loaded.
        AppContext.getInstance().put("nickName", nickname.getText().toString().trim());
        presenter.loadUserInfo(user.getUsername());
    }
}
