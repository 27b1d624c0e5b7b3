/*
 * Builds a link share (URL, title, image, description) and sends it either through a share board
 * or straight to one named platform, with a "Link" option that copies the URL to the clipboard
 * instead. News shares first ask a configuration server for the share URL through fetchShareUrl,
 * and only a successful reply continues to the board or platform share. When that share reports
 * success, the share is logged and, if the integral switch, the login state and the news type
 * allow it, coins are requested with an encrypted POST. A single eagerly created instance is used,
 * and its clipboard fields are overwritten by every copy.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShare;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogger;
import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.f;
import com.umeng.socialize.shareboard.b;
import com.umeng.socialize.shareboard.d;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import es.dmoral.toasty.Toasty;
import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper {

    /**
     * Both fields live on the shared singleton and are replaced on each copy action, so they only
     * ever hold the most recent copy.
     */
    private ClipboardManager clipboardManager;
    private ClipData clipData;

    // 针对单例模式，使用饿汉模式的写法
    private static final ShareHelper instance = new ShareHelper();

    public static ShareHelper getInstance() {
        return instance;
    }

    private ShareHelper() {
    }

    /**
     * 分享配置,出现分享面板
     */
    public void shareWithBoard(final Activity context, final String url, final String title, String imgUrl, final String detail, UMShareListener callback) {
        // When imgUrl is empty, or is exactly the site root on one of the three known hosts (for
        // example ending in "/" + SITE_NAME + "/" with no file after it), the launcher icon is
        // used. Any longer URL is loaded as a remote image.
        final UMImage image;
        if (StringUtils.isEmpty(imgUrl)) {
            image = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            if (imgUrl.equals("http://webtv.station.example/" + ChannelConfig.SITE_NAME + "/")
                    || imgUrl.equals("http://webtv.vendor.example/" + ChannelConfig.SITE_NAME + "/")
                    || imgUrl.equals("http://webtv1.vendor.example/" + ChannelConfig.SITE_NAME + "/")) {
                image = new UMImage(context, R.mipmap.ic_launcher);
            } else {
                image = new UMImage(context, imgUrl);
            }
        }

        //新建链接对象
        f web = new f(url);
        web.b(title);
        web.a(image);
        String tempDetail;
        // The description is never left empty: a null or empty detail becomes a single space
        // before it is passed to web.
        if (StringUtils.isEmpty(detail)) {
            tempDetail = " ";
        } else {
            tempDetail = detail;
        }
        Log.i("@@description", tempDetail);
        web.a(tempDetail);

        b config = new b();
        config.e(b.c);
        config.d(false);
        config.f(b.e);
        config.c(false);

        // The board shows QQ, WeChat and WeChat Moments, plus one extra button whose keyword
        // "umeng_share_link" is matched in the click handler below.
        new ShareAction(context)
                .setDisplayList(
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("umeng_share_link", "umeng_share_link", "share_link", "share_link")

                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void a(d snsPlatform, SHARE_MEDIA share_media) {
                        // A null platform means the extra button was pressed. Only the
                        // "umeng_share_link" keyword copies the raw url; any other extra button
                        // does nothing.
                        if (share_media == null) {
                            if ("umeng_share_link".equals(snsPlatform.a)) {
                                clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipData = ClipData.newPlainText("share_link", url);
                                clipboardManager.setPrimaryClip(clipData);
                                Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Each platform click builds a new ShareAction that reuses the same
                            // web object and the caller's listener.
                            new ShareAction(context)
                                    .setPlatform(share_media)
                                    .setCallback(callback)
                                    .withMedia(web)
                                    .share();
                        }
                    }
                }).open(config);
    }

    /**
     * 分享到指定平台
     */
    public void shareToPlatform(final String type, Activity context, final String url, final String title, String imgUrl, final String detail, UMShareListener callback) {
        final UMImage image;
        if (StringUtils.isEmpty(imgUrl)) {
            image = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            if (imgUrl.equals("http://webtv.station.example/" + ChannelConfig.SITE_NAME + "/")
                    || imgUrl.equals("http://webtv.vendor.example/" + ChannelConfig.SITE_NAME + "/")
                    || imgUrl.equals("http://webtv1.vendor.example/" + ChannelConfig.SITE_NAME + "/")) {
                image = new UMImage(context, R.mipmap.ic_launcher);
            } else {
                image = new UMImage(context, imgUrl);//网络图片
            }
        }

        //新建链接对象
        f web = new f(url.trim());
        web.b(title);//标题
        web.a(image);//图片
        String tempDetail;
        if (StringUtils.isEmpty(detail)) {
            tempDetail = " ";
        } else {
            tempDetail = detail;
        }
        web.a(tempDetail);

        // Accepted type values are "QQ", "QZ", "WeiXin", "Circle" and "Link". Any other string
        // falls through the switch and nothing is shared.
        switch (type) {
            case "QQ":
                new ShareAction(context).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(callback)
                        .share();
                break;
            case "QZ":
                new ShareAction(context).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(callback)
                        .share();
                break;
            case "WeiXin":
                new ShareAction(context).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(callback)
                        .share();
                break;
            case "Circle":
                new ShareAction(context).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(callback)
                        .share();
                break;
            // "Link" is the last case, so it needs no break. It copies to the clipboard instead of
            // calling the share SDK.
            case "Link":
                clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipData = ClipData.newPlainText("share_link", url);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 使用本地图标分享到指定平台
     */
    public void shareToPlatformWithIcon(final String type, Activity context, final String url, final String title, int iconId, final String detail, UMShareListener callback) {
        // Unlike shareToPlatform, the image always comes from the given resource id, with no URL
        // check and no launcher-icon fallback.
        final UMImage image = new UMImage(context, iconId);
        //新建链接对象
        f web = new f(url.trim());
        web.b(title);
        web.a(image);
        String tempDetail;
        if (StringUtils.isEmpty(detail)) {
            tempDetail = " ";
        } else {
            tempDetail = detail;
        }
        web.a(tempDetail);

        switch (type) {
            case "QQ":
                new ShareAction(context).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(callback)
                        .share();
                break;
            case "QZ":
                new ShareAction(context).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(callback)
                        .share();
                break;
            case "WeiXin":
                new ShareAction(context).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(callback)
                        .share();
                break;
            case "Circle":
                new ShareAction(context).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(callback)
                        .share();
                break;
            case "Link":
                clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipData = ClipData.newPlainText("share_link", url);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取分享链接
     */
    public void fetchShareUrl(String id, final int type, final ShareLinkCallback callback) {
        // The news id and numeric type are sent as query parameters next to the fixed siteId and
        // the channel's SITE_NAME as tagName.
        OkHttpUtils
                .get()
                .url("http://conf.station.example/App_Config/share/shareUrlNew")
                .addParams("siteId", "137")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("newsId", id)
                .addParams("type", type + "")
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {

                        // Only code 200 reaches the callback, with the data field as the URL. Any
                        // other code produces no callback at all, so callers receive neither
                        // success nor failure in that case.
                        JsonShare jsonShare = new Gson().fromJson(response, JsonShare.class);
                        int code = jsonShare.getCode();

                        if (code == 200) {
                            callback.onShareLinkReady(true, jsonShare.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parse failure from the HTTP layer is reported as (false,
                        // null).
                        callback.onShareLinkReady(false, null);
                    }
                });
    }

    /**
     * 新闻相关页面分享配置
     *
     * @param id 新闻id
     */
    public void shareNewsWithBoard(final String id, final int type, String detail, final String title, final String imgUrl, final Context context) {
        // The context is cast to Activity both here and inside the listener, so callers must pass
        // an Activity whose application is an AppContext.
        fetchShareUrl(id, type, new ShareLinkCallback() {
            @Override
            public void onShareLinkReady(boolean success, String url) {
                if (success) {
                    // Types 10 and 11 get the app name appended to the title. For example, type 11
                    // with title "News" becomes "News-" followed by R.string.app_name; every other
                    // type keeps the title unchanged.
                    String shareTitle = type == 11 || type == 10 ? title + "-" + context.getResources().getString(R.string.app_name) : title;

                    ShareHelper.getInstance().shareWithBoard((Activity) context, url, shareTitle, imgUrl, detail, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // The share is logged with the original title, not the suffixed one.
                            ActionLogger.getInstance().logShare(title, type + "", id);

                            String userName = (String) AppContext.getInstance().getParam("userName");
                            // The switch comes from the application's config map, and only the
                            // string "1" enables coins.
                            String integralSwitch = (String) ((AppContext) ((Activity) context).getApplication()).getConfigMap().get("integralSwitch");
                            if (integralSwitch.equals("1")) {
                                // Coins are only requested when a "login" entry exists in Hawk,
                                // the stored userName is non-empty and the type is 1, 2, 3 or 16.
                                // Every other success only passes "分享成功！" to Toasty.
                                if (Hawk.contains("login") && StringUtils.isNotEmpty(userName)
                                   && ( type == 1 ||type == 2  ||type ==3 ||type ==16 )) {
                                    //发放金币
                                    awardShareCoin(context);
                                }else {
                                    Toasty.a(context,"分享成功！",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toasty.a(context,"分享成功！",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toasty.a(context, "分享失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });
                } else {
                    Toasty.a(context, "当前分享链接异常！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 新闻相关页面分享到指定平台
     *
     * @param type  类型
     * @param id    新闻id
     */
    public void shareNewsToPlatform(final String platform, final String id, final int type, String detail, final String title, String imgUrl, final Context context) {
        // Unlike shareNewsWithBoard, the title is passed unchanged, and platform must be one of
        // the type strings that shareToPlatform switches on.
        fetchShareUrl(id, type, new ShareLinkCallback() {
            @Override
            public void onShareLinkReady(boolean success, String url) {
                if (success) {
                    ShareHelper.getInstance().shareToPlatform(platform, (Activity) context, url, title, imgUrl, detail, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            String userName = (String) AppContext.getInstance().getParam("userName");
                            ActionLogger.getInstance().logShare(title, type + "", id);

                            // The same coin rules as the board variant apply, but here userName is
                            // read before the share is logged.
                            final String integralSwitch = (String) ((AppContext) ((Activity) context).getApplication()).getConfigMap().get("integralSwitch");
                            if (integralSwitch.equals("1")) {
                                if (Hawk.contains("login") && StringUtils.isNotEmpty(userName)
                                        && ( type == 1 ||type == 2 ||type ==3 ||type ==16 )) {
                                    awardShareCoin(context);
                                }else {
                                    Toasty.a(context,"分享成功！",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toasty.a(context,"分享成功！",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toasty.a(context, "分享失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });
                } else {
                    Toasty.a(context, "当前分享链接异常！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 发放分享金币
     */
    private void awardShareCoin(final Context context) {
        // fetchConfig supplies a map with "url" as the endpoint and "codeKey" as the key. That key
        // encrypts the request body and is also given to DecryptingCallback for the reply.
        Map<String, String> map = CryptoUtils.fetchConfig("http://mps.station.example/api");
        JSONObject jsonObject = new JSONObject();
        String userName = (String) AppContext.getInstance().getParam("userName");
        try {
            // The body names the "gainCoin" action for the stored username, with type 5 and the
            // app version. If a put fails, the exception is printed and whatever fields were
            // already added are still sent.
            jsonObject.put("siteId", 137);
            jsonObject.put("version", MyConfig.version);
            jsonObject.put("name", "gainCoin");
            jsonObject.put("username", userName);
            jsonObject.put("type", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postByte()
                .url(map.get("url"))
                .content(CryptoUtils.encrypt(map.get("codeKey"), jsonObject.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCoin>(new GsonJsonParser(), map.get("codeKey")) {
                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        handleCoinResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_share", e.toString());
                    }

                    private void handleCoinResponse(JsonCoin response, int id) {
                        // A 200 reply reports the coin count from the data field. Any other code
                        // is only written to the log with the server's message.
                        if (response.getCode() == 200) {
                            Toasty.a(context, "成功分享，获得" + response.getData().getCoin() + "金币！",Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("error_share", response.getMsg());
                        }
                    }
                });

    }

    /**
     * When success is false, url is null; on success it carries the server's share link.
     */
    public interface ShareLinkCallback {
        /**
         * 分享链接请求完毕
         */
        void onShareLinkReady(boolean success, String url);
    }
}
