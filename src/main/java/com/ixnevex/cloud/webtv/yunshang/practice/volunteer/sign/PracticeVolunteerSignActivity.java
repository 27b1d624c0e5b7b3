/*
 * Runs a sign-up form in two modes, chosen by the isVolunteer extra. One is a full volunteer
 * application with checkable tags, an org part, a street choice and two pictures. The other is a
 * short sign-up with name, phone and birth date for the id passed in. At start SignPresenter loads
 * both tag lists and the streets, and its callbacks build the check boxes and radio buttons. A
 * picked picture triggers a token request and an upload whose URL is kept for submit.
 */
package com.ixnevex.cloud.webtv.yunshang.practice.volunteer.sign;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.NewBaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeSignBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PracticeSignTagBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadBeanCallback;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;

@Route("practice_volunteer_sign")
public class PracticeVolunteerSignActivity extends NewBaseActivity implements SignContract.SignViewContract {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.birth)
    EditText birth;
    @BindView(R.id.permanent_address)
    EditText permanentAddress;
    @BindView(R.id.political_face)
    EditText politicalFace;
    @BindView(R.id.work_address)
    EditText workAddress;
    @BindView(R.id.tag_layout)
    LinearLayout tagLayout;
    @BindView(R.id.org_layout)
    LinearLayout orgLayout;
    @BindView(R.id.street_group)
    RadioGroup streetGroup;
    @BindView(R.id.org_name)
    EditText orgName;
    @BindView(R.id.org_des)
    EditText orgDes;
    @BindView(R.id.org_type)
    EditText orgType;

    private SignPresenter presenter;
    /**
     * Read from the starting intent. When absent it is false, which selects the short sign-up.
     */
    private boolean isVolunteer;
    /** the picked and the uploaded head picture (1) and publicity picture (0) */
    private final File[] picked = new File[2];
    /**
     * Starts as empty strings, so a submit before an upload finishes sends an empty URL for that
     * picture.
     */
    private final String[] uploaded = {"", ""};

    /**
     * Item of the list that showContracts receives. Only its name is read, to build the toast.
     */
    public static class ContractBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_volunteer_sign;
    }

    @Override
    protected void initImmersionBar(ImmersionBar immersionBar) {
        immersionBar.a(true).b(false).f();
    }

    @Override
    protected void initViews() {
        presenter = new SignPresenter(this);
        isVolunteer = getIntent().getBooleanExtra("isVolunteer", false);
        // Fills the phone field from the userName kept in AppContext. The cast expects a String
        // there.
        phone.setText((String) com.ixnevex.cloud.webtv.yunshang.common.AppContext.getInstance().get("userName"));
        presenter.loadPracticeTags();
        presenter.loadOrgTags();
        presenter.loadStreets(getIntent().getStringExtra("instId"));
    }

    @Override
    protected void initData() {
    }

    /**
     * Clears the layout first, so a second delivery replaces the boxes rather than adding more.
     * Each box carries its tag id as the view tag for checkedIds.
     */
    private void addChecks(LinearLayout layout, List<PracticeSignTagBean> tags) {
        layout.removeAllViews();
        for (PracticeSignTagBean tag : tags) {
            CheckBox box = new CheckBox(this);
            box.setText(tag.getName());
            box.setTag(tag.getId());
            layout.addView(box);
        }
    }

    /**
     * Joins the tags of the checked boxes with commas, in layout order. For boxes with ids 3, 5
     * and 8 where 3 and 8 are checked, the result is "3,8"; with none checked it is an empty
     * string. Every child must be a CheckBox.
     */
    private String checkedIds(LinearLayout layout) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            CheckBox box = (CheckBox) layout.getChildAt(i);
            if (box.isChecked()) ids.append(ids.length() > 0 ? "," : "").append(box.getTag());
        }
        return ids.toString();
    }

    @Override
    public void showSignInfo(PracticeSignBean bean) {
        addChecks(tagLayout, bean.getTags());
    }

    @Override
    public void showTags(List<PracticeSignTagBean> list) {
        addChecks(orgLayout, list);
    }

    /**
     * Buttons are added without clearing. Each takes the street id as its view id, which
     * getCheckedRadioButtonId returns at submit.
     */
    @Override
    public void showStreets(List<PracticeListBean> list) {
        for (PracticeListBean street : list) {
            RadioButton button = new RadioButton(this);
            button.setId(street.getId());
            button.setText(street.getName());
            streetGroup.addView(button);
        }
    }

    @Override
    public void showTagError(String message) {
        showToast2(message);
    }

    @Override
    public void showOrgTagError(String message) {
        showToast2(message);
    }

    @Override
    public void showStreetError(String message) {
        showToast2(message);
    }

    /**
     * Starts from the error text and appends each name after a space, so "err" with names A and B
     * gives "err A B". A null list leaves only the error; a null error throws
     * NullPointerException.
     */
    @Override
    public void showContracts(List<ContractBean> list, String error) {
        StringBuilder text = new StringBuilder(error);
        for (int i = 0; list != null && i < list.size(); i++) text.append(" ").append(list.get(i).getName());
        showToast2(text.toString());
    }

    @Override
    public void showSubmitResult(String result) {
        showToast2(result);
        finish();
    }

    @OnClick({R.id.logo, R.id.publicity_image})
    public void onPick(View view) {
        // The request code doubles as the slot index: 1 for the logo picker, 0 for the publicity
        // picker.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), view.getId() == R.id.logo ? 1 : 0);
    }

    /** a picked picture is uploaded at once, with a token asked for the head picture (true) or the publicity picture */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result clears the slot and stops here. Otherwise
        // BaseActivity.copyPicked yields the file, named vol_1.jpg for the logo slot.
        picked[requestCode] = resultCode != RESULT_OK || data == null ? null : BaseActivity.copyPicked(this, data.getData(), "vol_" + requestCode + ".jpg");
        if (picked[requestCode] == null) return;
        showDefaultLoadingDialog();
        // The dialog stays open until the upload succeeds or fails. The flag is true only for slot
        // 1.
        presenter.loadUpToken(requestCode == 1);
    }

    @Override
    public void showUpToken(UpTokenBean upToken, final boolean fromAlbum) {
        // The flag is read as the slot again: true selects slot 1, the same as the
        // loadUpToken(true) call made after a logo pick.
        final int slot = fromAlbum ? 1 : 0;
        UploadBean bean = new UploadBean();
        bean.setPath(picked[slot].getPath());
        UploadHelper.getInstance().uploadBeans(Collections.singletonList(bean), upToken.getToken(), upToken.getDomain(), new UploadBeanCallback() {
            @Override
            public void onProgress(double percent) {
            }

            @Override
            public void onAllSuccess(List<UploadBean> beans) {
                dismissLoadingDialog();
                uploaded[slot] = beans.get(0).getUrl();
            }

            @Override
            public void onFailure() {
                // On failure, the slot keeps whatever URL it held before.
                showLoading(fromAlbum);
            }
        });
    }

    /** the upload of the head picture (true) or the publicity picture failed: the wait ends */
    @Override
    public void showLoading(boolean userAvatar) {
        dismissLoadingDialog();
        showToast2("上传失败，请稍后再试！");
    }

    @OnClick(R.id.submit)
    public void onSubmit() {
        String n = name.getText().toString(), p = phone.getText().toString(), b = birth.getText().toString();
        // Name, phone and birth date are required in both modes. An empty one stops the submit
        // with a toast.
        if (StringUtils.isEmpty(n) || StringUtils.isEmpty(p) || StringUtils.isEmpty(b)) {
            showToast2("请填写姓名、手机号和出生日期！");
        } else if (isVolunteer) {
            // Both URLs are sent as they stand. The street is the checked button's id as text, or
            // "-1" when none is checked.
            presenter.submitVolunteerJoin(b, permanentAddress.getText().toString(), politicalFace.getText().toString(), n, p, uploaded[1],
                    checkedIds(tagLayout), checkedIds(orgLayout), orgName.getText().toString(), orgDes.getText().toString(), uploaded[0],
                    orgType.getText().toString(), streetGroup.getCheckedRadioButtonId() + "", workAddress.getText().toString());
        } else {
            // Short sign-up for the item whose id came in the starting intent.
            presenter.submitSignUp(n, p, b, getIntent().getStringExtra("id"));
        }
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        finish();
    }
}
