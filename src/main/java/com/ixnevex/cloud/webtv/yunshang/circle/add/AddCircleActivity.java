/*
 * Publishing follows a fixed chain of presenter calls. publish asks loadCheckType. showSiteMode
 * keeps the site mode and either publishes the text alone or fetches an upload token. showUpToken
 * uploads every file in beans and then publishes with the uploaded list, and showCheckType closes
 * the screen. beans holds either pictures or one converted video with its cover, never both; the
 * video flag tells which, and picking the other kind replaces the list.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.event.BusProvider;
import com.ixnevex.cloud.webtv.yunshang.utils.event.Events;
import com.ixnevex.cloud.webtv.yunshang.utils.media.ConvertCallback;
import com.ixnevex.cloud.webtv.yunshang.utils.media.VideoConverter;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadBeanCallback;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A new circle post: its text, its topics and pictures or a video; the pictures, or the video and
 * its cover, are uploaded first.
 */
@Route("circle_add")
public class AddCircleActivity extends BaseActivity implements CircleAddContract.CircleAddView {
    /**
     * Request codes that tell a picture pick from a video pick in onActivityResult.
     */
    private static final int PICK_PICTURE = 1;
    private static final int PICK_VIDEO = 2;

    @BindView(R.id.add_content)
    EditText content;
    @BindView(R.id.add_tags)
    LinearLayout tags;
    @BindView(R.id.add_pictures)
    TextView pictures;

