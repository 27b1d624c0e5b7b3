/*
 * Lets a route marked with the "login" interceptor proceed only when the server login check passes
 * and a non-empty userName is stored; otherwise it shows a message, opens login and blocks the
 * route.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;

import com.chenenyu.router.RouteInterceptor;
import com.chenenyu.router.RouteRequest;
import com.chenenyu.router.annotation.Interceptor;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;

import es.dmoral.toasty.Toasty;

@Interceptor("login")
public class LoginInterceptor implements RouteInterceptor {

    @Override
    public boolean intercept(Context context, RouteRequest request) {
        String userName = (String) AppContext.b().a("userName");
        // checkLogin runs first and can block this thread for up to 50 seconds.
        if (LoginManager.checkLogin(context) && StringUtils.isNotEmpty(userName)) {
            return false;
        } else {
            Toasty.a(context, "尚未登录或登录已失效！", 0).show();
            RouterUtils.goToLoginDelayed(context, 0);
        }
        return true;
    }

}
