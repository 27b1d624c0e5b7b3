// Stand-in for the scoop detail screen: the routes and NewsRouter open it with the scoop's id, and
// nothing in the present code loads or shows a scoop's detail.
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import android.app.Activity;

import com.chenenyu.router.annotation.Route;

@Route("scoop_detail")
public class ScoopDetailActivity extends Activity {
}
