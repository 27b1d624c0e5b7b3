/*
 * Loads activity details, checks sign-up status and changes an activity's collection state through
 * a remote HTTP API, reporting every outcome to the presenter given at construction. Each public
 * method reads the stored "userName" from AppContext and sends a request with OkHttpUtils. Its
 * anonymous JsonCallback parses the JSON reply and routes code 200 to a success callback and
 * anything else to a status or message callback. Results arrive asynchronously, after the calling
 * method has returned.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActDetails;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class DetailModelImpl implements DetailContract.DetailModel {

	/**
	 * Receives every result and error from the requests below; set once in the constructor.
	 */
	private DetailContract.DetailPresenter presenter;

	DetailModelImpl(DetailContract.DetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void loadActDetail(int actId, int mode) {
		if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
			String phone = (String) AppContext.getInstance().get("userName");
			// When the stored user name is null or empty, the string "1" is sent as the phone
			// parameter.
			OkHttpUtils.get().url("http://api.tvstation.example/act/actDetails")
					.addParams("actId", String.valueOf(actId))
					.addParams("phone", TextUtils.isEmpty(phone) ? "1" : phone)
					.build()
					.execute(new JsonCallback<JsonActDetails>(new GsonJsonParser()) {
						@Override
						public void onResponse(JsonActDetails o, int id) {
							handleDetails(o, id);
						}

						@Override
						public void onError(Call call, Exception e, int id) {
							// Mode only picks the status code reported on failure: mode 0 reports
							// 1 and any other mode, such as 3, reports 2. The same mapping is used
							// for server errors and for no network.
							if (mode == 0) {
								presenter.onVoteStatus(1, "网络繁忙，请稍后再试");
							} else {
								presenter.onVoteStatus(2, "网络繁忙，请稍后再试");
							}

						}

						public void handleDetails(JsonActDetails bean, int id) {
							// Any other code, such as 500, reports the generic error string, not
							// the server's message.
							if (bean.getCode() == 200) {
								presenter.onDetailLoaded(bean.getData());
							} else {
								if (mode == 0) {
									presenter.onVoteStatus(1, ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_str));
								} else {
									presenter.onVoteStatus(2, ContextHolder.getOrCreateInstance().getContext().getString(R.string.error_str));
								}
							}
						}
					});
		} else
			if (mode == 0) {
				presenter.onVoteStatus(1, "无网络连接，请检查您的网络...");
			} else {
				presenter.onVoteStatus(2, "无网络连接，请检查您的网络...");
			}

	}

	@Override
	public void checkSignUp(String actId) {
		String phone = (String) AppContext.getInstance().get("userName");
		// Tagging with the context lets requests be cancelled by that tag; onError then stays
		// silent for cancelled calls.
		OkHttpUtils.post().url("http://api.tvstation.example/player/isSign")
				.addParams("userName", phone)
				.addParams("actId", actId)
				.tag(ContextHolder.getOrCreateInstance().getContext())
				.build()
				.execute(new JsonCallback<BaseBean>(new GsonJsonParser()) {
					@Override
					public void onResponse(BaseBean o, int id) {
						handleResult(o, id);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						if (!call.isCanceled()) {
							// Transport failures report -1, kept apart from the server codes
							// passed on below.
							presenter.onSignStatus(-1);
						}
					}

					public void handleResult(BaseBean baseBean, int id) {
						if (baseBean.getCode() == 200) {
							presenter.onSignedUp();
						} else {
							// Non-200 codes are passed through unchanged as the sign status.
							presenter.onSignStatus(baseBean.getCode());
						}
					}
				});
	}

	@Override
	public void collectAct(String actId, String flag) {
		// Without a network, only a message is reported and no request is sent.
		if (NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
			String phone = (String) AppContext.getInstance().get("userName");
			OkHttpUtils.get().url("http://api.tvstation.example/act/collection")
					.addParams("phone", phone)
					.addParams("actId", actId)
					.addParams("flag", flag)
					.tag(ContextHolder.getOrCreateInstance().getContext())
					.build()
					.execute(new JsonCallback<BaseBean>(new GsonJsonParser()) {
						@Override
						public void onResponse(BaseBean o, int id) {
							handleResult(o, id);
						}

						@Override
						public void onError(Call call, Exception e, int id) {
							if (!call.isCanceled()) {
								presenter.onMessage("网络繁忙，请稍后再试");
							}
						}

						public void handleResult(BaseBean baseBean, int id) {
							if (baseBean.getCode() == 200) {
								presenter.onCollected();
							} else {
								// Combines the server's code and message, for example a code of
								// 500 yields "500--" followed by the message.
								presenter.onMessage(baseBean.getCode() + "--" + baseBean.getMessage());
							}
						}
					});
		} else {
			presenter.onMessage("无网络连接，请检查您的网络...");
		}
	}
}
