/*
 * Declares the callbacks HomePresenterImpl reports to: home data or an error message, the
 * volunteer check (null on any non-200 code or failure), the two coin outcomes, and a plain
 * message.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.newhome;

import com.ixnevex.cloud.webtv.yunshang.entity.PracticeIsVolunteerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeNewHomeBean;

public interface PracticeNewHomeContract {

    interface HomeView {
        void onHomeLoaded(PracticeNewHomeBean bean);

        void onError(String errorMessage);

        void onVolunteerResult(PracticeIsVolunteerBean volunteer);

        void onCoinSent();

        void onSendSuccess();

        void showMessage(String message);
    }
}
