// Stand-in for UMeng share's UMShareAPI (not served on a registry), for the WeChat sign-in: no platform
// app is behind it, so getPlatformInfo records the platform asked (`asked`) and fails, unless a test
// has put the user's data in `platformInfo`, which it then hands over.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UMShareAPI {
    public static final List<SHARE_MEDIA> asked = new ArrayList<>();
    public static Map<String, String> platformInfo;
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        asked.add(platform);
        final Map<String, String> data = platformInfo;
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data != null) listener.onComplete(platform, 2, data);
                else listener.onError(platform, 2, new IllegalStateException(platform + " is not installed"));
            }
        });
    }
}
