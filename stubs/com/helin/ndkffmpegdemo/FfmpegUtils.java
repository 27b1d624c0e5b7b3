// Stand-in for the NDK ffmpeg wrapper (not served on a registry): no ffmpeg is behind it, so convert()
// hands the file on unchanged (copies input to output) on a worker thread; onFinish(0) on success, 1 on
// failure.
package com.helin.ndkffmpegdemo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FfmpegUtils {
    public static void convert(final String input, final String output, final FfmpegCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                int result = 0;
                try {
                    if (!new File(input).getCanonicalPath().equals(new File(output).getCanonicalPath())) {
                        Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    callback.onProgress(100);
                } catch (IOException e) {
                    result = 1;
                }
                callback.onFinish(result);
            }
        }).start();
    }
}
