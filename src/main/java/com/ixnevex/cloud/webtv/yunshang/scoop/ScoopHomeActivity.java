/*
 * Shows the scoop home: it sets the title, puts a new ScoopHomeFragment into scoop_content, and
 * lets the left title button close the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

/**
 * Hosts the scoop home page.
 */
@Route("scoop")
public class ScoopHomeActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_home);
        ButterKnife.bind(this);
        mTitle.setText("爆料");
        // Using replace rather than add keeps one fragment in the container when onCreate runs
        // again.
        getSupportFragmentManager().beginTransaction().replace(R.id.scoop_content, new ScoopHomeFragment()).commit();
    }

    @OnClick(R.id.title_left)
    public void back() {
        finish();
    }
}
