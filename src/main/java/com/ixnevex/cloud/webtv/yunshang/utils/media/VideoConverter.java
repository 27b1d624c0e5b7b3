package com.ixnevex.cloud.webtv.yunshang.utils.media;

import android.os.Handler;
import android.os.Looper;

import com.helin.ndkffmpegdemo.FfmpegCallback;
import com.helin.ndkffmpegdemo.FfmpegUtils;

/**
 * Wraps the native converter and reports the outcome to a ConvertCallback.
 */
public class VideoConverter {
    public static Boolean convert(String input, String output, ConvertCallback callback) {
        FfmpegUtils.convert(input, output, new FfmpegCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onFinish(int i) {
                // result is delivered on the main thread; 0 means success
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-zero code is treated as failure.
                        if (i == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
        // Always returns false; the real result arrives only through the callback.
        return false;
    }
}
