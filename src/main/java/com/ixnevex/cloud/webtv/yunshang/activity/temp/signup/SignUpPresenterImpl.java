/*
 * Connects the sign-up view to SignUpNetwork: request methods forward to the network, and each
 * network callback becomes one view call. Its main work is submitSign, which sorts uploaded files
 * by type into image answers, work entries, one video entry and an apply URL. It serialises the
 * lists with Gson and adds user data from AppContext, then hands the flat string map to the
 * network for encrypted submission.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewOptionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultWorkBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignUpPresenterImpl implements SignUpContract.SignUpPresenter {
    private final SignUpContract.SignUpView view;
    /**
     * Created in the constructor with this presenter as its listener, so the network's results
     * arrive through this class's callback methods.
     */
    private final SignUpNetwork network;

    SignUpPresenterImpl(SignUpContract.SignUpView view) {
        this.view = view;
        this.network = new SignUpNetwork(this);
    }

    @Override
    public void onLoadError(int type, String msg) {
        view.showToast(msg);
    }

    @Override
    public void onActivityLoaded(List<ActivityViewBean> activtiy) {
        // A null list is not treated as empty and goes to showActivities. Only an empty, non-null
        // list shows the empty state.
        if (activtiy != null && activtiy.size() == 0) {
            view.showEmpty();
        } else {
            view.showActivities(activtiy);
        }
    }

    @Override
    public void loadActivity(int activityId) {
        network.loadActivity(activityId);
    }

    /**
     * 拼接选项ID
     *
     * @param submit  选项名称
     * @param options 服务器传下来的对象
     */
    @Override
    public String buildOptionIds(List<String> submit, List<ActivityViewOptionBean> options) {
        // The outer loop runs over server options and the inner loop over chosen names, so ids
        // come out in server order and each id is followed by a comma. For example, options
        // {3:"A", 5:"B"} with submit ["B", "A"] gives "3,5,".
        StringBuffer ids = new StringBuffer();
        for (ActivityViewOptionBean bean : options) {
            for (String option : submit) {
                if (option.equals(bean.getOptionName())) {
                    ids.append(bean.getId() + ",");
                }
            }
        }
        return ids.toString();
    }

    /**
     * 用逗号拼接选项
     *
     * @param submit 选项名称
     */
    @Override
    public String joinIds(List<String> submit) {
        // The trailing comma is kept: ["x", "y"] gives "x,y,", and an empty list gives an empty
        // string.
        StringBuffer ids = new StringBuffer();
        for (int index = 0; index < submit.size(); index++) {
            ids.append(submit.get(index) + ",");
        }
        return ids.toString();
    }

    @Override
    public void onUpTokenReady(UpTokenBean bean, boolean show) {
        view.showUpToken(bean, show);
    }

    @Override
    public void onLoadingChanged(boolean isShow) {
        view.setLoading(isShow);
    }

    @Override
    public void requestUpToken(boolean isVideo) {
        network.requestUpToken(isVideo);
    }

    /**
     * Shared by both JSON list parameters in submitSign.
     */
    Gson gson = new Gson();

    @Override
    public void submitSign(List<PlayerResultBean> results, List<UploadBean> uploads, int id, String workName, String workDesc, String phone, String videoWorkName) {
        HashMap<String, String> params = new HashMap<>();

        List<PlayerResultWorkBean> playerWorkString = new ArrayList<>();//上传作品的集合
        // One video entry is built across the whole loop. Type 3 sets its URL and type 4 its
        // cover, in either order.
        PlayerResultWorkBean videoBean = new PlayerResultWorkBean();
        for (int index = 0; index < uploads.size(); index++) {
            UploadBean upload = uploads.get(index);
            switch (upload.getType()) {
                // A type 1 image becomes an answer to a form view. The answer whose view id
                // matches the view's selected id gets isShow 2.
                case 1:
                    PlayerResultBean result = new PlayerResultBean();
                    result.setResultText(upload.getUrl());
                    result.setType("image");
                    result.setViewId(upload.getViewId());
                    result.setViewText(upload.getViewText());
                    if (view.getSelectedViewId() == upload.getViewId()) {
                        result.setIsShow(2);
                    }

                    results.add(result);
                    break;
                case 2:
                    PlayerResultWorkBean bean = new PlayerResultWorkBean();
                    bean.setUrl(upload.getUrl());
                    bean.setType("0");
                    playerWorkString.add(bean);
                    break;
                case 3:
                    videoBean.setType("1");
                    videoBean.setUrl(upload.getUrl());
                    break;
                // A cover with no type 3 upload is dropped, because the check after the loop looks
                // only at the URL.
                case 4:
                    videoBean.setVideoCover(upload.getUrl());
                    break;
                // If several type 5 uploads appear, the last one wins. Types outside 1 to 5 are
                // ignored.
                case 5:
                    params.put("applyUrl", upload.getUrl());
                    break;
            }
        }

        // The video entry is added after all type 2 works, so it comes last in the list.
        if (!StringUtils.isEmpty(videoBean.getUrl())) {
            playerWorkString.add(videoBean);
        }

        String headicon = (String) AppContext.getInstance().get("headicon");
        // Both lists travel as JSON strings inside the flat map, because submitSignUp form-encodes
        // string values only.
        params.put("playerWorkString", gson.toJson(playerWorkString));
        params.put("playerViewString", gson.toJson(results));
        params.put("actId", id + "");
        params.put("siteId", "137");
        params.put("userAvatar", headicon);
        params.put("userName", (String) AppContext.getInstance().get("userName"));
        params.put("phone", phone);
        params.put("workName", workName);
        params.put("workDescription", workDesc);
        params.put("videoWorkName", videoWorkName);
        // Sent as an empty string on every submission.
        params.put("videoWorkDescription", "");
        network.submitSignUp(params);
    }

    @Override
    public void onSignError(int errorCode, String msg) {
        view.showError(errorCode, msg);
    }

    @Override
    public void checkSign(String userName) {
        network.checkSign(userName);
    }

    @Override
    public void onCheckMessage(String msg) {
        view.showMessage(msg);
    }

    @Override
    public void onSignSuccess() {
        view.showSignUpSuccess();
    }

    @Override
    public void onNotSigned() {
        view.showAlreadySigned();
    }
}
