/*
 * Sends scoop posts to the server and passes results and failures back to ScoopSubmitPresenter.
 * getUpToken fetches an upload token and delivers it through the presenter. submitWithImages and
 * submitWithVideo take a token and domain for their uploads. Each fills one parameter map, uploads
 * any files through UploadHelper, adds the resulting URLs and hands the map to submitScoop. When
 * no file is given, the upload is skipped and the post goes out at once with type 0. Each
 * encrypted request passes its codeKey to DecryptingCallback so the reply can be read; getCoin
 * follows the same pattern for the user's coin balance.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.net.Uri;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.BatchUploadCallback;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新话题发帖
 */
public class ScoopSubmitModel implements ScoopSubmitContract.Model {

    /**
     * Receives every callback this model makes; it is set once by the constructor, which
     * ScoopSubmitPresenter calls with itself.
     */
    private ScoopSubmitPresenter presenter;

    public ScoopSubmitModel(ScoopSubmitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getUpToken() {
        //获取当前日期
        SimpleDateFormat f = new SimpleDateFormat("");
        String timestamp = f.format(new Date());
        // The same formatted time goes into the query string and into codeKey. codeKey encrypts
        // the request body and is handed to DecryptingCallback so the reply is decrypted with the
        // matching key.
        String codeKey = "" + timestamp + "";
        String url = "http://community.example/api?timestamp=" + timestamp;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(codeKey, "siteId=137&method=getUpToken&type=3"))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonUpToken>(new GsonJsonParser(), codeKey) {
                    @Override
                    public void onResponse(JsonUpToken response, int id) {
                        handleUpToken(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reaches the view as onSubmitCanceled instead of the
                        // failure message.
                        if (!call.isCanceled()) {
                            presenter.onSubmitFailed("上传失败，请稍后再试！");
                        } else {
                            presenter.onSubmitCanceled();
                        }
                    }

                    public void handleUpToken(JsonUpToken result, int id) {

                        // Only code 200 delivers the token data; any other code becomes a failure
                        // carrying the message LoginManager maps from that code.
                        if (result.getCode() == 200) {
                            presenter.onUpTokenLoaded(result.getData());
                        } else presenter.onSubmitFailed(LoginManager.getGeneralErrorMessage(result.getCode()));
                    }

                });
    }

    @Override
    public void submitWithImages(final String anonymous, final String title, final String content, final String type, final String author,
                  final String plateId, final String creator, final String creatorAvatar, final String audioDuration,
                  final String phone, final String address, List<String> fileList, final int isPrivate, String token,
                  String domain) {
        // Every field goes in as given except type, which is chosen below; isPrivate becomes its
        // decimal string, so 1 is sent as "1".
        final HashMap<String, String> params = new HashMap<>();//封装上传的参数
        params.put("siteId", "137");
        params.put("anonymous", anonymous);//是否匿名
        params.put("title", title);//标题
        params.put("content", content);//内容
        params.put("author", author);//作者
        params.put("plateId", plateId);
        params.put("creator", creator);
        params.put("creatorAvatar", creatorAvatar);//创建人头像
        params.put("audioDuration", audioDuration);//音频时长
        params.put("phone", phone);//电话
        params.put("address", address);//地址
        params.put("isPrivate", String.valueOf(isPrivate));//是否私密
        // With a null or empty list nothing is uploaded, token and domain go unused, and the post
        // is sent with type "0" whatever type was passed.
        if (fileList == null || fileList.isEmpty()) {
            params.put("type", "0");
            submitScoop(params);
            return;
        } else {
            params.put("type", type);
        }
        // The files upload as one batch. Only onAllUploaded continues to the post, while onFailure
        // ends the submission with a failure message.
        UploadHelper.getInstance().uploadFiles(fileList, token, domain, new BatchUploadCallback() {
            @Override
            public void onItemUploaded(String resultUrl) {
            }

            @Override
            public void onAllUploaded(List<String> resultUrls) {
                StringBuilder imagesStr = new StringBuilder();
                // If the upload result list is null, imagesStr is sent as an empty string.
                if (resultUrls != null) {
                    for (String url : resultUrls) {
                        imagesStr.append(url);
                        imagesStr.append(",");
                    }
                    // Drops the comma after the last URL, so two URLs a and b give "a,b".
                    imagesStr.deleteCharAt(imagesStr.length() - 1);
                }
                params.put("imagesStr", imagesStr.toString());

                submitScoop(params);
            }

            @Override
            public void onProgress(double percent) {
            }

            @Override
            public void onFailure() {
                presenter.onSubmitFailed("上传失败，请稍后再试！");
            }
        });
    }

