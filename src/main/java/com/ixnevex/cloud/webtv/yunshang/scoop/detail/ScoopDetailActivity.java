// Stand-in for the scoop detail screen until the scoop issue builds it (NewsRouter starts it by class).
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import android.app.Activity;

public class ScoopDetailActivity extends Activity {
}
