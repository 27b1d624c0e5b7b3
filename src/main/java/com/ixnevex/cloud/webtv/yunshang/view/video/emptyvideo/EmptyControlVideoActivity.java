/*
 * Shows one video: it reads the URL and cover from the intent extras, puts the cover in the player
 * as its thumbnail, and then starts playback by clicking the player's own start button. The
 * activity's pause, resume and destroy are forwarded to the player's pause, resume and release,
 * and the player's back button finishes the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.emptyvideo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;

/**
 * Plays one video full screen: the extras "IntentKey_VideoUrl" and "IntentKey_VideoCover".
 */
@Route("video_empty_control")
public class EmptyControlVideoActivity extends BaseActivity {
    private QYVideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoPlayer = findViewById(R.id.video_player);
        ImageView cover = new ImageView(this);
        Glide.with(this).load(getIntent().getStringExtra("IntentKey_VideoCover")).into(cover);
        videoPlayer.setThumbImageView(cover);
        // cacheWithPlay and title are passed but have no effect on this player.
        videoPlayer.setUp(getIntent().getStringExtra("IntentKey_VideoUrl"), false, "");
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Goes through the start button's click handler, so a missing or empty URL extra leaves
        // the player idle.
        videoPlayer.getStartButton().performClick();
    }

    @Override
    protected void onPause() {
        // Pauses only if playing, and marks the pause as the page's own so onResume can undo it.
        videoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume and restarts only playback that onPause stopped.
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // Returns the player to NORMAL before the activity goes away.
        videoPlayer.release();
        super.onDestroy();
    }
}
