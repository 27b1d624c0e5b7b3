/*
 * Shows one interactive room: its name, cover and visit count, together with its comment list and
 * an input box. onCreate reads the integer "roomId" extra, sets up the comment adapter, posts a
 * click record and loads the comments. Once the click post ends, whether it succeeds or fails,
 * loadRoom fetches the room details. Sending posts the comment with the stored user name, nickname
 * and avatar, and on success reloads the list. Every request is tagged with this activity.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ApiUrls;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActComments;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonRoom;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * An interactive live room: its name, cover and visits (this visit counted first), and its comments,
 * to which a signed-in user adds one.
 */
@Route("room_act")
public class RoomActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.room_cover)
    ImageView cover;
    @BindView(R.id.room_click)
    TextView click;
    @BindView(R.id.room_comments)
    RecyclerView commentList;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    /**
     * This is the one list the adapter reads. loadComments replaces its contents in place and then
     * notifies the adapter.
     */
    private final List<ActCommentBean> comments = new ArrayList<>();
    private CommonAdapter<ActCommentBean> adapter;
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        ButterKnife.bind(this);
        // The extra is read as an int and turned into a string for the request parameters. A
        // missing extra gives "0".
        roomId = getIntent().getIntExtra("roomId", 0) + "";
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setAdapter(adapter = new CommonAdapter<ActCommentBean>(this, R.layout.item_act_comment, comments) {
            @Override
            protected void convert(ViewHolder holder, ActCommentBean item, int position) {
                holder.setText(R.id.comment_name, item.getNickName());
                holder.setText(R.id.comment_content, item.getContent());
                holder.setText(R.id.comment_time, item.getCommentTime());
            }
        });
        // Both onResponse and onError call loadRoom, so the room details load only after the click
        // request has finished, whatever its outcome. The click response body itself is not used.
        OkHttpUtils.post().url(ApiUrls.liveRoomClick).addParams("roomId", roomId).tag(this).build()
                .execute(new JsonCallback<String>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(String response, int id) {
                        loadRoom();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadRoom();
                    }
                });
        // The comments load in parallel with the click request and do not wait for it.
        loadComments();
    }

    private void loadRoom() {
        OkHttpUtils.get().url(ApiUrls.liveRoom).addParams("roomId", roomId).tag(this).build()
                .execute(new JsonCallback<JsonRoom>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonRoom response, int id) {
                        // Any code other than 200 shows a failure toast and leaves the title,
                        // count and cover unchanged.
                        if (response.getCode() != 200) {
                            showToast("获取失败！", TOAST_ERROR);
                            return;
                        }
                        title.setText(response.getData().getRoomName());
                        // The count is shown as the number followed by a fixed suffix. A click
                        // value of 12 gives "12" plus that suffix.
                        click.setText(response.getData().getClick() + "人参与");
                        // Loading through the application context ties the image request to the
                        // app rather than to this activity. The default cover is shown if the load
                        // fails.
                        Glide.with(getApplicationContext()).load(response.getData().getRoomCover()).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(cover);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("无网络连接，请检查您的网络...", TOAST_ERROR);
                    }
                });
    }

    private void loadComments() {
        OkHttpUtils.get().url(ApiUrls.liveCommentGet).addParams("roomId", roomId).tag(this).build()
                .execute(new JsonCallback<JsonActComments>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonActComments response, int id) {
                        // A non-200 code, or an error, leaves the comments already shown as they
                        // are.
                        if (response.getCode() == 200) {
                            comments.clear();
                            comments.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    @OnClick(R.id.comment_send)
    public void onSend() {
        // comment(...) comes from BaseActivity. A null result means nothing is sent.
        String content = comment(commentEdit);
        // The stored values are cast to String, so a stored value of another type would throw
        // ClassCastException here.
        String userName = (String) AppContext.getInstance().getValue("userName");
        if (content != null) {
            OkHttpUtils.post().url(ApiUrls.liveCommentAdd).addParams("roomId", roomId).addParams("content", content)
                    .addParams("userName", userName).addParams("nickName", (String) AppContext.getInstance().getValue("nickName"))
                    .addParams("userAvatar", (String) AppContext.getInstance().getValue("headicon")).tag(this).build()
                    .execute(new JsonCallback<BaseBean>(new GsonJsonParser()) {
                        @Override
                        public void onResponse(BaseBean response, int id) {
                            // On success the input is cleared and the whole list is fetched again
                            // from the server rather than appended locally.
                            if (response.getCode() == 200) {
                                commentEdit.setText("");
                                showToast("评论成功！", TOAST_SUCCESS);
                                loadComments();
                            } else {
                                showToast("评论失败", TOAST_ERROR);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("无网络连接，请检查您的网络...", TOAST_ERROR);
                        }
                    });
        }
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        finish();
    }
}
