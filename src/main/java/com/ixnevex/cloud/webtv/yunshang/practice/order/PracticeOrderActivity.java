/*
 * Collects a practice order from type radio buttons, text fields and pictures picked one at a
 * time. initViews fills the phone from the userName extra and passes the instId extra to the
 * presenter's showLoadError. Submit opens a loading dialog. With no pictures, the order is sent at
 * once. Otherwise onUploadRequested(false) is called, and when a token arrives the pictures upload
 * and the order is sent with their addresses. Success toasts and finishes. Any upload or submit
 * failure dismisses the dialog and toasts.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.order;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeOrderListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadBeanCallback;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route("practice_order")
public class PracticeOrderActivity extends NewBaseActivity implements OrderContract.OrderView {

    @BindView(R.id.type_group)
    RadioGroup typeGroup;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.detail)
    EditText detail;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.gender)
    EditText gender;
    @BindView(R.id.pictures)
    TextView pictures;

    private PracticeOrderPresenterImpl presenter;
    /**
     * The picked pictures, in pick order. Its size names each new copy, and the whole list is
     * uploaded in one call.
     */
    private final List<UploadBean> beans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_order;
    }

    @Override
    protected void initImmersionBar(ImmersionBar immersionBar) {
        immersionBar.a(true).b(false).f();
    }

    @Override
    protected void initViews() {
        presenter = new PracticeOrderPresenterImpl(this);
        phone.setText(getIntent().getStringExtra("userName"));
        presenter.showLoadError(getIntent().getStringExtra("instId"));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showOrderOptions(PracticeOrderListBean data) {
        for (PracticeOrderListBean.Type type : data.getTypes()) {
            RadioButton button = new RadioButton(this);
            // Each button's view id is the type's id, so the checked id is the chosen type id
            // itself.
            button.setId(type.getId());
            button.setText(type.getName());
            typeGroup.addView(button);
        }
    }

    @Override
    public void showLoadError(String msg) {
        message.setText(msg);
    }

    @Override
    public void showSubmitSuccess(String msg) {
        showToast2(msg);
        finish();
    }

    @Override
    public void showSubmitError(String msg) {
        // Used for submit errors and for upload failures alike, so every failure ends the wait
        // started in onSubmit.
        dismissLoadingDialog();
        showToast2(msg);
    }

    /** the token for the picked pictures (not a cover): uploads them, then sends the order with their addresses */
    @Override
    public void showUploadToken(UpTokenBean data, boolean isCover) {
        // Uploads every picked picture with the token and domain; progress updates are ignored.
        UploadHelper.getInstance().uploadBeans(beans, data.getToken(), data.getDomain(), new UploadBeanCallback() {
            @Override
            public void onProgress(double percent) {
            }

            @Override
            public void onAllSuccess(List<UploadBean> uploaded) {
                // Submits the list the helper returns, whose beans carry the uploaded urls read by
                // submit.
                submit(uploaded);
            }

            @Override
            public void onFailure() {
                showSubmitError("上传失败，请稍后再试！");
            }
        });
    }

    /** no token: the wait ends */
    @Override
    public void showUploadProgress(boolean isCover) {
        showSubmitError("上传失败，请稍后再试！");
    }

    @OnClick(R.id.pictures)
    public void onPick() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, missing data or a failed copy leaves file null. Copies are named by
        // the current count, so the first picture is order_0.jpg and the second order_1.jpg.
        File file = resultCode != RESULT_OK || data == null ? null : BaseActivity.copyPicked(this, data.getData(), "order_" + beans.size() + ".jpg");
        if (file == null) return;
        UploadBean bean = new UploadBean();
        bean.setPath(file.getPath());
        beans.add(bean);
        // The label is filled with the new count.
        pictures.setText(getString(R.string.circle_pictures, beans.size()));
    }

    @OnClick(R.id.submit)
    public void onSubmit() {
        showDefaultLoadingDialog();
        // With no pictures, submit gets the empty list, and imgs is sent as "[]".
        if (beans.isEmpty()) submit(beans);
        else presenter.onUploadRequested(false);
    }

    /** the order with the uploaded pictures' addresses in imgs, as my orders read them: [{"url": ...}] */
    private void submit(List<UploadBean> uploaded) {
        JsonArray imgs = new JsonArray();
        for (UploadBean bean : uploaded) {
            JsonObject img = new JsonObject();
            img.addProperty("url", bean.getUrl());
            imgs.add(img);
        }
        // creator is the intent's id extra. type is the checked button id as text, for example
        // "5", or "-1" when no type is chosen.
        presenter.onOrderSubmitted(age.getText().toString(), gender.getText().toString(), address.getText().toString(), detail.getText().toString(),
                name.getText().toString(), getIntent().getStringExtra("id"), typeGroup.getCheckedRadioButtonId() + "", imgs.toString(),
                phone.getText().toString());
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        finish();
    }
}
