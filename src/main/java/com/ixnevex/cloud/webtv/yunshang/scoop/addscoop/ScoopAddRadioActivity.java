/*
 * Specialises the picture scoop screen for audio. It overrides the inherited hooks for the
 * picker's mime type, the file suffix, adding a picked file, and submitting. Adding a file reads
 * its duration, keeps that recording as the only file, and shows its name with the duration.
 * Submitting passes the duration along with the form fields and the upload token.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.io.File;

/**
 * Adds an audio scoop: the picked recording is uploaded with its length.
 */
@Route(value = "scoop_radio", interceptors = "login")
public class ScoopAddRadioActivity extends ScoopAddPictureActivity {
    /**
     * The formatted length of the current recording. It stays empty until add succeeds and is sent
     * with the submission.
     */
    private String duration = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("音频爆料");
        pick.setText("选择音频");
    }

    @Override
    protected String mime() {
        return "audio/*";
    }

    @Override
    protected String suffix() {
        return ".mp3";
    }

    @Override
    protected void add(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        // The duration metadata is returned as a string of milliseconds, or null when it cannot be
        // read.
        String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // When the length cannot be read, the file is rejected and the previous selection and
        // duration are kept.
        if (length == null) {
            showToast("无法读取音频时长", TOAST_ERROR);
            return;
        }
        // Milliseconds are cut down to whole seconds before formatting. For example, "185400"
        // becomes 185 seconds.
        duration = StringUtils.formatSeconds(Integer.parseInt(length) / 1000);
        // Clearing first means only one recording is ever attached.
        files.clear();
        files.add(path);
        state.setText(new File(path).getName() + " " + duration);
    }

    @Override
    protected void submit(UpTokenBean token) {
        // Sends the scoop with type "2", the user's stored fields, the plateId extra, the
        // recording's duration and the upload token's token and domain.
        presenter.submitWithImages(anonymous(), title.getText().toString(), content.getText().toString(), "2", user("nickName"),
                getIntent().getStringExtra("plateId"), user("userName"), user("headicon"), duration, user("phoneNum"), address.getText().toString(),
                files, isPrivate(), token.getToken(), token.getDomain());
    }
}
