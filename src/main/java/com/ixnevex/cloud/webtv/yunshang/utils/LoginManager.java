/*
 * Checks the stored login token against the server, stores a logged-in user's profile, and maps
 * server error codes to user-facing messages. The blocking checkLogin runs one request on a
 * single-thread executor and waits for it. The callback variant queues up to five
 * activity/callback pairs and, when no check is running, sends one asynchronous request whose
 * answer goes to every queued caller. The static fields are shared by all calls. saveUserInfo
 * writes profile fields, saves the bean, posts a true BooleanEvent and binds the push account,
 * then two seconds later moves saved scene tags to the account.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushBindingHelper;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

public class LoginManager {

    /**
     * Holds at most five activity/callback pairs, keyed "a" and "l", waiting for the one in-flight
     * callback check. notifyLoginResults or notifyLoginError empties it.
     */
    private static ArrayBlockingQueue<Map<String, Object>> pendingCallbacks = new ArrayBlockingQueue<>(5);
    /**
     * True while no callback-style request is running. It is cleared before a request is sent and
     * set again in either response handler after the queue is drained.
     */
    private static boolean loginCheckIdle = true;
    private static Response lastResponse;
    /**
     * Reset to null at the start of each blocking check, so a failed or unfinished request leaves
     * it null.
     */
    private static String lastResponseBody;

    /**
     * onResult reports whether the server answered code 200. onFailure carries the exception text
     * of a failed request, or a fixed message when the queue is full.
     */
    public interface LoginCallback {
        void onResult(boolean isSuccess);

        void onFailure(String message);
    }

    /**
     * Blocks the calling thread until the worker ends or 50 seconds pass.
     */
    public static boolean checkLogin(final Context context) {
        lastResponseBody = null;
        // A new single-thread executor is created on each call. Calling shutdown and then
        // awaitTermination makes this method wait for its one task.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                String token = (String) AppContext.b().a("loginToken");
                try {
                    lastResponse = OkHttpUtils.get().url("https://conf.service.example/App_Config/user/decodeUserInfo").tag(context).addParams("token", token).build().execute();
                    // An IOException leaves lastResponseBody null, so the check returns false
                    // without unbinding.
                    lastResponseBody = lastResponse.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        executorService.shutdown();
        try {
            // If 50 seconds pass, no exception is thrown and the code goes on with whatever
            // lastResponseBody holds, which is null if the request had not finished.
            executorService.awaitTermination(50, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Gson returns null for a null body. That is what lets the user != null test below tell a
        // request with no answer from a rejected token.
        JsonUser user = new Gson().fromJson(lastResponseBody, JsonUser.class);
        // Only server code 200 counts as logged in. Every other answer also unbinds the push
        // account; a check that got no answer leaves it bound.
        if (user != null && user.getCode() == 200) {
            return true;
        } else {
            if (user != null) PushBindingHelper.unbindAccount2();
            return false;
        }
    }

    /**
     * If three activities call while a request is in flight, each is queued and all receive that
     * one answer. A sixth call while five are waiting gets onFailure at once.
     */
    public static void checkLogin(Activity activity, LoginCallback loginCallback) {
        // Only a caller that passes this size check is added to the queue.
        if (pendingCallbacks.size() < 5) {
            Map<String, Object> map = new HashMap<>(2);
            map.put("a", activity);
            map.put("l", loginCallback);
            pendingCallbacks.offer(map);
            // Only the first caller since the queue was last drained starts a request; later
            // callers just wait in the queue.
            if (loginCheckIdle) {
                loginCheckIdle = false;
                //检查登录
                String token = (String) AppContext.b().a("loginToken");
                OkHttpUtils.get()
                        .url("https://conf.service.example/App_Config/user/decodeUserInfo")
                        .addParams("token", token)
                        .tag("checkLogin")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                notifyLoginError("网络异常 " + e.toString());
                                // Resetting the flag after draining lets the next caller start a
                                // fresh request.
                                loginCheckIdle = true;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                JsonUser user = new Gson().fromJson(response, JsonUser.class);
                                notifyLoginResults(user);
                                loginCheckIdle = true;
                            }
                        });
            }
        } else {
            loginCallback.onFailure("卡住了...");
        }
    }

    /**
     * Gives the same verdict to every queued caller whose activity is neither destroyed nor
     * finishing. Entries for other activities are removed without a call.
     */
    private static void notifyLoginResults(JsonUser user) {
        Thread mainThread = Looper.getMainLooper().getThread();
        while (!pendingCallbacks.isEmpty()) {
            Map<String, Object> map = pendingCallbacks.poll();
            Activity a = (Activity) map.get("a");
            if (a != null && !a.isDestroyed() && !a.isFinishing()) {
                LoginCallback l = (LoginCallback) map.get("l");
                if (user != null && user.getCode() == 200) {
                    l.onResult(true);
                } else {
                    l.onResult(false);
                    // Unlike the blocking check, a null parsed answer here also counts as logged
                    // out and unbinds. The unbind runs once per live queued caller, so two waiting
                    // callers unbind twice.
                    PushBindingHelper.unbindAccount2();
                }
            }
        }
    }

    /**
     * Works like notifyLoginResults but calls onFailure, and skips entries whose activity is
     * destroyed or finishing.
     */
    private static void notifyLoginError(String message) {
        while (!pendingCallbacks.isEmpty()) {
            Map<String, Object> map = pendingCallbacks.poll();
            Activity a = (Activity) map.get("a");
            if (a != null && !a.isDestroyed() && !a.isFinishing()) {
                LoginCallback l = (LoginCallback) map.get("l");
                l.onFailure(message);
            }
        }
    }

    /**
     * 用户登录相关
     */

    public static void saveUserInfo(UserInfoBean userBean, String token) {

        // The token is logged before any profile field is written.
        ActionLogger.getInstance().logAction(token);

        // With no nickname, characters at index 3 to 6 of the user name are masked. For example,
        // "13812345678" becomes "138****5678". A user name shorter than 7 characters is stored as is.
        if (StringUtils.isEmpty(userBean.getNickName())) {
            AppContext.b().a().put("nickName", userBean.getUsername().length() < 7 ? userBean.getUsername()
                    : userBean.getUsername().substring(0, 3) + "****" + userBean.getUsername().substring(7));
        } else {
            AppContext.b().a().put("nickName", userBean.getNickName());
        }
        AppContext.b().a().put("userName", userBean.getUsername());
        AppContext.b().a().put("headicon", userBean.getLogo());
        AppContext.b().a().put("email", userBean.getEmail());
        AppContext.b().a().put("code", userBean.getCode());
        AppContext.b().a().put("inviteCode", userBean.getInviteCode());
        // An empty sex is stored as "C".
        String sex = StringUtils.isEmpty(userBean.getSex()) ? "C" : userBean.getSex();
        AppContext.b().a().put("sex", sex);
        AppContext.b().a().put("phoneNum", userBean.getTelphone());
        // The whole bean is saved with Hawk under "login" after the individual fields, and the
        // true BooleanEvent is posted only after that.
        Hawk.put("login", userBean);
        BusProvider.getInstance().post(new Events.BooleanEvent(true));

        // The push account is bound by telephone number, not by user name.
        PushBindingHelper.bindAccount2(userBean.getTelphone());

        // Runs 2000 ms later on the main looper. It reads the userName written above.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //登录后绑定标签
                ArrayList sceneIds = (ArrayList) Hawk.get("scene_list");
                if (sceneIds != null) {
                    for (int i = 0; i < sceneIds.size(); i++) {
                        PushBindingHelper.unbindDeviceTag("Scene_137_" + sceneIds.get(i));
                        PushBindingHelper.bindAccountTag("Scene_137_" + sceneIds.get(i));
                        String userName = (String) AppContext.b().a("userName");
                        OkHttpUtils.get()
                                .url("http://livenewsapi.service.example/attention/remind")
                                .addParams("userName", userName)
                                .addParams("sceneId", "" + sceneIds.get(i))
                                .build()
                                .execute(new JsonCallback<JsonString>(new GsonJsonParser()) {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onResponse(JsonString jsonString, int id) {
                                        jsonString.getCode();
                                    }
                                });
                    }
                }
                // The list is deleted whether or not it existed and before any remind request
                // answers, so the saved ids are handled once per call.
                Hawk.delete("scene_list");
            }
        }, 2 * 1000);
    }

    /**
     * error返回
     */
    public static String getRequestErrorMessage(int i) {
        // The empty initial value is returned only for code 200. Codes 1, 11, 13 and any unlisted
        // code all give the same generic failure text.
        String s = "";
        switch (i) {
            case 1:
                s = "请求失败，请稍后再试！";
                break;
            case 11:
                s = "请求失败，请稍后再试！";
                break;
            case 12:
                s = "请求超时，请稍后再试！";
                break;
            case 13:
                s = "请求失败，请稍后再试！";
                break;
            case 99:
                s = "文字包含敏感字或无意义内容！";
                break;
            case 101:
                s = "已关注，无法重复关注";
                break;
            case 102:
                s = "未关注，无法取消关注";
                break;
            case 103:
                s = "已屏蔽，无法再次屏蔽";
                break;
            case 104:
                s = "未屏蔽，无法取消屏蔽";
                break;
            case 111:
                s = "已喜欢，无法再次喜欢";
                break;
            case 112:
                s = "未喜欢，无法取消喜欢";
                break;
            case 113:
                s = "该主题不存在！";
                break;
            case 121:
                s = "该评论不存在！";
                break;
            case 131:
                s = "无效的主题类型";
                break;
            case 132:
                s = "标签无效";
                break;
            case 133:
                s = "站点不存在";
                break;
            case 141:
                s = "内容过少";
                break;
            case 151:
                s = "对方已拉黑你";
                break;
            case 155:
                s = "您被禁言了";
                break;
            case 161:
                s = "无效的举报";
                break;
            case 171:
                s = "无法删除";
                break;
            case 200:

                break;
            default:
                s = "请求失败，请稍后再试！";
        }
        return s;
    }

    /**
     * Groups codes 1–5, 11–15, 21–22 and 31–36. Code 1 and any unlisted code return the same text.
     */
    public static String getGeneralErrorMessage(int i) {
        switch (i) {
            case 1:
                return "请求出错！";
            case 2:
                return "code:2,请求出错！";
            case 3:
                return "请求失败，参数异常！";
            case 4:
                return "请求失败，地址不存在！";
            case 5:
                return "code:5,请求出错！";

            case 11:
                return "操作异常！";
            case 12:
                return "今天已经签到！";
            case 13:
                return "金币达到上限！";
            case 14:
                return "行为不存在！";
            case 15:
                return "用户不存在！";

            case 21:
                return "金币不足！";
            case 22:
                return "金币太少！";

            case 31:
                return "未绑定支付宝账号！";
            case 32:
                return "未绑定微信账号！";
            case 33:
                return "提现余额不足！";
            case 34:
                return "提现手续费不足！";
            case 35:
                return "提现金额不在范围内！";
            case 36:
                return "未知的支付平台！";
            default:
                return "请求出错！";

        }
    }

    /**
     * Covers only codes in the 300s. Any other code, including 200, falls through to the text
     * built with the number in it.
     */
    public static String getActivityErrorMessage(int i) {
        switch (i) {
            case 302:
                return "小美不存在！";
            case 307:
                return "小美未参加该活动！";
            case 308:
                return "已签到！";
            case 311:
                return "已签退,无法重复签退！";
            case 312:
                return "服务未开始！";
            case 313:
                return "活动已结束！";
            case 314:
                return "今天已经签到！";
            case 316:
                return "此活动不能扫码签到和签退！";
            case 319:
                return "二维码并非活动二维码，请扫活动二维码！";
            case 320:
                return "此活动为自动签退！";
        }
        // For example, code 999 returns this prefix followed by 999.
        return "请求出错，errorCode：" + i;
    }

    /**
     * 登录相关错误信息
     */
    public static String getLoginErrorMessage(int i) {
        // Codes 202, 205 and 209 share one message. Codes 203 and 204, and any code outside
        // 201–217, give the unknown-error text.
        String s = "";
        switch (i) {
            case 201:
                s = "参数异常！";
                break;
            case 205:
            case 202:
            case 209:
                s = "验证码错误";
                break;
            case 206:
                s = "系统发送短信验证码出错！";

                break;
            case 207:
                s = "对不起,今日验证码发送次数已超过系统最大限制！";
                break;
            case 208:
                s = "验证码已经失效,请重新获取验证码！";
                break;
            case 210:
                s = "该手机号已经被注册！";
                break;
            case 211:
                s = "该账号未注册";
                break;
            case 212:
                s = "密码错误！";
                break;
            case 213:
                s = "您的登录已失效！";
                break;
            case 214:
                s = "该昵称已被注册！";
                break;
            case 215:
                s = "邀请码不存在！";
                break;
            case 216:
                s = "昵称包含敏感字！";
                break;
            case 217:
                s = "该账号已注销！";
                break;
            default:
                s = "未知错误！";
        }
        return s;
    }
}
