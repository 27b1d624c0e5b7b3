/*
 * Relays between the detail screen and DetailModelImpl. Load calls pass straight to the model,
 * which it creates with itself as the callback, and model results pass straight to the activity.
 * It holds the concrete activity type, so it can call methods outside the DetailView interface,
 * such as showMessage, showStatus and showEmptyMeetingRooms. Its error flags use the same
 * numbering as the list presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionRecBean;

import java.util.List;

public class DetailPresenterImpl implements GovernmentDetailContract.DetailPresenter {

	private DetailModelImpl model;
	private GovernmentDetailActivity activity;

	public DetailPresenterImpl(GovernmentDetailActivity activity) {
		this.activity = activity;
		this.model = new DetailModelImpl(this);
	}

	@Override
	public void loadRotation(String sectionId) {
		model.loadRotation(sectionId);
	}

	@Override
	public void loadSections(String secId) {
		model.loadSections(secId);
	}

	@Override
	public void loadRecommendations(String secId) {
		model.loadRecommendations(secId);
	}

	@Override
	public void showSections(List<UnionBean> results) {
		activity.showSections(results);
	}

	@Override
	public void dispatchError(int flag, String msg) {
		// 0 selects network, 1 parse and 2 empty; any other flag is dropped without an activity
		// call.
		switch (flag) {
			// network exception
			case 0:
				activity.showNetworkError(msg);
				break;
			// make object to json exception
			case 1:
				activity.showParseError(msg);
				break;
			// empty data
			case 2:
				activity.showEmpty(msg);
				break;
		}
	}

	@Override
	public void showNews(List<NewsBean> list) {
		activity.showNews(list);
	}

	@Override
	public void showMessage(String msg) {
		activity.showMessage(msg);
	}

	@Override
	public void showRecommendations(List<UnionRecBean> list) {
		activity.showRecommendations(list);
	}

	@Override
	public void showStatus(int flag, String msg) {
		// The flag passes through unchanged: 0 for code 200 with no recommendations, 1 for a
		// non-200 code.
		activity.showStatus(flag, msg);
	}

	@Override
	public void loadMeetingRooms(String secId) {
		model.loadMeetingRooms(secId);
	}


	@Override
	public void showMeetingRoom(MeetingRoomBean data) {
		activity.showMeetingRoom(data);
	}

	@Override
	public void showEmptyMeetingRooms() {
		// Reached both on a failed meeting-room request and on a response without code 200 or
		// data.
		activity.showEmptyMeetingRooms();
	}

}
