/*
 * Shows a WeChat login button and reacts to the outcome that WxAuthHelper reports back through
 * WxLoginContract.WxLoginView. The helper is given this fragment as its view, and a tap starts
 * authorization. The result later arrives as showError, onNeedBinding or onUserInfoLoaded. An
 * account that needs binding opens the binding route for a result, and the host activity finishes
 * once that screen returns 666 or once user info arrives.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;

import java.util.Map;

import es.dmoral.toasty.Toasty;

/**
 * 微信登录
 */
public class WXLoginFragment extends Fragment implements WxLoginContract.WxLoginView {
    private WxAuthHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wx_login, container, false);
        helper = new WxAuthHelper(this);
        view.findViewById(R.id.wxlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.startWeChatAuth(getActivity());
            }
        });
        return view;
    }

    @Override
    public void showError(String message) {
        Toasty.a(getContext(), message, 0).show();
    }

    @Override
    public void onNeedBinding(Map<String, String> platformInfo, String uid) {
        // The same 666 serves as the request code here and as the expected result code in
        // onActivityResult.
        Router.build("wblogin_binding")
                .with("uid", uid)
                .with("name", platformInfo.get("name"))
                .with("gender", platformInfo.get("gender"))
                .with("iconurl", platformInfo.get("iconurl"))
                .requestCode(666)
                .go(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other outcome leaves the login screen open, for example the user backing out of
        // binding with a cancelled result.
        if (requestCode == 666 && resultCode == 666) {
            getActivity().finish();
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfoBean) {
        LoginManager.saveUserInfo(userInfoBean, "accountLogin");
        getActivity().finish();
    }
}
