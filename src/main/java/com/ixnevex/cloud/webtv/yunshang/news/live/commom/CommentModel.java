/*
 * Sends the live-news HTTP requests for a column's media list, a program's encrypted detail, a
 * stream's playback link and click records, using OkHttpUtils with Gson-parsed callbacks. Detail
 * and playback callbacks turn the server's code and data into exactly one call on the presenter
 * passed in at construction, which forwards it to the view. The list, detail and playback requests
 * carry the ContextHolder context as their tag, and the detail and playback error handlers tell
 * cancelled calls apart from other failures.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonProgramDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonProgramList;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CommentModel implements CommentContract.CommentDataSource {

    /**
     * Receives every outcome of detail and playback requests; CommentPresenter constructs this
     * model with itself, so this points back at that presenter.
     */
    private CommentPresenter presenter;

    public CommentModel(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchMediaList(String sColumn) {
        // Builds a GET with the fixed siteId and the column value; the parsed JsonProgramList is
        // handed to handleList, and errors are not passed on.
        OkHttpUtils
                .get()
                .url("http://livenewsapi.example/media/list")
                .addParams("siteId", "137")
                .addParams("", sColumn)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonProgramList>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonProgramList response, int id) {
                        handleList(response, id);
                    }

                    public void handleList(JsonProgramList listDetail, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    @Override
    public void fetchDetail(String columnId) {
        // The current time is formatted once and reused in the URL's timestamp parameter and
        // inside originalData, so the query and the encrypted body carry the same value.
        String str = new SimpleDateFormat("").format(new Date());
        String originalData = "" + str + "";
        String url = "http://livenewsapi.example/media/detailsEncrypt?timestamp=" + str;
        // originalData is encrypted together with columnId to form the POST body, and the same
        // originalData is also given to DecryptingCallback along with the Gson parser.
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .content(CryptoUtils.encrypt(originalData, "" + columnId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonProgramDetail>(new GsonJsonParser(), originalData) {
                    @Override
                    public void onResponse(JsonProgramDetail response, int id) {
                        handleDetail(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls report nothing; any other failure becomes type 0, which
                        // the presenter shows as a network error.
                        if (!call.isCanceled()) {
                            presenter.onDetailFailed(0, "");
                        }
                    }

                    // Code 200 with non-null data and program loads the detail; 200 lacking
                    // either, or 202, is type 1 (not ready); any other code, e.g. 500, is type 2
                    // and reaches showServerError.
                    public void handleDetail(JsonProgramDetail detail, int id) {
                        if (detail.getCode() == 200) {
                            if (detail.getData() != null && detail.getData().getProgram() != null) {
                                presenter.onDetailLoaded(detail.getData());
                            } else {
                                presenter.onDetailFailed(1, "");
                            }
                        } else if (detail.getCode() == 202) {
                            presenter.onDetailFailed(1, "");
                        } else {
                            presenter.onDetailFailed(2, "");
                        }
                    }
                });
    }

    @Override
    public void fetchPlayback(String stream, String start, String end) {
        // Asks for a playback link for a stream between start and end, all sent as query
        // parameters with the fixed siteId.
        OkHttpUtils
                .get()
                .url("http://livenewsapi.example/media/playback")
                .addParams("siteId", "137")
                .addParams("streamName", stream)
                .addParams("startTime", start)
                .addParams("endTime", end)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<JsonString>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonString response, int id) {
                        handleString(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike fetchDetail, a cancelled call is reported through
                        // onPlaybackCancelled, while any other failure is shown as an empty
                        // playback.
                        if (!call.isCanceled()) {
                            presenter.onPlaybackEmpty("");
                        } else {
                            presenter.onPlaybackCancelled();
                        }
                    }

                    // Only code 200 with data that StringUtils.isEmpty rejects as non-empty yields
                    // a URL; code 200 with empty data, and every other code, go to
                    // onPlaybackEmpty.
                    public void handleString(JsonString jsonString, int id) {
                        if (jsonString.getCode() == 200) {
                            if (StringUtils.isEmpty(jsonString.getData())) {
                                presenter.onPlaybackEmpty("");
                            } else {
                                presenter.onPlaybackUrl(jsonString.getData());
                            }
                        } else {
                            presenter.onPlaybackEmpty("");
                        }
                    }
                });
    }

    @Override
    public void recordClick(String timeStampData) {
        // Fire-and-forget click record: no tag is set, success only writes a log line, and neither
        // outcome reaches the presenter.
        OkHttpUtils
                .get()
                .url("http://livenewsapi.example/media/click")
                .addParams("", timeStampData)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s, int i) {
                        handleClick(s, i);
                    }

                    public void handleClick(String s, int i) {
                        Log.i("info_click", "success");
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

}
