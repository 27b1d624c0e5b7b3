/*
 * Defines the three layers of scoop submission: the View receives results, the Presenter takes the
 * screen's requests and has result methods matching the View's callbacks one for one, and the
 * Model is given the same requests. A submit runs getUpToken first and then one of the two submit
 * methods with the token and domain it returned. Progress, success, failure or cancel follow, and
 * in the picture screen success leads to getCoin.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

import java.io.File;
import java.util.List;

public interface ScoopSubmitContract {

    interface View {

        void onSubmitSuccess(String msg);

        void onSubmitFailed(String msg);

        void onSubmitCanceled();

        /**
         * progress is a fraction; the picture screen multiplies it by 100 to show a percentage.
         */
        void onUploadProgress(float progress);

        void onCoinLoaded(CoinBean coinBean);

        void onCoinFailed(String message);

        void onUpTokenLoaded(UpTokenBean upTokenBean);
    }

    interface Presenter {

        /**
         * The picture screen sends type "0" and an empty audioDuration; fileList holds local
         * paths, and token and domain come from the UpTokenBean.
         */
        void submitWithImages(String anonymous, String title, String content, String type, String author,
                              String plateId, String creator, String creatorAvatar, String audioDuration,
                              String phone, String address, List<String> fileList, int isPrivate, String token,
                              String domain);

        /**
         * Takes a single file and imgPath, a cover image path, in place of a list; file may be
         * null when no video was converted.
         */
        void submitWithVideo(String anonymous, String title, String content, String type, String author,
                             String plateId, String creator, String creatorAvatar, String audioDuration,
                             String phone, String address, File file, String imgPath, int isPrivate,
                             String token, String domain);

        void onSubmitFailed(String msg);

        void onSubmitSuccess(String msg);

        void onSubmitCanceled();

        void onUploadProgress(float progress);

        void getCoin(String username);

        void onCoinLoaded(CoinBean coinBean);

        void onCoinFailed(String message);

        void getUpToken();

        void onUpTokenLoaded(UpTokenBean upTokenBean);
    }

    /**
     * Has the same four requests as the Presenter, without the result methods.
     */
    interface Model {

        void getUpToken();

        void submitWithImages(String anonymous, String title, String content, String type, String author,
                              String plateId, String creator, String creatorAvatar, String audioDuration,
                              String phone, String address, List<String> fileList, int isPrivate, String token,
                              String domain);

        void submitWithVideo(String anonymous, String title, String content, String type, String author,
                             String plateId, String creator, String creatorAvatar, String audioDuration,
                             String phone, String address, File uploadFile, String imgPath, int isPrivate,
                             String token, String domain);

        void getCoin(String username);
    }
}
