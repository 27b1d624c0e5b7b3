/*
 * Declares the view and presenter roles for showing one article of a voting player. The article
 * can arrive in one of three reply shapes, each with its own view method, and the view also has
 * loading, error and empty states.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanOne;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanThree;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanTwo;

public interface ArticleDetailContract {
	interface View2 {
		void showLoading();

		void showArticleOne(ArticleDetailBeanOne articleDetailBean);

		void showArticleTwo(ArticleDetailBeanTwo articleDetailBean);

		void showArticleThree(ArticleDetailBeanThree articleDetailBean);

		void showError();

		void showEmpty();
	}

	interface Presenter {
		void loadArticleDetail(String playerId, String articleId);

		void showLoading();
	}
}
