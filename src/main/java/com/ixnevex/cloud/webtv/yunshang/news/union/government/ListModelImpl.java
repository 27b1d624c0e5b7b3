/*
 * Fetches the sub-sections of a section over HTTP and reports the outcome to the list presenter.
 * The request is tagged with the application context. A parsed response is sorted by its code into
 * data, empty or parse error, and a failed call that was not cancelled becomes a network error.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ListModelImpl implements GovernmentContract.ListModel {

	private ListPresenterImpl presenter;

	public ListModelImpl(ListPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void loadSections(String secId) {

		OkHttpUtils.get().url("http://conf.newsportal.example/App_Config/news/subSection").addParams("siteId", "137").addParams("tagName",
				ChannelConfig.SITE_NAME).addParams("type", "0")
				.addParams("setions", secId).tag(ContextHolder.getOrCreateInstance().getContext()).build().execute(new JsonCallback<JsonUnion>(new
						GsonJsonParser()) {
			@Override
			public void onResponse(JsonUnion response, int id) {
				parseUnionResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {

				// A cancelled call reports nothing; any other failure reaches the view as flag 0.
				if (!call.isCanceled())
					presenter.dispatchError(0, "网络异常，加载失败！");
			}

			// Code 200 with a non-empty list shows it; code 200 with a null or empty list and code
			// 202 both give flag 2; every other code gives flag 1. Example: code 500 shows the
			// parse-error message.
			public void parseUnionResponse(JsonUnion json, int id) {
				//succeed
				if (json.getCode() == 200) {
					//handled with real data
					if (json.getData() != null && json.getData().size() > 0)
						presenter.showSections(json.getData());
						//if the return data is null or size equals 0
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
}
