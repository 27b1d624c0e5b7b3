// Stand-in for UMeng share's ShareAction (not served on a registry): no platform is behind it, so
// share() records the share in `shares` (observable by tests) and reports it done to the callback;
// open() shows the share board as a list dialog of the platforms and added buttons.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.f;
import com.umeng.socialize.shareboard.b;
import com.umeng.socialize.shareboard.d;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    public static final List<ShareAction> shares = new ArrayList<>();
    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<d> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private f media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public f getMedia() {
        return media;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList.clear();
        displayList.addAll(Arrays.asList(list));
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new d(keyword, showWord));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(f web) {
        media = web;
        return this;
    }

    public void share() {
        // No platform app is contacted: the share is only added to the static list and reported as
        // a success on the next main-thread turn, unlike the library, which hands the content to
        // the chosen platform and reports what that platform returns.
        shares.add(this);
        if (callback == null) return;
        callback.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(platform);
            }
        });
    }

    /**
     * The config is ignored, and a plain list dialog of platform names and button words replaces
     * the library's styled share board; the icons given to addButton are not shown either.
     */
    public void open(b config) {
        final List<String> names = new ArrayList<>();
        for (SHARE_MEDIA media : displayList) names.add(media.name());
        for (d button : buttons) names.add(button.b);
        new AlertDialog.Builder(activity)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (boardListener == null) return;
                        if (which < displayList.size()) {
                            SHARE_MEDIA media = displayList.get(which);
                            boardListener.a(new d(media.name(), media.name()), media);
                        } else {
                            boardListener.a(buttons.get(which - displayList.size()), null);
                        }
                    }
                })
                .show();
    }
}
