/*
 * Loads four parts of a detail page over HTTP (rotation news, sub-sections, recommendations and
 * meeting rooms) and hands each outcome to the detail presenter. Each request parses JSON into its
 * own response type and calls the presenter from its callback, so results can arrive in any order.
 * The first three requests are tagged with the application context and ignore cancelled calls. The
 * meeting-room request carries no tag, and any failure there, cancelled or not, is shown as the
 * empty meeting-room state.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government.detail;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonMeetingRoom;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnionRec;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class DetailModelImpl implements GovernmentDetailContract.DetailModel {

	private DetailPresenterImpl presenter;

	public DetailModelImpl(DetailPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void loadRotation(String sectionId) {

		OkHttpUtils.get().url("http://conf.newsportal.example/App_Config/app/sectionsTop").addParams("siteId", "137").addParams("tagName",
				ChannelConfig.SITE_NAME).addParams("sections", sectionId).tag(ContextHolder.getOrCreateInstance().getContext()).build
				().execute(new JsonCallback<JsonNotGather>(new GsonJsonParser()) {
			@Override
			public void onResponse(JsonNotGather response, int id) {
				parseRotationResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// A cancelled call stays silent; other failures only produce a message and leave
				// the rotation untouched.
				if (!call.isCanceled()) {
					presenter.showMessage("网络异常，加载轮播失败！");
				}
			}

			// The response code is not checked here: any non-empty list is shown, and a null or
			// empty list sends a generic message.
			public void parseRotationResponse(JsonNotGather json, int id) {
				//handled with real data
				if (json.getData() != null && json.getData().size() > 0)
					presenter.showNews(json.getData());
					//if the return data is null or size equals 0
				else
					presenter.showMessage("error or no data!");
			}
		});
	}

	@Override
	public void loadSections(String secId) {

		// Same endpoint and parameters as the list screen's model except type 1, which the list
		// screen sends as 0.
		OkHttpUtils.get().url("http://conf.newsportal.example/App_Config/news/subSection").addParams("siteId", "137").addParams("tagName",
				ChannelConfig.SITE_NAME).addParams("type", "1")
				.addParams("setions", secId).tag(ContextHolder.getOrCreateInstance().getContext()).build().execute(new JsonCallback<JsonUnion>(new
						GsonJsonParser()) {
			@Override
			public void onResponse(JsonUnion response, int id) {
				parseSectionsResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {

				if (!call.isCanceled())
					presenter.dispatchError(0, "网络异常，加载失败！");
			}

			// Code 200 with items shows them; code 200 with no items, or code 202, gives flag 2;
			// any other code gives flag 1.
			public void parseSectionsResponse(JsonUnion json, int id) {
				//succeed
				if (json.getCode() == 200) {
					//handled with real data
					if (json.getData() != null && json.getData().size() > 0)
						presenter.showSections(json.getData());
					else
						presenter.dispatchError(2, "暂无任何内容！");
				}
				//没有二级频道
				else if (json.getCode() == 202)
					presenter.dispatchError(2, "暂无任何内容！");
				else
					presenter.dispatchError(1, "解析出错，加载失败！");
			}
		});
	}

	@Override
	public void loadRecommendations(String secId) {

		OkHttpUtils.get().url("http://conf.newsportal.example/App_Config/app/town").addParams("siteId", "137").addParams("tagName",
				ChannelConfig.SITE_NAME).addParams("catalogID", secId).tag(ContextHolder.getOrCreateInstance().getContext()).build()
				.execute(new JsonCallback<JsonUnionRec>(new GsonJsonParser()) {
					@Override
					public void onResponse(JsonUnionRec response, int id) {
						parseRecommendationsResponse(response, id);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						if (!call.isCanceled())
							presenter.showMessage("网络异常，加载推荐内容失败！");
					}

					// Status 0 means code 200 with no items and status 1 means a non-200 code;
					// both carry the same text, so only the flag tells them apart.
					public void parseRecommendationsResponse(JsonUnionRec json, int id) {
						//succeed
						if (json.getCode() == 200) {
							//handled with real data
							if (json.getData() != null && json.getData().size() > 0)
								presenter.showRecommendations(json.getData());
								//if the return data is null or size equals 0
							else
								presenter.showStatus(0, "error or no data!");
						} else
							presenter.showStatus(1, "error or no data!");
					}
				});
	}

	@Override
	public void loadMeetingRooms(String secId) {
		// Unlike the other three loads, this request has no tag.
		OkHttpUtils.get().url("http://livenewsapi.newsportal.example/metting/street").addParams("siteId", "137").addParams("catalogId", secId).build()
				.execute(new JsonCallback<JsonMeetingRoom>(new GsonJsonParser()) {

					@Override
					public void onResponse(JsonMeetingRoom response, int id) {
						parseMeetingRoomsResponse(response, id);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// Every failure, including a cancelled call, falls back to the empty
						// meeting-room state.
						presenter.showEmptyMeetingRooms();
					}

					// Only code 200 with non-null data is shown. The data is a single bean, not a
					// list, so no size check applies.
					public void parseMeetingRoomsResponse(JsonMeetingRoom json, int id) {
						//succeed
						if (json.getCode() == 200 && json.getData() != null) {
							//handled with real data
							presenter.showMeetingRoom(json.getData());
						} else
							presenter.showEmptyMeetingRooms();
					}
				});
	}
}
