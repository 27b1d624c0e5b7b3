package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import com.chenenyu.router.annotation.Route;

/**
 * A radio channel: the same screen as a TV channel, its stream played as sound.
 */
@Route("live_radio")
public class LiveRadioActivity extends LiveVideoActivity {
}
