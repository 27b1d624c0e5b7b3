/*
 * Hosts the login screen and swaps one of WXLoginFragment, NormalLoginFragment or
 * CodeLoginFragment into a single frame, starting with WXLoginFragment. Two tab buttons switch
 * forms by reading and rewriting their own tags, so each click leaves every button's tag, icon and
 * label naming the form it opens next. Fragment instances are kept in fields and reused on later
 * switches. A tappable terms line opens the clause page, and resume and pause send paired page
 * events to two analytics SDKs.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.CodeLoginFragment;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin.NormalLoginFragment;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.WXLoginFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Registered with the router under "newlogin_code" so other screens can open it by that route
 * name.
 */
@Route(value = {"newlogin_code"})
public class NewLoginActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.userandcode)
    TextView userandcode;
    @BindView(R.id.wxandcode)
    TextView wxandcode;
    @BindView(R.id.clause)
    TextView clause;
    private NormalLoginFragment normalLoginFragment;
    private WXLoginFragment wxLoginFragment;
    private CodeLoginFragment codeLoginFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up the status bar is painted white, and the light-status-bar flag turns
        // its icons dark so they stay visible. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_wxlogin);
        // Binding must follow setContentView, because the bound views come from the inflated
        // layout and setupViews uses them.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        fragmentManager = this.getSupportFragmentManager();

        // WXLoginFragment is created here, before any tab click, so onWxAndCodeTabClick can reuse
        // the field without a null check.
        fragmentManager.beginTransaction()
                .replace(R.id.frameLayout, wxLoginFragment = new WXLoginFragment())
                .commit();

        SpanUtils builder = new SpanUtils(this);
        builder.append((CharSequence) "登录即代表您已阅读并同意").append((CharSequence) "《使用条款》").setBold()
                .setSpans(new TextAppearanceSpan(this, R.style.clause))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        RouterUtils.navigate("clause", NewLoginActivity.this);
                    }
                });
        clause.setText(builder.create());
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the transparent highlight keeps a pressed link from getting a coloured background.
        clause.setMovementMethod(LinkMovementMethod.getInstance());
        clause.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    @OnClick({R.id.login_back, R.id.userandcode, R.id.wxandcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;

            case R.id.userandcode:
                onUserAndCodeTabClick(view);
                break;

            case R.id.wxandcode:
                onWxAndCodeTabClick(view);
                break;
        }
    }

    // The tag holds the form this button opens. With "user" the password form is shown and the
    // button turns into the code tab; with "code" the code form is shown and the button turns into
    // the user tab. Either way wxandcode is reset to the WeChat tab, so after any tab click at
    // most one button offers the code form.
    private void onUserAndCodeTabClick(View view) {
        String tag = (String) view.getTag();
        if (tag.equals("user")) {
            title.setText("");
            showCodeLoginTab(userandcode);
            //显示用户登录界面
            if (normalLoginFragment == null) {
                normalLoginFragment = new NormalLoginFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.frameLayout, normalLoginFragment).commit();
        } else if (tag.equals("code")) {
            title.setText("手机验证登录");
            showUserLoginTab(userandcode);
            if (codeLoginFragment == null) {
                codeLoginFragment = new CodeLoginFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.frameLayout, codeLoginFragment).commit();
        }
        showWxLoginTab(wxandcode);
    }

    // Mirrors onUserAndCodeTabClick for the second button. For example, from the tag written by
    // showWxLoginTab a first tap shows the WX form and makes this the code tab, and a second tap
    // shows the code form and makes it the WeChat tab again; userandcode is reset each time.
    private void onWxAndCodeTabClick(View view) {
        String loginType = (String) view.getTag();
        if (loginType.equals("")) {
            // 跳转微信登录
            title.setText("");
            showCodeLoginTab(wxandcode);
            //显示微信登录界面
            fragmentManager.beginTransaction().replace(R.id.frameLayout, wxLoginFragment).commit();
        } else if (loginType.equals("code")) {
            title.setText("手机验证登录");
            showWxLoginTab(wxandcode);
            if (codeLoginFragment == null) {
                codeLoginFragment = new CodeLoginFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.frameLayout, codeLoginFragment).commit();
        }
        showUserLoginTab(userandcode);
    }

    // Each show*Tab helper sets icon, tag and label together, and the click handlers branch only
    // on the tag, so a new tab state must write a tag they test.
    private void showWxLoginTab(TextView tabView) {
        tabView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.login_wechat_icon), null, null);
        tabView.setTag("");
        tabView.setText("");
    }

    private void showUserLoginTab(TextView tabView) {
        tabView.setText("");
        tabView.setTag("user");
        tabView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.login_password_icon), null, null);
    }

    private void showCodeLoginTab(TextView tabView) {
        tabView.setText("手机验证码登录");
        tabView.setTag("code");
        tabView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.login_mobilecode_icon), null, null);
    }

    // Each start call here is paired with the matching end call in onPause for both analytics
    // SDKs, using the same page name.
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);// 百度
        StatService.onPageStart(this, "");
        MobclickAgent.onPageStart("");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);//百度
        StatService.onPageEnd(this, "");
        MobclickAgent.onPageEnd("");
        MobclickAgent.onPause(this);
    }
}
