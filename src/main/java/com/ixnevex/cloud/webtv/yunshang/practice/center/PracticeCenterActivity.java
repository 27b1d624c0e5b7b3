/*
 * Routes taps on the center's rows to other screens. Each tap reads the volunteer id, user name
 * and status from the launching intent. The score and order routes carry those values, the
 * volunteer row opens practice_vol_new, and back finishes. The level row depends on status. A
 * volunteer first loads details through ScoreMinePresenterImpl, then showVolunteerDetail opens the
 * level screen with the service times. Anyone else opens it at once with no duration. Of the
 * ScoreMineView callbacks, only the detail and error ones do anything here.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.center;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeVolunteerDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.practice.score.mine.ScoreMineContract;
import com.ixnevex.cloud.webtv.yunshang.practice.score.mine.ScoreMinePresenterImpl;

/**
 * The practice home's 小美中心: rows to the user's score, star level, orders and the volunteer list,
 * with the volunteer id, site, status (1 = approved volunteer) and user name its caller passes;
 * a volunteer's level is that of the service time in the volunteer's details.
 */
@Route("practice_center")
public class PracticeCenterActivity extends BaseActivity implements ScoreMineContract.ScoreMineView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_center);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.center_score, R.id.center_level, R.id.center_order, R.id.center_vol})
    public void onViewClicked(View view) {
        String volId = getIntent().getStringExtra("id");
        String userName = getIntent().getStringExtra("userName");
        // A missing status extra defaults to 0, which counts as not a volunteer.
        boolean isVolunteer = getIntent().getIntExtra("status", 0) == 1;
        switch (view.getId()) {
            case R.id.center_score:
                Router.build("practice_score")
                        .with("userName", userName)
                        .with("id", volId)
                        .with("identity", isVolunteer ? 1 : 0)
                        .with("instId", getIntent().getStringExtra("instId"))
                        .go(this);
                break;
            case R.id.center_level:
                // A new presenter is made on each tap, and its result arrives at
                // showVolunteerDetail.
                if (isVolunteer) new ScoreMinePresenterImpl(this).loadVolunteerDetail(volId);
                else Router.build("practice_level").go(this);
                break;
            case R.id.center_order:
                Router.build("practice_order_mine")
                        .with("", volId)
                        .with("userName", userName)
                        .with("isVolunteer", isVolunteer)
                        .go(this);
                break;
            case R.id.center_vol:
                Router.build("practice_vol_new").go(this);
                break;
            // Back is the only bound id without its own case, so it lands here and closes the
            // screen.
            default:
                finish();
                break;
        }
    }

    @Override
    public void showVolunteerDetail(PracticeVolunteerDetailBean bean) {
        // The level screen receives the service times from the loaded details as duration.
        Router.build("practice_level").with("duration", bean.getServiceTimes()).go(this);
    }

    @Override
    public void showError(String error) {
        // A failed detail load only shows a toast; the level screen is not opened.
        showToast(error, TOAST_ERROR);
    }

    @Override
    public void showUpToken(UpTokenBean bean, boolean isLoading) {
    }

    @Override
    public void showAvatarUpdateFailure(String msg) {
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void showAvatarUpdateSuccess(String msg) {
    }
}
