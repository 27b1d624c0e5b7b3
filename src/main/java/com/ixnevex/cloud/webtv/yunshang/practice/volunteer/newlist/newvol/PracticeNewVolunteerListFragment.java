/*
 * Shows three tabs of volunteer lists in a ViewPager linked to a sliding tab bar. Each tab is a
 * PracticeVolunteerNewFragment built with index 0, 1 or 2. A search button routes to the search
 * screen. The root view is inflated and bound once and then reused. The tabs are built lazily:
 * tryLazyLoad runs from both onCreateView and setUserVisibleHint, and it builds them only when the
 * fragment is visible, its view exists and nothing has been loaded yet.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.newvol;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.practice.volunteer.newlist.newvol.fragment.PracticeVolunteerNewFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterUtils;

import java.util.ArrayList;
import java.util.List;

public class PracticeNewVolunteerListFragment extends BaseFragment {

	private View rootView;
	private boolean viewCreated;
	private boolean dataLoaded;
	@BindView(R.id.tabLayout)
	SlidingTabLayout tabLayout;
	@BindView(R.id.viewPager)
	ViewPager viewPager;

	public static PracticeNewVolunteerListFragment newInstance() {
		return new PracticeNewVolunteerListFragment();
	}

	@SuppressLint("InflateParams")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Caching rootView means later calls return the same view without inflating or binding it
		// again. Inflating with a null parent is what the suppressed lint warning refers to.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_practice_volunteer_list_new, null);
			ButterKnife.bind(this, rootView);
			viewCreated = true;
			tryLazyLoad();
		}
		return rootView;
	}

	/**
	 * Either trigger may come first. A visible hint that arrives before the view exists is skipped
	 * here because viewCreated is still false, and onCreateView then retries.
	 */
	public void tryLazyLoad() {
		if (getUserVisibleHint() && viewCreated && !dataLoaded) {
			loadData();
		}
	}

	private void loadData() {
		// Setting the flag before the pager is built means any later visible hint cannot build it
		// again, so setup runs at most once per instance.
		dataLoaded = true;
		initViewPager();
		initEvents();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A false hint never resets dataLoaded; only a true hint can start loading.
		if (isVisibleToUser) {
			tryLazyLoad();
		}
	}

	private void initViewPager() {
		List<String> mTitles = new ArrayList<>();
		List<Fragment> fragmentList = new ArrayList<>(); //fragment集合
		// Titles and fragments are matched by position, so both lists must keep the same length
		// and order: index 0 pairs the first title with newInstance(0).
		mTitles.add("项目排序");
		mTitles.add("时间排序");
		mTitles.add("积分排序");
		fragmentList.add(PracticeVolunteerNewFragment.newInstance(0));
		fragmentList.add(PracticeVolunteerNewFragment.newInstance(1));
		fragmentList.add(PracticeVolunteerNewFragment.newInstance(2));
		// Using the child fragment manager makes this fragment, not the activity, the owner of the
		// tab fragments.
		viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragmentList, mTitles));
		tabLayout.setViewPager(viewPager);
	}

	@OnClick(R.id.tv_search)
	public void onViewClicked() {
		RouterUtils.navigateFragment("practice_vol_search", this);
	}

	/**
	 * getCount follows the fragment list, and getPageTitle reads the title list by the same
	 * position, so the title list needs an entry for every fragment.
	 */
	class TabPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;
		private List<String> titles;

		TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
			super(fm);
			this.fragments = fragments;
			this.titles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}

	private void initEvents() {


	}
}
