/*
 * Hosts one volunteer list fragment under the tag "vol" and places it into the fragment container
 * when the views are built. The back button closes the activity. showFragment reuses any fragment
 * the manager already holds under the tag. It adds a new fragment while hiding the current one,
 * and it hands fragments that are already added to switchFragmentTransaction. The currentFragment
 * field tracks the visible fragment in memory only, so it starts as null again after the activity
 * is recreated.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.newvol.PracticeNewVolunteerListFragment;

@Route("practice_vol_new")
public class PracticeNewVolActivity extends NewBaseActivity {

	private Fragment currentFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_practice_vol_new;
	}

	@Override
	protected void initImmersionBar(ImmersionBar immersionBar) {
		immersionBar.a(R.color.white)
				.b(true)
				.c(true)
				.f();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		showFragment(PracticeNewVolunteerListFragment.newInstance(), R.id.fragment_layout, "vol");
	}

	public void showFragment(Fragment fragment, int containerViewId, String tag) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Fragment mFragment = fm.findFragmentByTag(tag);
		// Using the instance found by tag keeps a second copy from being added when the manager
		// already holds one, such as one it restored itself.
		if (mFragment != null) {
			fragment = mFragment;
		}
		// If the target is already added and already current, switchFragmentTransaction commits
		// nothing and the transaction begun above is dropped.
		if (fragment.isAdded()) {
			switchFragmentTransaction(transaction, fragment, containerViewId, tag);
		} else {
			if (currentFragment != null && currentFragment.isAdded()) {
				transaction.hide(currentFragment).add(containerViewId, fragment, tag).commit();
			} else {
				transaction.add(containerViewId, fragment, tag).commit();
			}
			// Unlike the switch path, the add path here leaves every fragment's user visible hint
			// unchanged.
			currentFragment = fragment;
		}
	}

	private void switchFragmentTransaction(FragmentTransaction transaction, Fragment fragment, int containerViewId, String tag) {
		// Only an added fragment reaches here. If a current fragment is tracked, it is hidden and the
		// target shown; otherwise, as after recreation, the target is only shown.
		if (currentFragment != fragment) {
			if (currentFragment == null) {
				transaction.show(fragment).commit();
			} else if (!fragment.isAdded()) {
				transaction.hide(currentFragment).add(containerViewId, fragment, tag).commit();
			} else {
				transaction.hide(currentFragment).show(fragment).commit();
			}
			// The hints are flipped after the commit. This lets a fragment that loads lazily on a
			// true hint, such as PracticeNewVolunteerListFragment, start loading once it is shown.
			if (currentFragment != null) {
				currentFragment.setUserVisibleHint(false);
			}
			currentFragment = fragment;
			currentFragment.setUserVisibleHint(true);
		}
	}

	@OnClick(R.id.iv_back)
	public void onViewClicked() {
		finish();
	}
}
