/*
 * Sends the circle block-list, block and unblock requests and reports their outcomes to
 * ShieldPresenter. Each method follows the same steps. It formats the current time, derives an
 * encryption key from it and builds a form-style parameter string with the stored user name. It
 * then encrypts that string as the POST body and decodes the reply with a DecryptingCallback given
 * the same key. A reply code of 200 counts as success; any other code is turned into a message by
 * LoginManager. Transport or parse failures take a separate error path.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DecryptingCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleShield;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextHolder;
import com.ixnevex.cloud.webtv.yunshang.utils.CryptoUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ShieldModelImpl implements ShieldContract.ShieldModel
{
    /**
     * Every callback reports through this presenter, so it must outlive any request still in
     * flight.
     */
    private ShieldPresenter presenter;

    public ShieldModelImpl(ShieldPresenter presenter)
    {
        this.presenter = presenter;
    }

    /**
     * Loads the current user's block list. On success the list goes to presenter.showShields;
     * otherwise showError is called with code 0 or 1.
     */
    @Override
    public void loadShieldList()
    {
        // The URL timestamp and the key both come from this one clock reading, so the key used for
        // the body always matches the timestamp sent with it.
        SimpleDateFormat timeFormat = new SimpleDateFormat("");
        String timeStamp = timeFormat.format(new Date());
        StringBuilder keyBuilder = new StringBuilder("");
        keyBuilder.append(timeStamp).append("");
        String apiKey = keyBuilder.toString();

        // Read from AppContext under "userName"; the local name is kept as written, but the value
        // is the stored user name.
        String imei = (String) AppContext.getInstance().getValue("userName");

        // Pairs are joined with '&' and values are appended as-is, so a user name containing '&'
        // or '=' would change how the string splits.
        StringBuilder builder = new StringBuilder("");
        builder.append("siteId=").append("137");
        builder.append("&method=defriendList");
        builder.append("&username=").append(imei);

        String url = "http://api.circle.example/api?timestamp=" + timeStamp;

        // The request is tagged with the application-wide context, not with an activity.
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getInstance().getContext())
                .content(CryptoUtils.encrypt(apiKey, builder.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<JsonCircleShield>(new GsonJsonParser(), apiKey)
                {
                    @Override
                    public void onResponse(JsonCircleShield response, int id)
                    {
                        handleShieldResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // Network or decoding failure reports code 0 with no message text.
                        presenter.showError(0, "");
                    }

                    public void handleShieldResponse(JsonCircleShield response, int id)
                    {
                        // Only code 200 counts as success; the data payload goes through an
                        // unchecked cast to the list type the presenter expects.
                        if (response.getCode() == 200)
                        {
                            presenter.showShields((List) response.getData());
                        } else
                        {
                            // Any non-200 code is reported with code 1 and a message that
                            // LoginManager looks up from the code.
                            presenter.showError(1, LoginManager.getRequestErrorMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Blocks circleUserId for the current user. The tapped icon is captured by the callback and
     * passed back on success, so the screen can update that same view.
     */
    @Override
    public void blockUser(String circleUserId, ImageView circleShieldImg)
    {
        SimpleDateFormat timeFormat = new SimpleDateFormat("");
        String timeStamp = timeFormat.format(new Date());
        StringBuilder keyBuilder = new StringBuilder("");
        keyBuilder.append(timeStamp).append("");
        String apiKey = keyBuilder.toString();

        String imei = (String) AppContext.getInstance().getValue("userName");

        StringBuilder builder = new StringBuilder("");
        builder.append("siteId=").append("137");
        builder.append("&method=block");
        builder.append("&username=").append(imei);
        // dstUsername names the target of the block; username names the user performing it.
        builder.append("&dstUsername=").append(circleUserId);

        String url = "http://api.circle.example/api?timestamp=" + timeStamp;

        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getInstance().getContext())
                .content(CryptoUtils.encrypt(apiKey, builder.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), apiKey)
                {
                    @Override
                    public void onResponse(BaseBean response, int id)
                    {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // On a transport failure the presenter's toast path is called with no
                        // message text.
                        presenter.showToast("");
                    }

                    public void handleResponse(BaseBean response, int id)
                    {
                        if (response.getCode() == 200)
                        {
                            // Passes a fixed confirmation text, not the user id, as the first
                            // argument, together with the captured icon.
                            presenter.showBlockSuccess("您已屏蔽该用户！", circleShieldImg);
                        } else
                        {
                            presenter.showToast(LoginManager.getRequestErrorMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Same steps as blockUser, but sends method=unblock and reports through the unblock success or
     * error relays.
     */
    @Override
    public void unblockUser(String circleUserId, ImageView circleShieldImg)
    {
        SimpleDateFormat timeFormat = new SimpleDateFormat("");
        String timeStamp = timeFormat.format(new Date());
        StringBuilder keyBuilder = new StringBuilder("");
        keyBuilder.append(timeStamp).append("");
        String apiKey = keyBuilder.toString();

        String imei = (String) AppContext.getInstance().getValue("userName");

        StringBuilder builder = new StringBuilder("");
        builder.append("siteId=").append("137");
        builder.append("&method=unblock");
        builder.append("&username=").append(imei);
        builder.append("&dstUsername=").append(circleUserId);

        String url = "http://api.circle.example/api?timestamp=" + timeStamp;

        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextHolder.getInstance().getContext())
                .content(CryptoUtils.encrypt(apiKey, builder.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DecryptingCallback<BaseBean>(new GsonJsonParser(), apiKey)
                {
                    @Override
                    public void onResponse(BaseBean response, int id)
                    {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // Transport failures and non-200 replies both end in showUnblockError, so
                        // the screen cannot tell them apart.
                        presenter.showUnblockError("");
                    }

                    public void handleResponse(BaseBean response, int id)
                    {
                        if (response.getCode() == 200)
                        {
                            presenter.showUnblockSuccess("解除屏蔽成功！", circleShieldImg);
                        } else
                        {
                            presenter.showUnblockError(LoginManager.getRequestErrorMessage(response.getCode()));
                        }
                    }
                });
    }
}
