/*
 * Runs the phone-number and SMS-code login screen, passing every server call through
 * LoginPresenterImpl and receiving the results back through the LoginContract.LoginView callbacks.
 * Tapping the get-code control checks the number, starts a 60-second lockout and asks for a code.
 * Submitting first checks whether the user exists. A known user logs in directly, while a new one
 * must first fill in nickname, password and optional invite fields. A successful login stores the
 * token, fetches the profile, caches it and closes the screen. One loading dialog stays up across
 * the whole exist, login and profile chain, and only an error or the final profile callback
 * dismisses it.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.code;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushBindingHelper;
import com.ixnevex.cloud.webtv.yunshang.entity.LoginFirstBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * Reached through the router path "login_code"; the bound views below are only usable after
 * ButterKnife.bind in onCreate.
 */
@Route(value = "login_code")
public class LoginCodeActivity extends BaseActivity implements LoginContract.LoginView {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.login_normal_div)
    ImageView loginNormalDiv;
    @BindView(R.id.normal_login)
    TextView normalLogin;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_cancel_phone)
    ImageView loginCancelPhone;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.login_getcode)
    TextView loginGetcode;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.login_commit)
    Button loginCommit;
    @BindView(R.id.login_nickname)
    EditText loginNickname;
    @BindView(R.id.login_nickname_off)
    Button loginNicknameOff;
    @BindView(R.id.login_nickname_on)
    Button loginNicknameOn;
    @BindView(R.id.login_addname_layout)
    RelativeLayout loginAddnameLayout;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_invite)
    EditText loginInvite;


    /**
     * Created in onCreate with this activity as its view, so every async result comes back through
     * the override methods further down.
     */
    private LoginPresenterImpl presenter;
    /**
     * Drives the 60-second lockout on the get-code control; the same instance is reused for every
     * request.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built once in initViews and non-cancelable, so the user cannot dismiss it while the exist,
     * login and profile calls are still running.
     */
    private LoadingDialog.Builder loadingDialog4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        //设置状态栏文字颜色及图标为深色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar backgrounds
            // itself, so this flag must be added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen before the presenter and the init methods run, because they touch
        // the @BindView fields, which are null until then.
        ButterKnife.bind(this);
        presenter = new LoginPresenterImpl(LoginCodeActivity.this);
        initViews();
        initListeners();
    }

    private void initViews() {
        //配置标题
        title.setText("登录");

        // The check is for API 26 exactly, so Android 8.1 (API 27) is still locked to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) { //Android 8.0 系统上不设置屏幕固定方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Integer division truncates the remaining time, so 59,400 ms still left shows as "59s" on
        // the control.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showCountdown((millisUntilFinished / 1000) + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetGetCodeButton();
            }
        };

        loadingDialog4 = new LoadingDialog.Builder(LoginCodeActivity.this);
        loadingDialog4.setTitle("登录中...");
        loadingDialog4.setCancelable(false);
        loadingDialog4.setShowMessage(true);

    }


    private void initListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loginGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw text is validated, but the trimmed text is what gets sent.
                if (StringUtils.isPhone(loginPhone.getText().toString())) {
                    // The lockout starts before the request returns; if the request fails,
                    // onCodeError resets the control through onFinish.
                    countDownTimer.start();
                    presenter.requestCode(loginPhone.getText().toString().trim());
                } else
                    Toasty.a(LoginCodeActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            }
        });

        loginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The submit button is enabled only while the code field holds text; clearing the
                // field disables it again.
                if (StringUtils.isEmpty(editable.toString())) {
                    loginCommit.setBackgroundResource(R.drawable.button_bg_off);
                    loginCommit.setEnabled(false);
                } else {
                    loginCommit.setBackgroundResource(R.drawable.button_bg_on);
                    loginCommit.setEnabled(true);
                }
            }
        });

        normalLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the get-code control before switching to the "newlogin_code" route and
                // closing this screen.
                resetGetCodeButton();
                RouterUtils.navigateWithAlphaAnim("newlogin_code", LoginCodeActivity.this);
                finish();
            }
        });

        loginCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks repeat the phone and code rules on submit, because the code watcher
                // does not look at the phone field.
                if (!StringUtils.isPhone(loginPhone.getText().toString())) {
                    Toasty.a(LoginCodeActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(loginCode.getText().toString())) {
                    Toasty.a(LoginCodeActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingDialog4.show();
                // Submitting does not log in directly; the login call is made later from
                // onUserExistResult, once the server answers whether the number is registered.
                presenter.checkUserExist(loginPhone.getText().toString().trim());
            }
        });

        loginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear-phone icon uses INVISIBLE rather than GONE, so the layout keeps its
                // space while the field is empty.
                if (StringUtils.isEmpty(editable.toString())) {
                    loginCancelPhone.setVisibility(View.INVISIBLE);
                } else {
                    loginCancelPhone.setVisibility(View.VISIBLE);
                }
            }
        });

        loginCancelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPhone.setText("");
            }
        });

    }

    @Override
    public void onCodeSent(String message) {
        Toasty.a(LoginCodeActivity.this, "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeError(String message) {
        Toasty.a(LoginCodeActivity.this, message, Toast.LENGTH_SHORT).show();
        // Calling the callback directly restores the get-code control right away, so the user can
        // ask for a new code after a failure.
        countDownTimer.onFinish();
    }

    /**
     * Writes the token to the app cache under "loginToken" and to Hawk under "token", then asks
     * for the profile. The loading dialog is left showing, so it stays up until onUserInfoSuccess
     * or onUserInfoError dismisses it.
     */
    @Override
    public void onLoginSuccess(UserBean userBean) {
        ((AppContext) getApplicationContext()).getCache().put("loginToken", userBean.getToken());
        Hawk.put("token", userBean.getToken());
        presenter.requestUserInfo(userBean.getUsername());
        //统计登陆
        ActionLogger.getInstance().logAction("phoneLogin");
    }

    @Override
    public void onLoginError(String message) {
        loadingDialog4.dismiss();
        Toasty.a(LoginCodeActivity.this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onUserInfoSuccess(UserInfoBean userInfoBean) {
        loadingDialog4.dismiss();
        Toasty.a(LoginCodeActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
        // With no nickname, a masked username is used. One of 11 characters, such as
        // "13812345678", becomes "138****5678"; one of 7 becomes its first 3 characters plus
        // "****"; anything shorter is kept whole.
        if (StringUtils.isEmpty(userInfoBean.getNickName())) {
            ((AppContext) getApplication()).getCache().put("nickName", userInfoBean.getUsername().length() < 7 ? userInfoBean.getUsername()
                    : userInfoBean.getUsername().substring(0, 3) + "****" + userInfoBean.getUsername().substring(7));
        } else {
            ((AppContext) getApplication()).getCache().put("nickName", userInfoBean.getNickName());
        }
        ((AppContext) getApplication()).getCache().put("userName", userInfoBean.getUsername());
        ((AppContext) getApplication()).getCache().put("headicon", userInfoBean.getLogo());
        ((AppContext) getApplication()).getCache().put("email", userInfoBean.getEmail());
        ((AppContext) getApplication()).getCache().put("inviteCode", userInfoBean.getInviteCode()); //邀请码

        // An empty sex value from the server is stored as "C"; any other value is stored as given.
        String sex = "C";
        if (StringUtils.isEmpty(userInfoBean.getSex())) {
            sex = "C";
        } else {
            sex = userInfoBean.getSex();
        }
        ((AppContext) getApplication()).getCache().put("sex", sex);
        ((AppContext) getApplication()).getCache().put("phoneNum", userInfoBean.getTelphone());
        // The full profile object is kept in Hawk under "login", separately from the individual
        // cache fields above.
        Hawk.put("login", userInfoBean);

        // Posts a true BooleanEvent on the shared bus so subscribers learn that a login has
        // completed.
        BusProvider.getInstance().post(new Events.BooleanEvent(true));
        //登陆成功绑定推送账号
        PushBindingHelper.bindAccount2(userInfoBean.getTelphone());

        // Runs 2000 ms later on the phone field's message queue. The screen itself finishes right
        // away at the end of this method.
        loginPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                //登录时将scene_list中的所有Scene_137_加入到tags
                ArrayList arrayList = (ArrayList) Hawk.get("scene_list");
                // For each saved scene id, the "Scene_137_" tag is moved from the device to the
                // account and the presenter is asked to remind that scene.
                if (arrayList != null) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        PushBindingHelper.unbindDeviceTag("Scene_137_" + arrayList.get(i));
                        PushBindingHelper.bindAccountTag("Scene_137_" + arrayList.get(i));
                        presenter.remindScene("" + arrayList.get(i));
                    }
                }
                // The saved list is deleted even when it was absent, so each login handles the
                // stored scenes at most once.
                Hawk.delete("scene_list");

            }
        }, 2000);


        finish();

    }

    @Override
    public void onUserInfoError(String message) {
        loadingDialog4.dismiss();
        Toasty.a(LoginCodeActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserExistError(String message) {
        loadingDialog4.dismiss();
        Toasty.a(LoginCodeActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserExistResult(LoginFirstBean loginFirstBean) {
        // An existing user logs in with only phone and code, sending empty strings for the
        // nickname, invite and password fields.
        if (loginFirstBean.isExist()) {
            loadingDialog4.show();
            presenter.login(loginPhone.getText().toString().trim(), loginCode.getText().toString().trim(), "", "", "");
        } else {
            loadingDialog4.dismiss();
            loginAddnameLayout.setVisibility(View.VISIBLE);

            // setOnClickListener replaces any listener set before, so showing the panel again does
            // not stack up duplicate handlers.
            loginNicknameOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isEmpty(loginNickname.getText().toString())) {
                        Toasty.a(LoginCodeActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    } else if (StringUtils.isEmpty(loginPassword.getText().toString()) || loginPassword.getText().toString().length() < 6 || loginPassword.getText().toString().length() > 20) {
                        Toasty.a(LoginCodeActivity.this, "请设置密码6-20位", Toast.LENGTH_SHORT).show();
                    } else {
                        loadingDialog4.show();
                        loginAddnameLayout.setVisibility(View.GONE);
                        // The nickname is trimmed, but the invite and password are passed as
                        // typed; the invite may be empty.
                        presenter.login(loginPhone.getText().toString().trim(), loginCode.getText().toString().trim(), loginNickname.getText().toString().trim(), loginInvite.getText().toString(), loginPassword.getText().toString());
                    }
                }
            });

            loginNicknameOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling clears only the nickname and hides the panel; the password and
                    // invite text stay for the next attempt.
                    loginNickname.setText("");
                    loginAddnameLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showCountdown(String countDown) {
        loginGetcode.setText(countDown);
        // Greys out and disables the get-code control while the lockout is running, so repeated
        // taps cannot send more code requests.
        loginGetcode.setBackgroundResource(R.color.global_gray_lv3);
        loginGetcode.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        loginGetcode.setEnabled(false);

    }

    private void resetGetCodeButton() {
        // Puts back the default label, colours and enabled state; it is called from onFinish,
        // onCodeError and the switch to the other login screen.
        loginGetcode.setText("获取验证码");
        loginGetcode.setTextColor(getResources().getColor(R.color.global_base));
        loginGetcode.setBackgroundResource(R.drawable.button_bg_border);
        loginGetcode.setEnabled(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both analytics libraries get paired resume and page-start calls here, and onPause ends
        // the same "验证码登录" page name.
        StatService.onResume(this);
        StatService.onPageStart(this, "验证码登录");
        //页面统计
        MobclickAgent.onPageStart("验证码登录");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "验证码登录");
        //页面统计
        MobclickAgent.onPageEnd("验证码登录");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Calls the finish callback directly, so the get-code control is returned to its
            // default state as the activity goes away.
            countDownTimer.onFinish();
        }
    }
}
