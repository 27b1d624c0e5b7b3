package com.ixnevex.cloud.webtv.yunshang.home;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

/** Shown in place of the app while the configuration says the service is under maintenance. */
@Route("upkeep")
public class UpKeepActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It only sets the layout; nothing here leaves this screen or checks the configuration
        // again.
        setContentView(R.layout.activity_upkeep);
    }
}
