/*
 * Converts a video with the native FfmpegUtils and reports the exit code through a ConvertCallback
 * on the main thread. Start and progress events from the converter are ignored. convertWithCover
 * chains onto convert: only after a successful conversion does it read the converted output with
 * MediaMetadataRetriever and write a JPEG at quality 80 to the cover file. Any error at that stage
 * turns the result into onFailure.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.helin.ndkffmpegdemo.FfmpegCallback;
import com.helin.ndkffmpegdemo.FfmpegUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoConverter {
    /**
     * Returns false whatever the outcome; the result arrives only through the callback.
     */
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
                        // i is the exit code passed to onFinish.
                        if (i == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
        return false;
    }

    /** converts the video to the output file and writes its first frame to the cover file as a JPEG; onFailure if either fails or no frame can be taken */
    public static void convertWithCover(String input, final File output, final File cover, final ConvertCallback callback) {
        convert(input, output.getPath(), new ConvertCallback() {
            @Override
            public void onSuccess() {
                // Reads the converted output file, not the input.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // The cover stream is opened before the data source is set, so the cover file is
                // created or truncated even if frame extraction then fails.
                try (FileOutputStream out = new FileOutputStream(cover)) {
                    retriever.setDataSource(output.getPath());
                    // Time 0 asks for a frame at the start of the video; a null frame is turned
                    // into an IOException so it takes the failure path.
                    Bitmap frame = retriever.getFrameAtTime(0);
                    if (frame == null) throw new IOException("no frame");
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (IOException | RuntimeException e) {
                    callback.onFailure();
                    return;
                }
                callback.onSuccess();
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }
}
