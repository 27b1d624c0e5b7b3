/*
 * Sends a report for the id and type passed in the intent, together with the text the user typed;
 * the presenter answers through showSuccess, which closes the screen, or through showError.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

/**
 * Reports a circle post (type 1) or comment (type 2) with the reason the user writes.
 */
@Route("circle_complain")
public class CircleComplainActivity extends BaseActivity implements ComplainContract.ComplainView {
    @BindView(R.id.complain_content)
    EditText content;

    private ComplainPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_complain);
        ButterKnife.bind(this);
        presenter = new ComplainPresenterImpl(this);
    }

    @OnClick(R.id.complain_submit)
    void submit() {
        // id and type are read from the intent at each tap; the second argument is always an empty
        // string.
        presenter.report(getIntent().getStringExtra("id"), "", getIntent().getStringExtra("type"), content.getText().toString());
    }

    @Override
    public void showSuccess(String msg) {
        showToast(getString(R.string.circle_complain_ok), TOAST_SUCCESS);
        finish();
    }

    @Override
    public void showError(String msg) {
        // An empty message is replaced by a generic failure string; msg must be non-null, since
        // isEmpty is called on it.
        showToast(msg.isEmpty() ? getString(R.string.circle_failed) : msg, TOAST_ERROR);
    }
}
