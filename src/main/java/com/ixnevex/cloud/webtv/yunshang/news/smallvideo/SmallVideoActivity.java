/*
 * Hosts the small-video list screen: it sets the title and adds a SmallVideoFragment for section
 * "0" to the fragment layout, and the back button closes the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo;

import android.os.Bundle;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment.SmallVideoFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

@Route("smallvideo")
public class SmallVideoActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_video);
        ButterKnife.bind(this);
        title.setText(R.string.reading_small_video);
        // Section "0" is passed as a string, and the fragment reads it back from its arguments.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_layout, SmallVideoFragment.newInstance("0"))
                .commit();
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }
}
