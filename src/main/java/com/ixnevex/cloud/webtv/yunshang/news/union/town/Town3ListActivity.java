/*
 * This screen opens on the "union_town3" route and shows a title bar and one Town3ListFragment for
 * the section id in the intent. On Android M and later it sets a white status bar with dark icons.
 * replaceFragment reuses a fragment already registered under the tag, and switchFragment hides the
 * old fragment and shows the new one. currentFragment tracks the visible fragment across both
 * methods. onResume and onPause report the page to the Baidu and Umeng analytics SDKs under one
 * page name.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

@Route("union_town3")
public class Town3ListActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    /**
     * Holds the fragment last shown by replaceFragment or switchFragment. It stays null until
     * onCreate places the first one.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_town3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding has to come after setContentView. Until it runs, title is null and setText would
        // throw.
        ButterKnife.bind(this);

        String sectionId = getIntent().getStringExtra("sectionId");
        String titleStr = getIntent().getStringExtra("title");
        title.setText(titleStr);
        Town3ListFragment townListFragment = Town3ListFragment.newInstance("", sectionId);
        replaceFragment(townListFragment, R.id.fragment_layout, "town");
    }


    public void replaceFragment(Fragment fragment, int layoutId, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // If the FragmentManager restored a fragment tagged "town" after recreation, that instance
        // is reused. This stops the new fragment being added a second time.
        Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
        Fragment realFragment = targetFragment == null ? fragment : targetFragment;
        // A fragment that is already added is only switched into view. A new fragment is added,
        // and the previous one is hidden in the same transaction if it is still attached.
        if (realFragment.isAdded()) {
            switchFragment(transaction, realFragment, layoutId, tag);
        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment).add(layoutId, realFragment, tag).commit();
            } else {
                transaction.add(layoutId, realFragment, tag).commit();
            }
            currentFragment = realFragment;
        }
    }

    private void switchFragment(FragmentTransaction fragmentTransaction, Fragment targetFragment, int layoutId, String tag) {
        // Selecting the fragment that is already visible does nothing. The caller's transaction is
        // then left uncommitted.
        if (currentFragment == targetFragment) {
            return;
        }
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        if (!targetFragment.isAdded()) {
            fragmentTransaction.add(layoutId, targetFragment, tag).commit();
        } else {
            //隐藏
            //显示
            fragmentTransaction.show(targetFragment).commit();
        }
        // Visibility hints are updated after the commit. The old fragment gets false and the new
        // one gets true.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = targetFragment;
        currentFragment.setUserVisibleHint(true);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These calls pair with the onPause calls below and use the same page name for both SDKs.
        StatService.onResume(this);
        StatService.onPageStart(this, "乡镇");
        MobclickAgent.onPageStart("乡镇");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "乡镇");
        MobclickAgent.onPageEnd("乡镇");
        MobclickAgent.onPause(this);
    }
}