    private CircleAddPresenterImpl presenter;
    /**
     * Files in upload order; each bean's index is its position at the moment it was added.
     */
    private final List<UploadBean> beans = new ArrayList<>();
    /**
     * The site mode from showSiteMode; 1 selects the under-review toast after publishing.
     */
    private int mode;
    private boolean video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_circle);
        ButterKnife.bind(this);
        presenter = new CircleAddPresenterImpl(this);
        presenter.loadTags();
    }

    @OnClick(R.id.add_pictures)
    void pick() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
    }

    @OnClick(R.id.add_video)
    void pickVideo() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, cancelled picks and results with no data are ignored.
        if ((requestCode != PICK_PICTURE && requestCode != PICK_VIDEO) || resultCode != Activity.RESULT_OK || data == null) return;
        // The picked content is copied to a file first. A picture's name uses its future position:
        // with two pictures held, the third becomes circle_2.jpg, and with a video held it becomes
        // circle_0.jpg because the list is cleared below. A null file is reported as an upload
        // error.
        File file = copyPicked(this, data.getData(), requestCode == PICK_VIDEO ? "circle_picked.mp4" : "circle_" + (video ? 0 : beans.size()) + ".jpg");
        if (file == null) {
            showUploadError();
            return;
        }
        if (requestCode == PICK_VIDEO) {
            // A video is added only after its conversion succeeds; until then the earlier beans
            // stay.
            convert(file);
            return;
        }
        // A picture replaces a held video: the list is cleared and the flag switched back before
        // the picture is added.
        if (video) {
            beans.clear();
            video = false;
        }
        // Type 0 marks a picture.
        add(file, 0);
        pictures.setText(getString(R.string.circle_pictures, beans.size()));
    }

    /** the video converted, with its first frame as the cover, in place of what was picked before */
    private void convert(File picked) {
        final File converted = new File(getCacheDir(), "circle_video.mp4");
        final File cover = new File(getCacheDir(), "circle_cover.jpg");
        VideoConverter.convertWithCover(picked.getPath(), converted, cover, new ConvertCallback() {
            @Override
            public void onSuccess() {
                // Clearing first makes the converted video index 0 and the cover index 1, and
                // drops any pictures.
                beans.clear();
                add(converted, 3);
                add(cover, 4);
                video = true;
                pictures.setText(R.string.circle_video_picked);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure() {
                showUploadError();
            }
        });
    }

    /** a file to upload, of the type publishMediaTopic reads (3 the video, 4 its cover) */
    private void add(File file, int type) {
        UploadBean bean = new UploadBean();
        bean.setPath(file.getPath());
        // The index is taken before adding, so indexes run 0, 1, 2 in the order files were picked.
        bean.setIndex(beans.size());
        bean.setType(type);
        beans.add(bean);
    }

    @OnClick(R.id.add_publish)
    void publish() {
        // Only a post with neither text (spaces alone count as none) nor files is refused.
        if (content.getText().toString().trim().isEmpty() && beans.isEmpty()) {
            showToast(getString(R.string.circle_add_empty), TOAST_ERROR);
            return;
        }
        // The loading dialog and the mode check run inside the callback given to afterLogin.
        afterLogin(() -> {
            showLoadingDialog(getString(R.string.circle_publishing));
            presenter.loadCheckType(video);
        });
    }

    private String checkedTags() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            CheckBox tag = (CheckBox) tags.getChildAt(i);
            // Ids of checked tags are joined with commas in on-screen order. For example, checked
            // tags with ids 3 and 7 give "3,7"; with none checked the result is an empty string.
            if (tag.isChecked()) ids.append(ids.length() > 0 ? "," : "").append(tag.getTag());
        }
        return ids.toString();
    }

    @Override
    public void showSiteMode(int mode, boolean isVideo) {
        this.mode = mode;
        // Without files the text is published at once with type 1; otherwise the files are
        // uploaded first.
        if (beans.isEmpty()) {
            presenter.publishTopicWithTags(content.getText().toString(), new StringBuffer(checkedTags()), "", 1);
        } else {
            presenter.loadUpToken();
        }
    }

    @Override
    public void showUpToken(UpTokenBean bean, boolean isVideo) {
        UploadHelper.getInstance().uploadBeans(beans, bean.getToken(), bean.getDomain(), new UploadBeanCallback() {
            @Override
            public void onProgress(double percent) {
            }

            @Override
            public void onAllSuccess(final List<UploadBean> uploaded) {
                // Publishing is posted to the UI thread because it reads the text field and the
                // checkboxes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A video and its cover go to publishMediaTopic with type 3, and pictures
                        // go to publishTopic with type 2; the list sent is the uploaded one, not
                        // beans.
                        if (video) {
                            presenter.publishMediaTopic(content.getText().toString(), checkedTags(), "", 3, uploaded);
                        } else {
                            presenter.publishTopic(content.getText().toString(), checkedTags(), "", 2, uploaded);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUploadError();
                    }
                });
            }
        });
    }

    @Override
    public void showCheckType(int topicId) {
        dismissProgressDialog();
        // Mode 1 gets the review message; any other mode gets the published message.
        showToast(getString(mode == 1 ? R.string.circle_publish_review : R.string.circle_publish_ok), TOAST_SUCCESS);
        // A BooleanEvent(true) is posted on the bus, and coins are requested only when the
        // integralSwitch config value is "1".
        BusProvider.getInstance().post(new Events.BooleanEvent(true));
        if ("1".equals(AppContext.getInstance().getConfigMap().get("integralSwitch"))) {
            presenter.gainCoin((String) AppContext.getInstance().getValue("userName"));
        }
        finish();
    }

    @Override
    public void showCoin(CoinBean bean) {
        showToast(getString(R.string.circle_coin, bean.getCoin()), TOAST_SUCCESS);
    }

    @Override
    public void showCoinError(String msg) {
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showTags(List<CircleHomeBean.TagList> list) {
        tags.removeAllViews();
        for (CircleHomeBean.TagList tag : list) {
            CheckBox item = new CheckBox(this);
            item.setText("#" + tag.getName() + "#");
            // The topic id is stored as the view's tag so checkedTags can read it back.
            item.setTag(tag.getId());
            tags.addView(item);
        }
    }

    @Override
    public void showError(String error) {
        dismissProgressDialog();
        // An empty message falls back to the general failure text.
        showToast(error.isEmpty() ? getString(R.string.circle_failed) : error, TOAST_ERROR);
    }

    @Override
    public void showUploadError() {
        dismissProgressDialog();
        showToast(getString(R.string.circle_upload_failed), TOAST_ERROR);
    }
}
