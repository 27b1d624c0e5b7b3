/*
 * Declares the roles of the detail screen. The presenter both starts the four loads, matching the
 * model's four load methods, and receives their results. Error and empty cases reach it through
 * dispatchError, showStatus, showMessage and showEmptyMeetingRooms.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionRecBean;

import java.util.List;

public interface GovernmentDetailContract {
	interface DetailView {
		void showSections(List<UnionBean> list);

		void showEmpty(String msg);

		void showParseError(String msg);

		void showNetworkError(String msg);

		void showNews(List<NewsBean> list);

		void onLoadError(String msg);

		void showRecommendations(List<UnionRecBean> list);

		void showMeetingRoom(MeetingRoomBean bean);

		void onMeetingRoomEmpty();

		void showMeetingRoomError(String s);
	}

	interface DetailPresenter {
		void loadRotation(String sectionId);

		void loadSections(String secId);

		void loadRecommendations(String secId);

		void loadMeetingRooms(String secId);

		void showSections(List<UnionBean> list);

		/**
		 * Flag 0 is a network error, 1 a parse error and 2 empty data, as the detail model sends
		 * them.
		 */
		void dispatchError(int flag, String msg);

		void showNews(List<NewsBean> list);

		void showMessage(String msg);

		void showRecommendations(List<UnionRecBean> list);

		/**
		 * Despite its name, the first parameter is a status flag: 0 for empty recommendations, 1
		 * for a non-200 code.
		 */
		void showStatus(int parse_error, String msg);

		void showMeetingRoom(MeetingRoomBean data);

		void showEmptyMeetingRooms();
	}

	interface DetailModel {
		void loadRotation(String sectionId);

		void loadSections(String secId);

		void loadRecommendations(String secId);

		void loadMeetingRooms(String s);
	}
}
