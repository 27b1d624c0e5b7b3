/*
 * Sits between a list view and its model. It creates the model with itself as the callback,
 * forwards load requests down and results up, and turns numeric error flags into the matching view
 * method.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class ListPresenterImpl implements GovernmentContract.ListPresenter {

	private ListModelImpl model;
	private GovernmentContract.ListView2 view;

	public ListPresenterImpl(GovernmentContract.ListView2 view) {
		this.view = view;
		this.model = new ListModelImpl(this);
	}

	@Override
	public void loadSections(String secId) {
		model.loadSections(secId);
	}

	@Override
	public void showSections(List<UnionBean> results) {
		view.showSections(results);
	}

	@Override
	public void dispatchError(int flag, String msg) {
		// Flags 0, 1 and 2 select network, parse and empty; any other flag is dropped without a
		// view call.
		switch (flag) {
			// network exception
			case 0:
				view.showNetworkError(msg);
				break;
			// make object to json exception
			case 1:
				view.showParseError(msg);
				break;
			// empty data
			case 2:
				view.showEmpty(msg);
				break;
		}
	}
}
