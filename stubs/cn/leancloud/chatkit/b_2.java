// Stand-in for LeanCloud ChatKit's LCChatKit (not served on a registry), by its obfuscated name: a() the
// instance, a(userId, callback) opens the user's client (locally: no IM service is behind it), d() the
// open client or null, getCurrentUserId() its user; the profile provider that names the users in the
// conversation rows.
package cn.leancloud.chatkit;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

public class b_2 {
    private static final b_2 instance = new b_2();
    private AVIMClient client;
    private String currentUserId;
    private e profileProvider;

    public static b_2 a() {
        return instance;
    }

    public void a(final String userId, final AVIMClientCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userId == null || userId.isEmpty()) {
                    callback.done(null, new AVIMException("no user id"));
                } else {
                    client = new AVIMClient();
                    currentUserId = userId;
                    callback.done(client, null);
                }
            }
        });
    }

    public AVIMClient d() {
        return client;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setProfileProvider(e provider) {
        profileProvider = provider;
    }

    public e getProfileProvider() {
        return profileProvider;
    }
}
