/*
 * Relays between the submit screen and ScoopSubmitModel with no logic of its own. Calls from the
 * view (getUpToken, both submit methods, getCoin) go straight to the model. The model's results
 * come back through the on… methods, and each is forwarded unchanged to the view. The upload token
 * loaded by getUpToken reaches the view through onUpTokenLoaded; the submit methods use their
 * token and domain only when files are uploaded.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

import java.io.File;
import java.util.List;

public class ScoopSubmitPresenter implements ScoopSubmitContract.Presenter {

    private ScoopSubmitContract.View view;
    /**
     * Created in the constructor with this presenter as its callback target, so each presenter
     * owns exactly one model.
     */
    private ScoopSubmitModel model;


    public ScoopSubmitPresenter(ScoopSubmitContract.View iview) {
        view = iview;
        model = new ScoopSubmitModel(this);
    }

    /**
     * Arguments pass through unchanged; the model decides between posting directly and uploading
     * first.
     */
    @Override
    public void submitWithImages(String anonymous, String title, String content, String type, String author,
                  String plateId, String creator, String creatorAvatar, String audioDuration,
                  String phone, String address, List<String> fileList, int isPrivate, String token,
                  String domain) {
        model.submitWithImages(anonymous, title, content, type, author, plateId, creator, creatorAvatar,
                audioDuration, phone, address, fileList, isPrivate, token, domain);
    }

    @Override
    public void submitWithVideo(String anonymous, String title, String content, String type, String author,
                  String plateId, String creator, String creatorAvatar, String audioDuration,
                  String phone, String address, File file, String imgPath, int isPrivate,
                  String token, String domain) {
        model.submitWithVideo(anonymous, title, content, type, author, plateId, creator, creatorAvatar,
                audioDuration, phone, address, file, imgPath, isPrivate, token, domain);
    }

    /**
     * The model calls this for token, upload and post failures alike, and the message reaches the
     * view as given.
     */
    @Override
    public void onSubmitFailed(String msg) {
        view.onSubmitFailed(msg);
    }

    @Override
    public void onSubmitSuccess(String msg) {
        view.onSubmitSuccess(msg);
    }

    @Override
    public void onSubmitCanceled() {
        view.onSubmitCanceled();
    }

    /**
     * Progress comes only from the final post request, not from the file uploads.
     */
    @Override
    public void onUploadProgress(float progress) {
        view.onUploadProgress(progress);
    }

    @Override
    public void getCoin(String username) {
        model.getCoin(username);
    }

    @Override
    public void onCoinLoaded(CoinBean coinBean) {
        view.onCoinLoaded(coinBean);
    }

    @Override
    public void onCoinFailed(String message) {
        view.onCoinFailed(message);
    }

    @Override
    public void getUpToken() {
        model.getUpToken();
    }

    /**
     * Hands the loaded token to the view, which supplies token and domain to the submit calls.
     */
    @Override
    public void onUpTokenLoaded(UpTokenBean upTokenBean) {
        view.onUpTokenLoaded(upTokenBean);
    }
}
