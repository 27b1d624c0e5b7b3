/*
 * Runs the start-up sequence for the main view. startLoading asks the config loader for the app
 * configuration. stopLoading decodes the login token kept in Hawk storage, if one exists. The
 * loader reports back through the ConfigView callbacks implemented here. Config values go into the
 * shared config map of AppContext, and a decoded token fills the user data map from the stored
 * login profile.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.util.Map;

/**
 * Start-up: loads the app configuration and checks the stored login token.
 */
public class MainPresenter implements MainContract.ConfigView {

    private MainContract.MainView view;
    private MainContract.ConfigLoader loader;

    public MainPresenter(MainContract.MainView view) {
        this.view = view;
        // The loader is given this presenter, so its results come back through the onConfig and
        // onToken callbacks below.
        loader = new ConfigLoaderImpl(this);
    }

    @Override
    public void startLoading() {
        loader.loadAppConfig();
    }

    @Override
    public void stopLoading() {
        String token = Hawk.get("token");
        // With no stored token, no decode is started and neither token callback runs.
        if (StringUtils.isNotEmpty(token)) {
            loader.decodeToken(token);
        }
    }

    @Override
    public void onConfigLoaded(AppConfigBean config) {
        // All values are stored before the upkeep check, so they are present even when the view is
        // sent to onUpkeep.
        Map<String, Object> store = AppContext.getInstance().getConfigMap();
        store.put("homeGray", config.getHomeGray());
        store.put("minPlay", config.getMinPlay());
        store.put("commentNum", config.getCommentNum());
        store.put("linkShare", config.getLinkShare());
        store.put("HttpCodeUrl", config.getHttpCodeUrl());
        store.put("couponAdv", config.getCouponAdv());
        store.put("otherAdv", config.getOtherAdv());
        store.put("integralSwitch", config.getIntegralSwitch());
        // Only the exact string "1" routes to onUpkeep. Any other value, including null, counts as
        // a normal start.
        if ("1".equals(config.getUpkeep())) {
            view.onUpkeep();
        } else {
            view.onConfigLoaded(config);
        }
    }

    @Override
    public void onConfigFailed() {
        view.onConfigError();
    }

    @Override
    public void onTokenFailed() {
        // A token that fails to decode is removed, so the next start skips decoding.
        Hawk.delete("token");
    }

    @Override
    public void onTokenLoaded(TokenBean tokenBean) {
        AppContext.getInstance().put("loginToken", Hawk.get("token"));
        AppContext.getInstance().put("userName", tokenBean.getUsername());
        UserInfoBean user = Hawk.get("login");
        // The stored profile is used only when it belongs to the same user name as the token.
        // Otherwise only loginToken and userName are set.
        if (user != null && tokenBean.getUsername().equals(user.getUsername())) {
            Map<String, Object> store = AppContext.getInstance().getUserData();
            // Without a nickname, names of 7 or more characters are masked from index 3 to 6. For
            // example, "abcdefghijk" becomes "abc****hijk" and "abcdefg" becomes "abc****".
            // Shorter names are shown in full.
            store.put("nickName", StringUtils.isNotEmpty(user.getNickName()) ? user.getNickName() : user.getUsername().length() < 7 ? user.getUsername()
                    : user.getUsername().substring(0, 3) + "****" + user.getUsername().substring(7));
            store.put("headicon", user.getLogo());
            store.put("email", user.getEmail());
            store.put("code", user.getCode());
            store.put("inviteCode", user.getInviteCode());
            // An empty sex value is stored as "C".
            store.put("sex", StringUtils.isEmpty(user.getSex()) ? "C" : user.getSex());
            store.put("phoneNum", user.getTelphone());
        }
    }
}
