/*
 * Loads a voting activity's details, catalog and player list, and submits votes. Each is an HTTP
 * GET to the base URL stored in AppContext under "HttpCodeUrl", with a "method" parameter naming
 * the server action. Every request carries site ID 137, and the detail and vote requests also send
 * the "userName" value from AppContext. The typed abstract Callback subclasses below parse the
 * replies with Gson, and the results or failures go to the View2 given to the constructor. The
 * requests are independent and share no state besides the view.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import android.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VoteCampaignPresenter implements VoteCampaignContract.Presenter {
	VoteCampaignContract.View2 view;

	/**
	 * The view must be non-null, because every callback dereferences it without a check.
	 */
	public VoteCampaignPresenter(VoteCampaignContract.View2 v) {
		view = v;
	}

	@Override
	public void showLoading() {
		view.showLoading();
	}

	@Override
	public void loadActivityDetails(String activityId) {
		// Both values are read again on each call, so a changed user name takes effect on the next
		// request.
		String url = (String) AppContext.getInstance().getValue("HttpCodeUrl");
		String userName = (String) AppContext.getInstance().getValue("userName");
		// The site parameter is spelled "SiteID" here and in voteForPlayer, "siteID" in
		// loadCatalog and loadPlayerList, and "siteId" in loadActivityCatalog; keep each spelling
		// as it is when editing.
		OkHttpUtils.get().url(url).addParams("method", "getActivityDetails")
				.addParams("SiteID", String.valueOf(137))
				.addParams("ActivityID", activityId)
				.addParams("UserName", userName).build()
				.execute(new OffLineDetailCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						view.showDetailError();
					}

					@Override
					public void onResponse(OffLineCampaignDetailBean response, int id) {
						handleResponse(response, id);
					}

					public void handleResponse(OffLineCampaignDetailBean bean,
							int id) {
						if (bean != null) {
							view.showActivityDetail(bean);
						} else {
							view.showDetailEmpty();
						}
					}
				});
	}

	@Override
	public void loadCatalog(String activityId) {
		String url = (String) AppContext.getInstance().getValue("HttpCodeUrl");
		OkHttpUtils.get().url(url).addParams("method", "getActivityCatalog")
				.addParams("siteID", String.valueOf(137))
				.addParams("ActivityID", activityId).build()
				.execute(new VoteCatalogCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						view.showCatalogError();
					}

					@Override
					public void onResponse(List<VoteCampaignCatalogBean> response, int id) {
						handleResponse(response, id);
					}
					public void handleResponse(List<VoteCampaignCatalogBean> list, int id) {
						// A null list and an empty list both count as a catalog error, so the view
						// has no separate empty state for the catalog.
						if (list != null && list.size() > 0) {
							view.showCatalog(list);
						}else {
							view.showCatalogError();
						}
					}
				});
	}

	@Override
	public void loadPlayerList(String activityId) {
		String url = (String) AppContext.getInstance().getValue("HttpCodeUrl");
		// This request names the activity with "activityId" in lower camel case, unlike the
		// "ActivityID" used by the other requests.
		OkHttpUtils.get().url(url).addParams("method", "getActivityPlayerList")
				.addParams("siteID", String.valueOf(137))
				.addParams("activityId", activityId).build()
				.execute(new VotePlayerListCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						view.showPlayerError();
					}

					@Override
					public void onResponse(List<VotePlayerBean> response, int id) {
						handleResponse(response, id);
					}

					public void handleResponse(List<VotePlayerBean> list, int id) {
						// Unlike the catalog, an empty player list is passed on to showPlayerList;
						// only null is treated as an error.
						if (list != null) {
							view.showPlayerList(list);
						}else {
							view.showPlayerError();
						}
					}
				});
	}

	@Override
	public void voteForPlayer(String activityId, String playerName,
			String playerId) {
		String url = (String) AppContext.getInstance().getValue("HttpCodeUrl");
		String userName = (String) AppContext.getInstance().getValue("userName");
		OkHttpUtils.get().url(url).addParams("method", "voteActivityPlayer")
				.addParams("SiteID", String.valueOf(137))
				.addParams("ActivityID", activityId)
				.addParams("PlayerID", playerId)
				.addParams("PlayerName", playerName)
				.addParams("UserName", userName).build()
				.execute(new VoteInfoCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// A failure here is only logged, with fixed text used when the exception
						// has no message.
						Log.i("@@@@投票出错信息：",
								e.getMessage() == null ? "空" : e.getMessage());
					}

					@Override
					public void onResponse(VoteInfoBean response, int id) {
						handleResponse(response, id);
					}

					public void handleResponse(VoteInfoBean bean, int id) {
						// The bean is passed on without a null check, so showVoteResult may
						// receive null.
						view.showVoteResult(bean);
					}
				});

	}

	/**
	 * The four callback classes are inner, non-static abstract classes. Each one supplies only the
	 * parsing step and leaves onResponse and onError to the anonymous subclass created for each
	 * request.
	 */
	public abstract class VoteInfoCallback extends Callback<VoteInfoBean> {
		@Override
		public VoteInfoBean parseNetworkResponse(Response response, int id)
				throws Exception {
			return parseVoteInfo(response, id);
		}

		public VoteInfoBean parseVoteInfo(Response response, int id)
				throws Exception {
			// The body can be read only once, so it is captured as a string before parsing.
			String json = response.body().string();

			Gson gson = new Gson();
			VoteInfoBean bean = gson.fromJson(json, VoteInfoBean.class);
			return bean;
		}
	}

	public abstract class OffLineDetailCallback extends
			Callback<OffLineCampaignDetailBean> {
		@Override
		public OffLineCampaignDetailBean parseNetworkResponse(Response response,
				int id) throws Exception {
			return parseOffLineDetail(response, id);
		}

		public OffLineCampaignDetailBean parseOffLineDetail(Response response,
				int id) throws Exception {
			String json = response.body().string();

			Gson gson = new Gson();
			OffLineCampaignDetailBean bean = gson.fromJson(json,
					OffLineCampaignDetailBean.class);
			return bean;
		}

	}

	public abstract class VoteCatalogCallback extends Callback<List<VoteCampaignCatalogBean>> {
		@Override
		public List<VoteCampaignCatalogBean> parseNetworkResponse(Response response, int id)
				throws Exception {
			return parseCatalogList(response, id);
		}

		public List<VoteCampaignCatalogBean> parseCatalogList(Response response,
				int id) throws Exception {
			String json = response.body().string();

			// A TypeToken is needed because a plain List class loses the element type to erasure,
			// and Gson would then produce maps instead of catalog beans.
			Type catalogType = new TypeToken<ArrayList<VoteCampaignCatalogBean>>() {
			}.getType();
			Gson gson = new Gson();
			List<VoteCampaignCatalogBean> list = gson.fromJson(json, catalogType);
			return list;
		}

	}

	public abstract class VotePlayerListCallback extends Callback<List<VotePlayerBean>> {
		@Override
		public List<VotePlayerBean> parseNetworkResponse(Response response, int id)
				throws Exception {
			return parsePlayerList(response, id);
		}

		public List<VotePlayerBean> parsePlayerList(Response response,
				int id) throws Exception {
			String json = response.body().string();

			Type catalogType = new TypeToken<ArrayList<VotePlayerBean>>() {
			}.getType();
			Gson gson = new Gson();
			List<VotePlayerBean> list = gson.fromJson(json, catalogType);
			return list;
		}

	}

	// 获取目录结构
	@Override
	public void loadActivityCatalog(String activityId) {
		// Requests the same "getActivityCatalog" action as loadCatalog, but receives the raw reply
		// string through a StringCallback.
		String url = (String) AppContext.getInstance().getValue("HttpCodeUrl");
		OkHttpUtils.get().url(url).addParams("method", "getActivityCatalog")
				.addParams("ActivityID", activityId)
				.addParams("siteId", String.valueOf(137))
				.build().execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(String response, int id) {
						handleResponse(response, id);
					}

					public void handleResponse(String response, int id) {

					}
				});
	}

}
