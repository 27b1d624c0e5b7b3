/*
 * This screen opens on the "town" route and hosts one TownListFragment built from the intent's
 * section id and type. On Android M and later it sets a white status bar with dark icons before
 * binding views. replaceFragment and switchFragment share currentFragment to decide what to add,
 * hide or show. A fragment already registered under the "town" tag is reused. Page-view tracking
 * for Baidu and Umeng starts in onResume and ends in onPause.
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

@Route("town")
public class TownListActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    /**
     * Holds the fragment currently shown. It is null until the first replaceFragment call sets it.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_town);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // ButterKnife fills title here, so title must not be used earlier in onCreate.
        ButterKnife.bind(this);

        String sectionId = getIntent().getStringExtra("sectionId");
        String titleStr = getIntent().getStringExtra("title");
        // A missing "type" extra defaults to 0. The value is only passed to
        // TownListFragment.newInstance.
        int type = getIntent().getIntExtra("type", 0);
        title.setText(titleStr);
        TownListFragment townListFragment = TownListFragment.newInstance("", sectionId,type);
        replaceFragment(townListFragment, R.id.fragment_layout, "town");
    }


    public void replaceFragment(Fragment fragment, int layoutId, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looking up the tag lets a fragment restored by the FragmentManager be reused instead of
        // being added again on top.
        Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
        Fragment realFragment = targetFragment == null ? fragment : targetFragment;
        if (realFragment.isAdded()) {
            switchFragment(transaction, realFragment, layoutId, tag);
        } else {
            // The old fragment is hidden in the same commit that adds the new one, so the two are
            // never shown together.
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment).add(layoutId, realFragment, tag).commit();
            } else {
                transaction.add(layoutId, realFragment, tag).commit();
            }
            currentFragment = realFragment;
        }
    }

    private void switchFragment(FragmentTransaction fragmentTransaction, Fragment targetFragment, int layoutId, String tag) {
        // Targeting the current fragment returns early without committing the transaction.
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
        // The hints change only after commit. The old fragment is marked not visible before the
        // new one is marked visible.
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
        // This must stay paired with the onPause calls, using the same page name for each SDK.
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
