/*
 * Drives the activity detail screen: requests go to DetailModelImpl, and each result callback is
 * handed on to the view. When detail data arrives, null Integer and Long fields are set to zero by
 * reflection, and the time strings are rewritten in place to a short form. A status label and a
 * tabbed pager adapter are then built from the same bean. The view must also be a
 * FragmentActivity, since it is cast to Context for drawables and to FragmentActivity for the
 * fragment manager. The inner adapter reads the presenter's playerFragment field and hands it out
 * only when the first tab holds it.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.album.ActAlbumFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment.CommentListFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.detail.ActivityDetailsFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list.PlayerListFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.newlist.PlayerNewListFragment;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityStatus;
import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DetailPresenterImpl implements DetailContract.DetailPresenter {

	/**
	 * Created in the constructor with this presenter, so the model can reach the on* callbacks
	 * below.
	 */
	private DetailContract.DetailModel model;
	private DetailContract.DetailView view;
	/**
	 * Set only when buildTabs creates the newer player list, and read back through
	 * DetailPagerAdapter.getPlayerFragment.
	 */
	private PlayerNewListFragment playerFragment;

	DetailPresenterImpl(DetailContract.DetailView view) {
		model = new DetailModelImpl(this);
		this.view = view;
	}

	@Override
	public void onVoteStatus(int status, String failMsg) {
		this.view.showVoteState(status, failMsg);
	}

	@Override
	public void onDetailLoaded(ActDetailsBean bean) {
		// Order matters: numeric defaults are filled first so the status and tab building read 0
		// instead of null, and the dates are rewritten before the bean reaches the view.
		fillDetailDefaults(bean);
		formatDates(bean.getActivity());
		this.view.showDetail(bean, buildStatusText(bean.getActivity()), buildTabs(bean));
	}

	private void fillDetailDefaults(ActDetailsBean data) {
		// Each nested object is patched on its own because getDeclaredFields sees only the fields
		// declared by that object's class, not nested objects or inherited fields.
		fillNullNumbers(data);
		fillNullNumbers(data.getActivityLive());
		fillNullNumbers(data.getActivity());
		fillNullNumbers(data.getActivity().getActivity());
		fillNullNumbers(data.getActivity().getImages());
		fillNullNumbers(data.getActivity().getVote());
	}

	//将为null的Integer和Long字段置为0
	private void fillNullNumbers(Object object) {
		if (object != null) {
			try {
				Field[] fields = object.getClass().getDeclaredFields();
				if (fields != null) {
					for (Field field : fields) {
						field.setAccessible(true);
						// Primitive fields come back boxed and are never null, so only
						// object-typed fields pass this check; of those, only Integer and Long
						// fields get a value, matched by simple class name.
						if (field.get(object) == null) {
							if (field.getType().getSimpleName().equals(Integer.class.getSimpleName())) {
								field.set(object, 0);
							}
							if (field.getType().getSimpleName().equals(Long.class.getSimpleName())) {
								field.set(object, 0L);
							}
						}
					}
				}
			} catch (IllegalAccessException e) {
				// An access failure is only logged, and fields already set earlier in the loop
				// keep their new values.
				e.printStackTrace();
			}
		}
	}


	@Override
	public void loadActDetail(int actId, int mode) {
		model.loadActDetail(actId, mode);
	}

	@Override
	public void checkSignUp(Integer actId) {
		// String concatenation turns a null id into the text null rather than throwing.
		model.checkSignUp("" + actId);
	}

	@Override
	public void onSignStatus(int status) {
		this.view.showSignUpState(status);
	}

	@Override
	public void onSignedUp() {
		this.view.showSignedUp();
	}

	@Override
	public void collectAct(int actId, String flag) {
		model.collectAct(String.valueOf(actId), flag);
	}

	@Override
	public void onMessage(String msg) {
		this.view.showMessage(msg);
	}

	@Override
	public void onCollected() {
		this.view.showCollected();
	}

	private SpannableStringBuilder buildStatusText(ActivityListTempBean bean) {
		int actStatus = bean.getActStatus();
		int applyStatus = bean.getApplyStatus();
		int voteStatus = bean.getVoteStatus();
		SpanUtils builder = new SpanUtils((Context) this.view);
		// An ongoing activity shows the sign-up badge when applyStatus is 1, otherwise the voting
		// badge when voting is ongoing, otherwise the in-progress badge; an ended one shows the
		// end badge, and any other status gets no image.
		if (actStatus == ActivityStatus.ACT_ONGOING.intValue()) {
			if (applyStatus == 1) {
				builder.addImage(ContextCompat.getDrawable((Context) this.view, R.drawable.img_status_singup));
			} else if (voteStatus == ActivityStatus.VOTE_ONGOING.intValue()) {
				builder.addImage(ContextCompat.getDrawable((Context) this.view, R.drawable.img_status_voteon));
			} else {
				builder.addImage(ContextCompat.getDrawable((Context) this.view, R.drawable.img_status_processing));
			}
		} else if (actStatus == ActivityStatus.ACT_ENDED.intValue()) {
			builder.addImage(ContextCompat.getDrawable((Context) this.view, R.drawable.img_status_end));
		}

		// The trimmed name follows the badge in the same span builder.
		String trim = bean.getActivity().getActName().trim();
		builder.append((CharSequence) trim);
		return builder.build();
	}

	private void formatDates(ActivityListTempBean data) {
		// Times arrive as yyyy-MM-dd HH:mm:ss and are shown as MM.dd HH:mm, dropping the year and
		// the seconds.
		SimpleDateFormat inFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		SimpleDateFormat outFormatter = new SimpleDateFormat("MM.dd HH:mm", Locale.US);
		//活动时间
		String startTime = data.getActivity().getStartTime();
		String endTime = data.getActivity().getEndTime();
		String regTime = data.getActivity().getApplyEndTime();
		startTime = convertTime(outFormatter, inFormatter, startTime);
		endTime = convertTime(outFormatter, inFormatter, endTime);
		regTime = convertTime(outFormatter, inFormatter, regTime);
		data.getActivity().setStartTime(startTime);
		data.getActivity().setEndTime(endTime);
		data.getActivity().setApplyEndTime(regTime);

		//投票

		if (null != data.getVote()) {
			String voteStartTime = data.getVote().getEndTime();
			String voteEndTime = data.getVote().getStartTime();
			voteStartTime = convertTime(outFormatter, inFormatter, voteStartTime);
			voteEndTime = convertTime(outFormatter, inFormatter, voteEndTime);
			data.getVote().setEndTime(voteStartTime);
			data.getVote().setStartTime(voteEndTime);
		}

	}

	private String convertTime(SimpleDateFormat outFormatter, SimpleDateFormat inFormatter, String rawTime) {
		// Empty or null input becomes a dash; text that fails to parse is logged and returned
		// unchanged.
		if (TextUtils.isEmpty(rawTime)) {
			rawTime = "-";
		} else {
			try {
				rawTime = outFormatter.format(inFormatter.parse(rawTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return rawTime;
	}

	//一个活动是否能设置多个投票？设置多个投票后pager怎么显示
	private DetailPagerAdapter buildTabs(ActDetailsBean data) {
		// Tabs are appended in a fixed order, with each title paired to the fragment at the same
		// index: vote if isVote is 1, introduction always, album, comment, then the result tab.
		// For example, isVote 1 and isComment 1 with the rest off gives 活动投票, 活动介绍, 活动评论.
		ActivityBean activity = data.getActivity().getActivity();
		//pager 内容
		ArrayList<Fragment> fragments = new ArrayList<>();
		//pager 标题
		ArrayList<String> pagerTitles = new ArrayList<>();

		//投票活动
		if (activity.getIsVote() == 1) {
			pagerTitles.add("活动投票");
			// Extra rule 1 selects the newer player list, which takes the vote limits and is kept
			// in playerFragment; otherwise the older list gets the vote and activity statuses.
			if (data.getVote() != null && data.getVote().getExtraRule() == 1) {
				fragments.add(playerFragment = PlayerNewListFragment.newInstance(activity.getId(), activity.getPageViews(), data.getSumPlayer(), data.getSumVote(), data.getVote().getVoteNum(), data.getVote().getPerMinVote(), data.getVote().getPerReceiver()));
			} else {
				fragments.add(PlayerListFragment.newInstance(activity.getId(), activity.getPageViews(), data.getSumPlayer(), data.getSumVote(), data.getActivity().getVoteStatus(), data.getActivity().getActStatus()));
			}
		}
		//活动介绍
		pagerTitles.add("活动介绍");
		// This tab is always added, so the title list is never empty and the adapter has at least
		// one page.
		fragments.add(ActivityDetailsFragment.newInstance(activity.getDetail()));
		//相册
		if (activity.getIsAlbum() == 1) {
			pagerTitles.add("活动相册");
			fragments.add(ActAlbumFragment.newInstance(((ArrayList) data.getImages()), activity.getId()));
		}

		//评论
		if (activity.getIsComment() == 1) {
			pagerTitles.add("活动评论");
			fragments.add(CommentListFragment.newInstance(activity.getId()));
		}

		//结果公布
		if (!TextUtils.isEmpty(activity.getResult()) && activity.getShowResult() == 1) {
			pagerTitles.add("结果公布");
			fragments.add(ActivityDetailsFragment.newInstance(activity.getResult()));
		}

		// Because the list always holds at least one title, toArray returns an array exactly as
		// long as the list.
		DetailPagerAdapter adapter = new DetailPagerAdapter(((FragmentActivity) view).getSupportFragmentManager(), fragments, pagerTitles.toArray(new String[1]));
		return adapter;
	}

	/**
	 * Non-static inner class so getPlayerFragment can read the presenter's playerFragment field.
	 */
	class DetailPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragments;
		private String[] titles;

		DetailPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, String[] titles) {
			super(fm);
			this.fragments = list;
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
			return titles[position];
		}

		PlayerNewListFragment getPlayerFragment() {
			// Only position 0 is checked because the vote tab, when present, is always first.
			if (fragments.get(0) instanceof PlayerNewListFragment) {
				return playerFragment;
			}
			return null;
		}

		int getActivityTabIndex() {
			// Returns the first index titled 活动投票, or 0 if there is none; 0 is also the first
			// tab's index.
			int index = 0;
			for (int temp = 0; temp < titles.length; temp++) {
				if (titles[temp].equals("活动投票")) {
					index = temp;
					break;
				}
			}
			return index;
		}

		int getCommentTabIndex() {
			// Same search for 活动评论: with the titles 活动投票, 活动介绍, 活动评论 it returns 2, and it returns
			// 0 when comments are off.
			int index = 0;
			for (int temp = 0; temp < titles.length; temp++) {
				if (titles[temp].equals("活动评论")) {
					index = temp;
					break;
				}
			}
			return index;
		}
	}
}
