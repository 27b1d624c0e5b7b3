/*
 * Declares the view, presenter and model roles for loading a union section list: the model
 * fetches, the presenter routes results and numeric error flags, and the view renders them.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public interface GovernmentContract {
	interface ListView2 {
		void showSections(List<UnionBean> list);

		void showParseError(String message);

		void showEmpty(String message);

		void showNetworkError(String message);
	}

	interface ListPresenter {
		void showSections(List<UnionBean> list);

		void dispatchError(int flag, String message);

		void loadSections(String secId);
	}

	interface ListModel {
		void loadSections(String secId);
	}
}
