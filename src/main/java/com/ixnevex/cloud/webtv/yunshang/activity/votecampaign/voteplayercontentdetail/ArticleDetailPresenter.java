/*
 * Fetches one article of a voting player with a GET request and decides from the raw reply text
 * which of three bean shapes to parse it into. The first element of the parsed list goes to the
 * matching view method. An empty reply shows the empty state, while a failed request or any
 * runtime exception during parsing shows the error state.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanOne;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanThree;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanTwo;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ArticleDetailPresenter implements ArticleDetailContract.Presenter {
	private ArticleDetailContract.View2 view;

	public ArticleDetailPresenter(ArticleDetailContract.View2 v) {
		view = v;
	}

	@Override
	public void showLoading() {
		view.showLoading();
	}

	@Override
	public void loadArticleDetail(String playerId, String articleId) {
		String url = (String) AppContext.getInstance().getValue("HttpCodeUrl");
		OkHttpUtils.get().url(url)
				.addParams("method", "getActivityPlayerArticleDetail")
				.addParams("SiteID", String.valueOf(137))
				.addParams("playerId", playerId)
				.addParams("articleId", articleId).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						view.showError();
					}

					@Override
					public void onResponse(String response, int id) {
						// Gson reports malformed JSON with a RuntimeException subclass, so bad
						// replies also end up here.
						try {
							handleResponse(response, id);
						} catch (RuntimeException e) {
							view.showError();
						}
					}

					public void handleResponse(String response, int id) {
						if (StringUtils.isNotEmpty(response)) {
							// The shape is chosen by plain substring tests on the unparsed text. A
							// reply containing both "content":[{ and "imagepath":[{ becomes
							// ArticleDetailBeanThree, one with only the content array becomes
							// ArticleDetailBeanTwo, and anything else becomes
							// ArticleDetailBeanOne. The tests need the exact spacing, so
							// "content": [{ with a space does not match and falls through to the
							// first shape.
							if (response.contains("content\":[{")) {
								if (response.contains("imagepath\":[{")) {
									Type articleType = new TypeToken<ArrayList<ArticleDetailBeanThree>>() {
									}.getType();
									Gson gson = new Gson();
									List<ArticleDetailBeanThree> list = gson
											.fromJson(response, articleType);
									// get(0) throws if the server returns an empty array, and
									// onResponse catches that exception and calls
									// showError.
									view.showArticleThree(list.get(0));
								} else {
									Type articleType = new TypeToken<ArrayList<ArticleDetailBeanTwo>>() {
									}.getType();
									Gson gson = new Gson();
									List<ArticleDetailBeanTwo> list = gson
											.fromJson(response, articleType);
									view.showArticleTwo(list.get(0));
								}
							} else {
								Type articleType = new TypeToken<ArrayList<ArticleDetailBeanOne>>() {
								}.getType();
								Gson gson = new Gson();
								List<ArticleDetailBeanOne> list = gson.fromJson(
										response, articleType);
								view.showArticleOne(list.get(0));
							}
						} else {
							view.showEmpty();
						}
					}
				});
	}


}
