/*
 * Supplies chat profile data for a batch of user names by sending one unencrypted form POST per
 * name and collecting the answers in one shared list. Each response, success or failure, adds
 * exactly one c_2 entry. When the list reaches the number of requested names, it is passed to the
 * handler's a method and then cleared. Entries arrive in completion order, not in the order of
 * userIds, and one lazily created instance is shared.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import cn.leancloud.chatkit.c_2;
import cn.leancloud.chatkit.e;
import cn.leancloud.chatkit.f;

import com.ixnevex.cloud.webtv.yunshang.base.GsonJsonParser;
import com.ixnevex.cloud.webtv.yunshang.base.JsonCallback;
import com.ixnevex.cloud.webtv.yunshang.entity.ChatUserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonChatUser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChatUserInfoLoader implements e {
    private static ChatUserInfoLoader instance;

    /**
     * 单例模式
     */
    public static synchronized ChatUserInfoLoader getInstance() {
        // getInstance is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new ChatUserInfoLoader();
        }
        return instance;
    }

    private ChatUserInfoLoader(){}

    @Override
    public void a(List<String> userIds, f dataHandler) {
        List<c_2> users = new ArrayList<>();
        for (String username : userIds) {
            // Every request gets the total count, so whichever response lands last triggers
            // delivery.
            fetchUserInfo(username, users, userIds.size(), dataHandler);
        }
    }

    private void fetchUserInfo(String username, List<c_2> users, int size, f dataHandler) {
        final String finalUsername = username;

        final int finalSize = size;

        final f finalDataHandler = dataHandler;

        OkHttpUtils
                .post()
                .url("http://members.example/interface")
                .addParams("method", "getUserInfo")
                .addParams("siteId", "137")
                .addParams("username", username)
                .build()
                .execute(new JsonCallback<JsonChatUser>(new GsonJsonParser()) {
                    @Override
                    public void onResponse(JsonChatUser response, int id) {
                        handleUserInfo(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request adds a placeholder with the requested name and empty
                        // fields, so the count still reaches size.
                        users.add(new c_2(finalUsername, "", ""));
                        // With three names, the third callback of any kind delivers the list. The
                        // same list object is cleared right after, so anything the handler keeps
                        // by reference becomes empty.
                        if( users.size() == finalSize ) {
                            finalDataHandler.a(users, null);
                            users.clear();
                        }
                    }

                    public void handleUserInfo(JsonChatUser result, int id) {
                        int code = result.getCode();
                        // Success here is code 0, not the 200 used by the encrypted service. The
                        // first c_2 field comes from getTelphone rather than the requested name.
                        if (code == 0) {
                            ChatUserBean data = result.getData();
                            users.add(new c_2(data.getTelphone(), data.getNickName(), data.getLogo()));
                        } else {
                            users.add(new c_2(finalUsername, "", ""));
                        }

                        if( users.size() == finalSize ) {
                            finalDataHandler.a(users, null);
                            users.clear();
                        }
                    }
                });
    }
}
