package com.ixnevex.cloud.webtv.yunshang.view.video.onlyprogressvideo;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.view.video.emptyvideo.EmptyControlVideoActivity;

/**
 * Plays one video full screen, as the empty-control player does.
 */
@Route("video_only_progress")
public class OnlyProgressVideoActivity extends EmptyControlVideoActivity {
}
