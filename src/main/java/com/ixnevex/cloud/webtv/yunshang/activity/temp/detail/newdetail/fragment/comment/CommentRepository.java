/*
 * Loads the comment list for an act and posts a new comment over HTTP through OkHttpUtils. Every
 * result goes to the presenter given at construction, not to the caller. Both requests run
 * asynchronously, and their JsonCallback subclasses parse the body with Gson. A response code of
 * 200 counts as success. The commentId passed to loadComments works as a paging cursor: zero means
 * a first load, and that fact is sent as the boolean flag of every presenter callback for the
 * list.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActComments;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class CommentRepository implements CommentContract.CommentDataSource {

    /**
     * The only output channel: every load and post outcome, success or failure, is reported
     * through this presenter.
     */
    private final CommentContract.CommentPresenter presenter;

    public CommentRepository(CommentContract.CommentPresenter presenter) {
        this.presenter = presenter;

    }


    @Override
    public void loadComments(int actId, final int commentId) {
        OkHttpUtils.post()
                .url("http://api.comments.example/comment/listByAct")
                .addParams("actId", actId + "")
                .addParams("commentId", commentId + "")
                .tag("getComment")
                .build()
                .execute(new JsonCallback<JsonActComments>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonActComments response, int id) {
                        handleComments(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls stay silent. Any other failure is shown as a network
                        // error, with the first-load flag worked out the same way as on success.
                        if (!call.isCanceled()) {
                            presenter.showLoadError("无网络连接，请检查您的网络...", commentId == 0);
                        }
                    }


                    public void handleComments(JsonActComments response, int id) {
                        if (response.getCode() == 200) {
                            List<ActCommentBean> data = response.getData();
                            // The flag is true only for the first page: loading with commentId 0
                            // passes true, while commentId 57 passes false.
                            presenter.showComments(data, commentId == 0);
                        } else {
                            presenter.showLoadError("获取数据失败", commentId == 0);
                        }
                    }
                });
    }

    @Override
    public void postComment(int actId, String message) {
        // The poster's identity comes from the shared AppContext map. The casts assume String
        // values were stored under these keys.
        String nickName = (String) AppContext.getInstance().get("nickName");
        String avatar = (String) AppContext.getInstance().get("headicon");
        String phone = (String) AppContext.getInstance().get("phoneNum");

        OkHttpUtils
                .post()
                .url("http://api.comments.example/comment/add")
                .addParams("content", message)
                .addParams("actId", "" + actId)
                .addParams("phone", phone)
                .addParams("nickName", nickName)
                .addParams("avatar", avatar)
                .tag(ContextHolder.getOrCreateInstance().getContext())
                .build()
                .execute(new JsonCallback<BaseBean>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        handlePostResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.showMessage("无网络连接，请检查您的网络...");
                        }
                    }

                    public void handlePostResult(BaseBean response, int id) {
                        // Code 200 calls showCommentResult with true. Code 219 also calls
                        // showCommentResult, but with false and a message that the comment awaits
                        // review. Any other code goes to showMessage, so showCommentResult is
                        // reached only for these two codes.
                        if (response.getCode() == 200) {
                            presenter.showCommentResult(true, "评论成功");
                        } else if (response.getCode() == 219) {
                            presenter.showCommentResult(false, "评论成功,请等待审核");
                        } else {
                            presenter.showMessage("评论失败");
                        }
                    }
                });
    }
}
