/*
 * Sits between a vote screen and a detail loader. It checks login and asks the loader for a
 * survey's detail, passing the user name or "0". It turns the result into one of the STATE_
 * constants in voteState, then hands the detail to the callback. The loader is built with this
 * object as its receiver for showDetail and showError. voteState is shared by every instance and
 * is reset to -1 at the start of each showVoteDialog call.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.vote;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleVoteBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;

import java.text.SimpleDateFormat;

public class VotePresenterImpl implements VoteContract.VoteView {
    public static final int STATE_ANONYMOUS = 1;//匿名用户状态
    public static final int STATE_ONGOING = 2;//进行中
    public static final int STATE_NOT_STARTED = 3;//未开始
    public static final int STATE_ENDED = 4;//已结束
    /**
     * Static, so one value is seen by every instance and every reader; -1 means no state has been
     * decided yet.
     */
    public static int voteState = -1;

    private VoteContract.DetailLoader model;
    private VoteContract.VoteCallback view;

    public VotePresenterImpl(VoteContract.VoteCallback callback) {
        view = callback;
        model = new VotePresenter(this);
    }

    @Override
    public void showVoteDialog(Activity activity, String surveyId, String entityId) {
        voteState = -1;

        LoginManager.checkLogin(activity, new LoginManager.LoginCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    model.loadDetail(surveyId, entityId, (String) AppContext.getAppContext().getProperty("userName"));
                } else {
                    // Anonymous state is set before the load so that showDetail later skips the
                    // time check and keeps this value.
                    voteState = STATE_ANONYMOUS;
                    model.loadDetail(surveyId, entityId, "0");
                }
            }

            @Override
            public void onFailure(String msg) {
                voteState = STATE_ANONYMOUS;
                // A failed login check is treated like a user who is not logged in: anonymous
                // state and the "0" user name.
                model.loadDetail(surveyId, entityId, "0");
            }
        });
    }

    @Override
    public void showError(String message) {
        if (view != null) view.showError(message);
    }

    @Override
    public void showDetail(TeleVoteBean detail) {
        if (view != null) {
            // A null or empty entity list ends here with an error message, and voteState is left
            // as it was.
            if (detail.getEntityList() == null || detail.getEntityList().isEmpty()) {
                view.showError("暂无内容");
            } else {
                if (voteState != STATE_ANONYMOUS) {
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        long startTime = fmt.parse(detail.getSurveyAct().getStartTime()).getTime();
                        long endTime = fmt.parse(detail.getSurveyAct().getEndTime()).getTime();
                        long currentTime = System.currentTimeMillis();
                        // A current time before startTime gives STATE_NOT_STARTED, one after
                        // endTime gives STATE_ENDED, and any time between them, both bounds
                        // included, gives STATE_ONGOING.
                        if (currentTime < startTime) {
                            voteState = STATE_NOT_STARTED;
                        } else if (currentTime > endTime) {
                            voteState = STATE_ENDED;
                        } else {
                            voteState = STATE_ONGOING;
                        }
                    } catch (Exception e) {
                        // Any exception here, including a time string that does not parse, leaves
                        // the vote marked as not started.
                        voteState = STATE_NOT_STARTED;
                        e.printStackTrace();
                    }
                }
                view.showDetail(detail);
            }
        }
    }

    @Override
    public void reset() {
        // With the callback dropped, later showError and showDetail calls do nothing, so results
        // that arrive after teardown are ignored.
        view = null;
    }
}
