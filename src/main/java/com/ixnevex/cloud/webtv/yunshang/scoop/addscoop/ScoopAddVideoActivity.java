/*
 * Reuses the picture screen's flow and overrides its hooks: the chooser asks for video, the picked
 * copy is converted into fixed cache files, and submit sends one file plus a cover path through
 * submitWithVideo.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.utils.media.ConvertCallback;
import com.ixnevex.cloud.webtv.yunshang.utils.media.VideoConverter;

import java.io.File;

/**
 * Adds a video scoop: the picked video is converted, its first frame becomes the cover, and both
 * are uploaded.
 */
@Route(value = "scoop_video", interceptors = "login")
public class ScoopAddVideoActivity extends ScoopAddPictureActivity {
    /**
     * Path of the cover frame, set only when a conversion succeeds; it is null until then and is
     * passed as it stands to the presenter.
     */
    private String cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("视频爆料");
        pick.setText("选择视频");
    }

    @Override
    protected String mime() {
        return "video/*";
    }

    @Override
    protected String suffix() {
        return ".mp4";
    }

    @Override
    protected void add(String path) {
        // The names are fixed, so each new pick writes to the same outputs; no thumbnail is added
        // as the picture screen does.
        final File video = new File(getCacheDir(), "scoop_video.mp4");
        final File picture = new File(getCacheDir(), "scoop_cover.jpg");
        state.setText("正在转码...");
        VideoConverter.convertWithCover(path, video, picture, new ConvertCallback() {
            @Override
            public void onSuccess() {
                // Clearing first keeps a single video in the list; on failure the list and the
                // cover are left as they were.
                files.clear();
                files.add(video.getPath());
                cover = picture.getPath();
                state.setText(video.getName());
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure() {
                state.setText("转码失败");
            }
        });
    }

    @Override
    protected void submit(UpTokenBean token) {
        presenter.submitWithVideo(anonymous(), title.getText().toString(), content.getText().toString(), "1", user("nickName"),
                getIntent().getStringExtra("plateId"), user("userName"), user("headicon"), "", user("phoneNum"), address.getText().toString(),
                files.isEmpty() ? null : new File(files.get(0)), cover, isPrivate(), token.getToken(), token.getDomain());
    }
}
