/*
 * Hosts the government section list. It reads a section id and a title from the launching intent,
 * shows the title in the header and places a list fragment under the tag "gov" in the fragment
 * container. Fragment switching reuses any fragment already registered under a tag, hides the
 * previously shown one and tracks the shown one in currentFragment. Page start and end, resume and
 * pause are reported to the two analytics libraries across the activity's visible lifetime.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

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

@Route({"gov"})
public class GovernmentListActivity extends BaseActivity {
	@BindView(R.id.title)
	TextView title;
	// The fragment last shown in the container; a switch hides it before showing or adding
	// another. It is null until the first switch and again after recreation.
	private Fragment currentFragment;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_union_gov);
		// The light status bar with dark icons needs API 23; older versions keep the default
		// status bar.
		if (Build.VERSION.SDK_INT >= 23) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.WHITE);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// Binding must follow setContentView, or the title view would not yet exist in the
		// inflated layout.
		ButterKnife.bind(this);
		String sectionId = getIntent().getStringExtra("sectionId");
		String Title = getIntent().getStringExtra("title");

		title.setText(Title);
		// The first argument is passed empty; the section id from the intent is handed to the
		// fragment.
		switchFragment(GovernmentListFragment.newInstance("", sectionId), R.id.fragment_layout, "gov");
	}

	// Shows customFragment in container resid under tag. If a fragment is already registered under
	// that tag, that instance replaces the argument, so no second copy is added; after recreation,
	// for example, the restored "gov" fragment is reused.
	public void switchFragment(Fragment customFragment, int resid, String tag) {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
		// reuse a fragment already registered under this tag
		Fragment existingFragment = supportFragmentManager.findFragmentByTag(tag);
		customFragment = existingFragment == null ? customFragment : existingFragment;
		// An added fragment goes through commitFragmentSwitch; a new one is added, first hiding
		// the current fragment if it is attached.
		if (customFragment.isAdded()) {
			commitFragmentSwitch(beginTransaction, customFragment, resid, tag);
		} else {
			if (currentFragment != null && currentFragment.isAdded()) {
				beginTransaction.hide(currentFragment).add(resid, customFragment, tag).commit();
			} else {
				beginTransaction.add(resid, customFragment, tag).commit();
			}
			currentFragment = customFragment;
		}
	}

	// Only reached for a fragment that is already added; after recreation currentFragment may still
	// be null here.
	private void commitFragmentSwitch(FragmentTransaction beginTransaction, Fragment customFragment, int resid, String tag) {
		// Switching to the fragment already shown would hide and reshow it; returning keeps it
		// untouched. A restored fragment with no current one is simply adopted.
		if (currentFragment == null || currentFragment == customFragment) {
			currentFragment = customFragment;
			return;
		}
		if (!customFragment.isAdded()) {
			beginTransaction.hide(currentFragment).add(resid, customFragment, tag).commit();
		} else {
			beginTransaction.hide(currentFragment).show(customFragment).commit();
		}
		// Visibility hints follow the transaction, so the hidden fragment learns it is no longer
		// visible and the new one learns that it is.
		currentFragment.setUserVisibleHint(false);
		currentFragment = customFragment;
		currentFragment.setUserVisibleHint(true);
	}

	@OnClick(R.id.back_btn)
	public void onViewClicked() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each start call here is matched by an end call in onPause under the same page name, so
		// each pair bounds one visible stretch of the page.
		StatService.onResume(this);
		StatService.onPageStart(this, "政务");
		MobclickAgent.onPageStart("政务");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "政务");
		MobclickAgent.onPageEnd("政务");
		MobclickAgent.onPause(this);
	}
}
