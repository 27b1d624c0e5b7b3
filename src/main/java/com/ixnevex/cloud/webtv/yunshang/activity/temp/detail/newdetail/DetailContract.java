/*
 * Defines the three roles of the activity detail screen: the presenter forwards load, sign-up
 * check and collect requests to the model, and passes the model's results through its on* methods
 * to the view's show* methods.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;

public interface DetailContract {

	interface DetailView {

		/**
		 * The status text and the pager adapter arrive ready to display, built by the presenter
		 * from the same bean.
		 */
		void showDetail(ActDetailsBean bean, CharSequence statusText, DetailPresenterImpl.DetailPagerAdapter adapter);

		void showVoteState(int mode, String type);

		void showSignUpState(int signUpState);

		void showSignedUp();

		void showCollected();

		void showMessage(String msg);

	}


	interface DetailModel {

		void loadActDetail(int actId, int mode);

		void checkSignUp(String actId);

		void collectAct(String actId, String flag);
	}

	interface DetailPresenter {

		void onDetailLoaded(ActDetailsBean bean);

		void onVoteStatus(int status, String failMsg);

		void loadActDetail(int actId, int mode);

		/**
		 * Takes a boxed Integer while the model takes the id as a String, so the presenter
		 * converts it first.
		 */
		void checkSignUp(Integer actId);

		void onSignStatus(int status);

		void onSignedUp();

		void collectAct(int actId, String flag);

		void onMessage(String msg);

		void onCollected();
	}

}