    @Override
    public void submitWithVideo(final String anonymous, final String title, final String content, final String type, final String author,
                  final String plateId, final String creator, final String creatorAvatar, final String audioDuration,
                  final String phone, final String address, File uploadFile, String imgPath, final int isPrivate,
                  String token, String domain) {
        final HashMap<String, String> params = new HashMap<>();//封装上传的参数
        params.put("siteId", "137");
        params.put("anonymous", anonymous);//是否匿名
        params.put("title", title);//标题
        params.put("content", content);//内容
        params.put("author", author);//作者
        params.put("plateId", plateId);
        params.put("creator", creator);
        params.put("creatorAvatar", creatorAvatar);//创建人头像
        params.put("audioDuration", audioDuration);//音频时长
        params.put("phone", phone);//电话
        params.put("address", address);//地址
        params.put("isPrivate", String.valueOf(isPrivate));//是否私密
        // A null file skips the upload and ignores imgPath, posting with type "0" instead of the
        // type argument.
        if (uploadFile == null) {
            params.put("type", "0");
            submitScoop(params);
            return;
        } else {
            params.put("type", type);
        }
        // The video path comes first and imgPath second, but the results are told apart below by
        // file extension, not by position.
        List<String> fileList = new ArrayList<>(1);
        fileList.add(uploadFile.getAbsolutePath());
        fileList.add(imgPath);
        UploadHelper.getInstance().uploadFiles(fileList, token, domain, new BatchUploadCallback() {
            @Override
            public void onItemUploaded(String resultUrl) {
            }

            @Override
            public void onAllUploaded(List<String> resultUrls) {
                for (String url : resultUrls) {
                    // A returned URL becomes videoUrl when it ends with the video file's
                    // extension, meaning the text from the last dot of its name ("clip.mp4" gives
                    // ".mp4"). Every other URL becomes videoCover.
                    if (url.endsWith(uploadFile.getName().substring(uploadFile.getName().lastIndexOf(".")))) {
                        params.put("videoUrl", url);
                    } else {
                        params.put("videoCover", url);
                    }
                }
                submitScoop(params);
            }

            @Override
            public void onProgress(double percent) {
            }

            @Override
            public void onFailure() {
                presenter.onSubmitFailed("上传失败，请稍后再试！");
            }
        });
    }

    /**
     * Sends the assembled map as one encrypted key=value string and tells the presenter whether
     * the server accepted it.
     */
    private void submitScoop(HashMap<String, String> params) {
        //获取当前日期
        SimpleDateFormat f = new SimpleDateFormat("");
        String timestamp = f.format(new Date());
        String codeKey = "" + timestamp + "";
        String url = "http://news.example/broke/addEncrypt?timestamp=" + timestamp;
        StringBuffer stringBuffer = new StringBuffer();
        // Joins key=value pairs with '&' and URL-encodes only the values. HashMap has no fixed
        // order, so field order can differ between calls. For example, {siteId=137, title=a b}
        // yields "siteId=137&title=a%20b&" in some order before the cut below.
        for (HashMap.Entry<String, String> entry : params.entrySet()) {
            stringBuffer.append(entry.getKey());
            stringBuffer.append("=");
            stringBuffer.append(Uri.encode(entry.getValue()));
            stringBuffer.append("&");
        }
        // Removes the final '&'. The map always holds siteId, so the string is never empty when
        // this cut runs.
        String reqParams = stringBuffer.toString().substring(0, stringBuffer.length() - 1);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(codeKey, reqParams))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonString>(new GsonJsonParser(), codeKey) {
                    @Override
                    public void onResponse(JsonString response, int id) {
                        handleSubmitResponse(response, id);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Progress reported for this request goes to the presenter as a float. The
                        // upload callbacks leave onProgress empty, so this is the only progress
                        // this model reports.
                        super.inProgress(progress, total, id);
                        presenter.onUploadProgress(progress);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As with the token request, cancellation maps to onSubmitCanceled and any
                        // other error maps to onSubmitFailed.
                        if (!call.isCanceled()) {
                            presenter.onSubmitFailed("");
                        } else {
                            presenter.onSubmitCanceled();
                        }
                    }

                    public void handleSubmitResponse(JsonString result, int id) {
                        // Success means code 200 only. Every other code is reported as a failure,
                        // without the code-based message used for the token request.
                        if (result.getCode() == 200) {
                            presenter.onSubmitSuccess("");
                        } else {
                            presenter.onSubmitFailed("");
                        }
                    }

                });
    }

    //获取用户的金币值
    @Override
    public void getCoin(String username) {
        final String codeKey;
        // buildRequestConfig supplies both the request URL and the codeKey that encrypts the body
        // and decrypts the reply.
        Map<String, String> data = CryptoUtils.buildRequestConfig("");
        codeKey = data.get("codeKey");
        //封装请求参数params,并加密
        JSONObject object = new JSONObject();
        // The fields are sent as a JSON object rather than the key=value string used for posts. If
        // put throws, the error is printed and the request still goes out with the fields already
        // added.
        try {
            object.put("siteId", 137);
            object.put("version", MyConfig.version);
            object.put("name", "gainCoin");
            object.put("username", username);
            object.put("type", 8);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postByte()
                .url(data.get("url"))
                .content(CryptoUtils.encrypt(codeKey, object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCoin>(new GsonJsonParser(), codeKey) {
                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        handleCoinResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the submit requests, a cancelled call is not told apart here;
                        // every error ends in onCoinFailed.
                        presenter.onCoinFailed("");
                    }

                    public void handleCoinResponse(JsonCoin result, int id) {
                        // Code 200 passes the coin data on; other codes become a failure with
                        // LoginManager's message for that code.
                        if (result.getCode() == 200) {
                            presenter.onCoinLoaded(result.getData());
                        } else presenter.onCoinFailed(LoginManager.getGeneralErrorMessage(result.getCode()));
                    }
                });
    }

    private String createRequestId() {
        return UUID.randomUUID().toString() + "";
    }

}
