/*
 * Hosts the leaders screen in a single container. Its title comes from the "title" intent extra,
 * and it shows a fragment tagged "politician". showFragment and switchFragment together keep one
 * current fragment in mFragment: the current one is hidden when another is added or shown, and the
 * visible hint moves to the new one. The back button closes the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.news.politician;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

/**
 * 领导信息
 */
@Route("politician")
public class PoliticianActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    /**
     * The fragment now shown in the container. It is null until the first fragment is added, and
     * showFragment and switchFragment use it to decide what to hide.
     */
    private Fragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politician);
        ButterKnife.bind(this);
        // On API 23 and above, the status bar is colored global_base, and setting the system UI
        // visibility to 0 clears any earlier flags.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.global_base));
            window.getDecorView().setSystemUiVisibility(0);
        }
        Intent intent = getIntent();
        // A missing extra gives null, and setText(null) leaves the title empty.
        String titleName = intent.getStringExtra("title");
        title.setText(titleName);
        showFragment(PoliticianFragment.newInstance(), R.id.fragment_layout, "politician");

    }

    public void showFragment(Fragment fragment, int contentId, String tag) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // If a fragment with this tag is already registered, for example one restored after the
        // activity was recreated, it is reused and the new instance is discarded, so no second
        // copy is added.
        Fragment currentFragment = fm.findFragmentByTag(tag);
        if (currentFragment != null) {
            fragment = currentFragment;
        }
        // A fragment that is already added only needs showing. A new one is added, and the
        // previous current one is hidden first, if it is still added.
        if (fragment.isAdded()) {
            switchFragment(ft, fragment, contentId, tag);
        } else {
            if (mFragment != null && mFragment.isAdded()) {
                ft
                        .hide(mFragment)
                        .add(contentId, fragment, tag)
                        .commit();
            } else {
                ft.add(contentId, fragment, tag).commit();
            }
            mFragment = fragment;
        }
    }

    /**
     * Does nothing when the fragment is already current. Otherwise it hides the current fragment
     * and either adds or shows the target. When mFragment is null, the target is only shown and
     * becomes current.
     */
    private void switchFragment(FragmentTransaction transaction, Fragment fragment, int contentId, String tag) {
        if (mFragment == fragment) {
            return;
        }
        if (mFragment == null) {
            transaction.show(fragment).commit();
            mFragment = fragment;
            mFragment.setUserVisibleHint(true);
            return;
        }
        if (!fragment.isAdded()) {
            transaction
                    .hide(mFragment)
                    .add(contentId, fragment, tag)
                    .commit();
        } else {
            transaction
                    .hide(mFragment)
                    .show(fragment)
                    .commit();
        }
        // The visible hint is moved from the old fragment to the new one only after the commit, so
        // the two fragments' hints never both read true.
        mFragment.setUserVisibleHint(false);
        mFragment = fragment;
        mFragment.setUserVisibleHint(true);

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
