/*
 * Collects a scoop's fields and picked files, then submits them in two steps: the submit button
 * checks the title and asks the presenter for an upload token, and onUpTokenLoaded passes that
 * token to submit(UpTokenBean), which sends the form with the files list. Picking opens a
 * GET_CONTENT chooser whose result is copied to a cache file and handed to add, which records its
 * path in files and shows a thumbnail. The mime, suffix, add and submit hooks are protected so
 * that a subclass can change what is picked and how it is sent. On success the coin reward is
 * requested, the result is set to OK and the screen closes.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a scoop to the plate it is opened with: a title, a text, an address, the 匿名 and private
 * switches and the picked pictures, uploaded with the token the server hands out. The video and
 * audio screens differ in what they pick and send.
 */
@Route(value = "scoop_pic", interceptors = "login")
public class ScoopAddPictureActivity extends BaseActivity implements ScoopSubmitContract.View {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.scoop_title)
    EditText title;
    @BindView(R.id.scoop_content)
    EditText content;
    @BindView(R.id.scoop_address)
    EditText address;
    @BindView(R.id.scoop_anonymous)
    CompoundButton anonymousSwitch;
    @BindView(R.id.scoop_private)
    CompoundButton privateSwitch;
    @BindView(R.id.files)
    LinearLayout filesView;
    @BindView(R.id.pick)
    Button pick;
    @BindView(R.id.state)
    TextView state;
    /**
     * Paths of the files to upload, in pick order; its size also numbers the cache file of the
     * next pick, so the first pick is scoop_0 plus the suffix, the next scoop_1.
     */
    protected final List<String> files = new ArrayList<>();
    protected ScoopSubmitPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_add);
        ButterKnife.bind(this);
        // Created after ButterKnife.bind, since the View callbacks write to the bound state view.
        presenter = new ScoopSubmitPresenter(this);
        mTitle.setText("图片爆料");
        pick.setText("添加图片");
    }

    protected String mime() {
        return "image/*";
    }

    /** the extension of the cache file that a picked file is read into */
    protected String suffix() {
        return ".jpg";
    }

    /**
     * Each pick appends to both files and filesView, so thumbnails stay in the same order as the
     * paths; the 200 by 200 size is in pixels.
     */
    protected void add(String path) {
        files.add(path);
        ImageView image = new ImageView(this);
        filesView.addView(image, new LinearLayout.LayoutParams(200, 200));
        Glide.with(this).load(new File(path)).into(image);
    }

    protected void submit(UpTokenBean token) {
        // The "0" is the type argument, which the video screen sends as "1"; the empty string
        // fills the audioDuration slot, and a missing plateId extra is sent as null.
        presenter.submitWithImages(anonymous(), title.getText().toString(), content.getText().toString(), "0", user("nickName"),
                getIntent().getStringExtra("plateId"), user("userName"), user("headicon"), "", user("phoneNum"), address.getText().toString(),
                files, isPrivate(), token.getToken(), token.getDomain());
    }

    /** the 匿名 switch as the scoop rows read it back: 0 shows 匿名用户, 1 the author */
    protected String anonymous() {
        return anonymousSwitch.isChecked() ? "0" : "1";
    }

    protected int isPrivate() {
        return privateSwitch.isChecked() ? 1 : 0;
    }

    protected String user(String key) {
        // The stored value is cast to String, so a value of another type would throw
        // ClassCastException here; nickName, userName, headicon and phoneNum are the keys read in
        // this screen.
        return (String) AppContext.getInstance().getParam(key);
    }

    @OnClick(R.id.title_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.pick)
    public void pick() {
        // onActivityResult does not check request code 1; it handles any OK result that carries
        // data.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(mime()), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled chooser, or one that returns no URI, adds nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // The name counts the files already held, so two picks get different cache names; a null
        // result is skipped and leaves the list unchanged.
        File file = copyPicked(this, data.getData(), "scoop_" + files.size() + suffix());
        if (file != null) add(file.getPath());
    }

    @OnClick(R.id.rule)
    public void rule() {
        new ScoopRulePopup(this).show();
    }

    @OnClick(R.id.submit)
    public void submit() {
        // Only the title is required; trim makes a title of spaces count as empty, and returning
        // here leaves the state text and the token request untouched.
        if (StringUtils.isEmpty(title.getText().toString().trim())) {
            showToast("标题不能为空！", TOAST_ERROR);
            return;
        }
        state.setText("正在提交...");
        // The form is sent only when the token arrives in onUpTokenLoaded, so every tap that
        // passes the title check starts a fresh token request.
        presenter.getUpToken();
    }

    @Override
    public void onUpTokenLoaded(UpTokenBean upTokenBean) {
        submit(upTokenBean);
    }

    @Override
    public void onUploadProgress(float progress) {
        // Progress is a fraction, so 0.456 shows 45%; the cast truncates rather than rounds.
        state.setText((int) (progress * 100) + "%");
    }

    @Override
    public void onSubmitSuccess(String msg) {
        state.setText(msg);
        // The coin reward is requested before setResult and finish; onCoinLoaded reports it as a
        // toast.
        presenter.getCoin(user("userName"));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSubmitFailed(String msg) {
        state.setText(msg);
    }

    @Override
    public void onSubmitCanceled() {
        // A canceled upload clears the status text.
        state.setText("");
    }

    @Override
    public void onCoinLoaded(CoinBean coinBean) {
        showToast("金币+" + coinBean.getCoin(), TOAST_SUCCESS);
    }

    @Override
    public void onCoinFailed(String message) {
        showToast(message, TOAST_ERROR);
    }
}
