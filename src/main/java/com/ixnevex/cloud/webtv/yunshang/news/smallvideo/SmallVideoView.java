/*
 * View that keeps the activity it is built with and creates a SmallVideoPresenter wired back to
 * itself, storing it in the field named activity.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo;

public class SmallVideoView implements SmallVideoContract.View2 {

	private SmallVideoActivity activity2;

	private SmallVideoPresenter activity;

	public SmallVideoView(SmallVideoActivity smallVideoActivity) {
		activity2 = smallVideoActivity;
		activity = new SmallVideoPresenter(this);
	}

}
