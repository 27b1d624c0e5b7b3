// Stand-in for the NDK ffmpeg wrapper's callback (not served on a registry).
package com.helin.ndkffmpegdemo;

public interface FfmpegCallback {
    void onStart();

    void onProgress(int progress);

    void onFinish(int result);
}
