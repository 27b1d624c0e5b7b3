/*
 * Declares the vote screen's contracts: a loader that fetches vote details for an activity, link
 * and voter; a view that shows details, errors, a vote dialog or a reset; and a callback carrying
 * details or an error.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.vote;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleVoteBean;

public interface VoteContract {
    interface DetailLoader {
        void loadDetail(String actId, String linkId, String voter);
    }

    interface VoteView {
        void showVoteDialog(Activity activity, String actId, String voter);

        void showDetail(TeleVoteBean detail);

        void showError(String errorMsg);

        void reset();
    }

    interface VoteCallback {
        void showDetail(TeleVoteBean detail);

        void showError(String errorMsg);
    }
}
