package com.ixnevex.cloud.webtv.yunshang.practice.order;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeOrderListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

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

    private PracticeOrderPresenterImpl presenter;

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
        showToast2(msg);
    }

    @Override
    public void showUploadToken(UpTokenBean data, boolean isCover) {
    }

    @Override
    public void showUploadProgress(boolean isCover) {
    }

    @OnClick(R.id.submit)
    public void onSubmit() {
        presenter.onOrderSubmitted("", "", address.getText().toString(), detail.getText().toString(),
                name.getText().toString(), getIntent().getStringExtra("id"), typeGroup.getCheckedRadioButtonId() + "", "",
                phone.getText().toString());
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        finish();
    }
}
