package com.ixnevex.cloud.webtv.yunshang.user.register;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

public interface RegisterContract {
    interface RegisterViewContract {
        /**
         * 显示信息
         *
         * @param msg
         */
        void showMessage(String msg);

        /**
         * 显示验证码错误
         *
         * @param msg
         */
        void showCaptchaError(String msg);

        /**
         * 显示注册失败
         *
         * @param msg
         */
        void showRegisterError(String msg);

        /**
         * 显示用户信息
         *
         * @param user
         */
        void showUserInfo(UserBean user);
    }

    interface RegisterPresenterContract {
        /**
         * 获取验证码
         *
         * @param phone
         */
        void requestCaptcha(String phone);

        /**
         * 显示信息
         *
         * @param msg
         */
        void showMessage(String msg);

        /**
         * 注册
         *
         * @param phone
         * @param pwd
         * @param name
         * @param code
         */
        void registerMobile(final String phone, final String pwd, final String name, final String captcha, final String code);

        /**
         * @param errorCode 错误码
         * @param msg
         */
        void onCaptchaError(int errorCode, String msg);

        void onRegisterError(int code, String msg);

        /**
         * 注册成功
         *
         * @param user 用户信息
         */
        void onRegisterSuccess(UserBean user);
    }

    interface RegisterDataSource {
        /**
         * 获取验证码
         *
         * @param phone
         */
        void requestCaptcha(String phone);

        /**
         * @param phone
         * @param pwd
         * @param name
         * @param code
         */
        void registerMobile(final String phone, final String pwd, final String name, final String captcha, final String code);
    }
}
