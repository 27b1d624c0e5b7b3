/*
 * Shows two entries that each open a ranking route and pass on a value this screen was started
 * with. "practice_score_rank" gets the int extra "id", and "practice_rank_inst" gets the string
 * extra "instId". The back button, the only other bound view, closes the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.rank;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

/** The practice home's 排行榜: one row to the volunteers' rank and one to the practice sites' rank. */
@Route("practice_rank")
public class PracticeRankActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_rank);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.rank_person, R.id.rank_inst})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rank_person:
                // A missing "id" extra is forwarded as 0.
                Router.build("practice_score_rank").with("id", getIntent().getIntExtra("id", 0)).go(this);
                break;
            case R.id.rank_inst:
                Router.build("practice_rank_inst").with("instId", getIntent().getStringExtra("instId")).go(this);
                break;
            default:
                finish();
                break;
        }
    }
}
