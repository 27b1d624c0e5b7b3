/*
 * Sign-up form for an activity whose fields come from the server. On creation the presenter checks
 * sign-up status; showAlreadySigned then loads the field list, and showActivities builds one view
 * per ActivityViewBean into form. Views, selections and picked images are all indexed by field
 * position. Submitting validates required fields in order and gathers text answers as
 * PlayerResultBean and images as UploadBean. It then submits directly or first requests an upload
 * token, in which case showUpToken uploads the images and submits with the uploaded beans.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActionCallback;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.CompletionCallback;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.InputValidator;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.StatusCallback;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.SignUpViewFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadBeanCallback;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(value = "sign_up_act", interceptors = "login")
public class SignUpActActivity extends BaseActivity implements SignUpContract.SignUpView {

    /**
     * Request codes: PICK_WORK adds a work image, and PICK_IMAGE plus a field position targets
     * that field's image. Example: position 3 uses 103, and the result handler subtracts 100 to
     * get 3 back.
     */
    private static final int PICK_WORK = 99;
    private static final int PICK_IMAGE = 100;

    @BindView(R.id.sign_up_form)
    LinearLayout form;
    @BindView(R.id.sign_up_works)
    LinearLayout works;
    @BindView(R.id.sign_up_work_name)
    TextView workNameText;
    @BindView(R.id.sign_up_work_desc)
    EditText workDesc;
    @BindView(R.id.sign_up_hint)
    TextView hint;
    @BindView(R.id.sign_up_submit)
    View submit;
    private int actId;
    /**
     * Starts empty and is set only by the rename dialog; submitted as the work name.
     */
    private String workName = "";
    private SignUpPresenterImpl presenter;
    /**
     * Field definitions in server order; their indexes are the positions shared by fields,
     * choices, images and the image request codes. It stays empty until showActivities, so a
     * submit before then sends no answers.
     */
    private List<ActivityViewBean> viewBeans = new ArrayList<>();
    /**
     * Field views in the same order as viewBeans, so fields.get(i) is the view for
     * viewBeans.get(i).
     */
    private final List<View> fields = new ArrayList<>();
    /**
     * Selected option values per field position: radio and select keep one value, checkbox keeps
     * many.
     */
    private final Map<Integer, List<String>> choices = new HashMap<>();
    /**
     * Local path of the picked image per image-field position; removing the image removes the key.
     */
    private final Map<Integer, String> images = new HashMap<>();
    /**
     * Local paths of work images. This list is also workAdapter's data, so adding here and
     * notifying updates the grid.
     */
    private final List<String> workImages = new ArrayList<>();
    /**
     * results and uploads are rebuilt on each submit. uploads is read again by showUpToken once
     * the token arrives.
     */
    private List<PlayerResultBean> results;
    private List<UploadBean> uploads;
    private RecyclerViewAdatper workAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_act);
        ButterKnife.bind(this);
        actId = getIntent().getIntExtra("actId", 0);
        workAdapter = new RecyclerViewAdatper(workImages, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(PICK_WORK);
            }
        });
        findViewById(R.id.sign_up_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sign_up_change_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeWorkNameDialog dialog = new ChangeWorkNameDialog(SignUpActActivity.this);
                dialog.setCallback(new ChangeWorkNameDialog.NameConfirmListener() {
                    @Override
                    public void onConfirm(String newName) {
                        workName = newName;
                        workNameText.setText("作品名称：" + newName);
                    }
                });
                dialog.show();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
        presenter = new SignUpPresenterImpl(this);
        // Status check comes first; the form is built only after showAlreadySigned triggers
        // loadActivity.
        presenter.checkSign(String.valueOf(actId));
    }

    private void pick(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are ignored.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The copied file name joins the request code and the current work image count. Example:
        // the second work pick is sign_99_1.jpg. Re-picking one image field with the same work
        // count gives the same name. A null file stops handling.
        File file = copyPicked(this, data.getData(), "sign_" + requestCode + "_" + workImages.size() + ".jpg");
        if (file == null) return;
        String path = file.getPath();
        if (requestCode == PICK_WORK) {
            workImages.add(path);
            workAdapter.notifyDataSetChanged();
        } else if (requestCode >= PICK_IMAGE) {
            int position = requestCode - PICK_IMAGE;
            images.put(position, path);
            ImageView image = fields.get(position).findViewById(R.id.act_sign_image);
            Glide.with(this).load(path).into(image);
            fields.get(position).findViewById(R.id.act_sign_del).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks the fields in order and stops at the first required field left empty, toasting it;
     * nothing is sent then.
     */
    private void submitForm() {
        results = new ArrayList<>();
        uploads = new ArrayList<>();
        for (int i = 0; i < viewBeans.size(); i++) {
            ActivityViewBean bean = viewBeans.get(i);
            String type = bean.getViewType();
            String text = null;
            boolean filled;
            // An image field counts as filled only if a path is stored for its position. It adds
            // one upload of type 1 and no text result.
            if ("image".equals(type)) {
                filled = images.containsKey(i);
                if (filled) {
                    uploads.add(upload(images.get(i), 1, bean));
                }
            } else if ("imgworks".equals(type)) {
                filled = !workImages.isEmpty();
                for (String path : workImages) {
                    uploads.add(upload(path, 2, bean));
                }
            } else if ("radio".equals(type) || "select".equals(type) || "checkbox".equals(type)) {
                List<String> chosen = choices.get(i);
                filled = chosen != null && !chosen.isEmpty();
                // Checkbox answers are joined by the presenter, and radio and select send their
                // single value. An unselected choice field sends an empty string.
                text = !filled ? "" : "checkbox".equals(type) ? presenter.joinIds(chosen) : chosen.get(0);
            } else {
                // Other types read text from the field's view: input uses the single-line edit,
                // textarea the multi-line edit, and every other type, such as date, the text_time
                // view.
                TextView edit = fields.get(i).findViewById("input".equals(type) ? R.id.sign_act_edit : "textarea".equals(type) ? R.id.sign_act_multi_edit : R.id.text_time);
                text = edit.getText().toString().trim();
                filled = !text.isEmpty();
            }
            // Required means isRequired equals 1; null counts as optional.
            if (!filled && bean.getIsRequired() != null && bean.getIsRequired() == 1) {
                // The prompt word depends on the field kind: upload for image types, choose for
                // choice types, fill in for the rest. The field label follows it.
                String action = "image".equals(type) || "imgworks".equals(type) ? "请上传" : "radio".equals(type) || "select".equals(type) || "checkbox".equals(type) ? "请选择" : "请填写";
                showToast(action + bean.getViewText(), TOAST_ERROR);
                return;
            }
            // text stays null only for image and imgworks fields, so every other field gives a
            // result even when empty.
            if (text != null) {
                PlayerResultBean result = new PlayerResultBean();
                result.setResultText(text);
                result.setType(type);
                result.setViewId(bean.getId());
                result.setViewText(bean.getViewText());
                results.add(result);
            }
        }
        // With no images the form is submitted at once with the empty upload list. Otherwise the
        // token request leads to showUpToken, which uploads and then submits.
        setLoading(true);
        if (uploads.isEmpty()) {
            send(uploads);
        } else {
            presenter.requestUpToken(false);
        }
    }

    private UploadBean upload(String path, int type, ActivityViewBean bean) {
        UploadBean upload = new UploadBean();
        upload.setPath(path);
        upload.setType(type);
        upload.setViewId(bean.getId());
        upload.setViewText(bean.getViewText());
        return upload;
    }

    private void send(List<UploadBean> uploaded) {
        // uploaded is either the empty list or the beans returned by the upload. The phone number
        // comes from AppContext's phoneNum.
        presenter.submitSign(results, uploaded, actId, workName, workDesc.getText().toString(), (String) AppContext.getInstance().get("phoneNum"), "");
    }

    @Override
    public void showToast(String msg) {
        showToast(msg, TOAST_ERROR);
    }

    @Override
    public void showError(int errorCode, String msg) {
        // Closes the progress dialog opened by submitForm, including after an upload failure.
        setLoading(false);
        showToast(msg, TOAST_ERROR);
    }

    @Override
    public void showMessage(String msg) {
        hint.setText(msg);
        hint.setVisibility(View.VISIBLE);
        // Hiding submit means the form cannot be sent while this message is shown, for example for
        // 暂无报名信息.
        submit.setVisibility(View.GONE);
    }

    @Override
    public void showUpToken(UpTokenBean bean, boolean show) {
        // Uploads everything gathered by the last submitForm. Both outcomes are moved to the UI
        // thread with runOnUiThread before touching views or submitting.
        UploadHelper.getInstance().uploadBeans(uploads, bean.getToken(), bean.getDomain(), new UploadBeanCallback() {
            @Override
            public void onProgress(double percent) {
            }

            @Override
            public void onAllSuccess(final List<UploadBean> beans) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        send(beans);
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError(-1, "上传失败，请稍后再试");
                    }
                });
            }
        });
    }

    @Override
    public void showActivities(List<ActivityViewBean> beans) {
        // Null becomes an empty list. Index i is passed to each view factory, and the callbacks'
        // int arguments are used as that position.
        viewBeans = beans == null ? new ArrayList<ActivityViewBean>() : beans;
        for (int i = 0; i < viewBeans.size(); i++) {
            ActivityViewBean bean = viewBeans.get(i);
            String type = bean.getViewType();
            int required = bean.getIsRequired() == null ? 0 : bean.getIsRequired();
            String describe = bean.getViewDescribe() == null ? "" : bean.getViewDescribe();
            View view;
            if ("textarea".equals(type)) {
                view = SignUpViewFactory.createMultiInputView(this, form, bean.getViewText(), describe, required, i);
            } else if ("radio".equals(type)) {
                view = SignUpViewFactory.createRadioView(this, form, bean.getViewText(), bean.getOptions(), required, i, describe, new CompletionCallback() {
                    @Override
                    public void onComplete(int result, String msg, boolean show) {
                        // A radio choice replaces any earlier one, and only when show is true.
                        if (show) {
                            choose(result, msg, true);
                        }
                    }
                });
            } else if ("checkbox".equals(type)) {
                view = SignUpViewFactory.createCheckboxView(this, form, bean.getViewText(), bean.getOptions(), required, i, describe, new InputValidator() {
                    @Override
                    public boolean validate(int viewId, String value, boolean isVideo) {
                        // isVideo true adds the value; false removes it, but only if the position
                        // already has choices. The method returns true in both cases.
                        if (isVideo) {
                            choose(viewId, value, false);
                        } else if (choices.containsKey(viewId)) {
                            choices.get(viewId).remove(value);
                        }
                        return true;
                    }
                });
            } else if ("select".equals(type)) {
                view = SignUpViewFactory.createPopupView(this, form, bean.getViewText(), bean.getOptions(), required, i, new StatusCallback() {
                    @Override
                    public void onResult(int result, String msg) {
                        // A select choice replaces any stored one.
                        choose(result, msg, true);
                    }
                });
            } else if ("date".equals(type)) {
                view = SignUpViewFactory.createTimeView(this, form, bean.getViewText(), required, i);
            } else if ("image".equals(type)) {
                view = SignUpViewFactory.createImageView(this, form, bean.getViewText(), describe, required, i, new ActionCallback() {
                    // onAction opens the picker with PICK_IMAGE plus the position. onRemove drops
                    // the stored path, restores the add placeholder and hides the delete button.
                    @Override
                    public void onAction(int viewId) {
                        pick(PICK_IMAGE + viewId);
                    }

                    @Override
                    public void onRemove(int viewId) {
                        images.remove(viewId);
                        ((ImageView) fields.get(viewId).findViewById(R.id.act_sign_image)).setImageResource(R.drawable.sign_add_image);
                        fields.get(viewId).findViewById(R.id.act_sign_del).setVisibility(View.GONE);
                    }
                });
            } else if ("imgworks".equals(type)) {
                // Work images go through the shared workAdapter, and the works section is shown
                // only when such a field exists.
                view = SignUpViewFactory.createImageWorksView(this, form, bean.getViewText(), describe, required, workAdapter, i);
                works.setVisibility(View.VISIBLE);
            } else {
                view = SignUpViewFactory.createTextInputView(this, form, bean.getViewText(), describe, required, i);
            }
            // Appended in loop order, which keeps fields indexes in step with viewBeans.
            fields.add(view);
            form.addView(view);
        }
    }

    /**
     * single resets the position's list before adding, and duplicates are skipped. Example:
     * checking A, B and then A again leaves [A, B].
     */
    private void choose(int position, String value, boolean single) {
        if (!choices.containsKey(position) || single) {
            choices.put(position, new ArrayList<String>());
        }
        if (!choices.get(position).contains(value)) {
            choices.get(position).add(value);
        }
    }

    @Override
    public void showEmpty() {
        showMessage("暂无报名信息");
    }

    @Override
    public int getSelectedViewId() {
        for (ActivityViewBean bean : viewBeans) {
            if ("image".equals(bean.getViewType())) {
                return bean.getId();
            }
        }
        return -1;
    }

    @Override
    public void setLoading(boolean isShow) {
        if (isShow) {
            showProgressDialog("提交中...");
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void showSignUpSuccess() {
        setLoading(false);
        showToast("报名成功", TOAST_SUCCESS);
        finish();
    }

    @Override
    public void showAlreadySigned() {
        // The form is loaded only after this callback, so the field list follows the sign-up
        // status check.
        presenter.loadActivity(actId);
    }

    /**
     * Grid adapter over the work image paths with one extra trailing cell for adding; paths is the
     * activity's workImages list itself.
     */
    public static class RecyclerViewAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<String> paths;
        private final View.OnClickListener addListener;

        RecyclerViewAdatper(List<String> paths, View.OnClickListener addListener) {
            this.paths = paths;
            this.addListener = addListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_work_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.sign_work_image);
            TextView add = holder.itemView.findViewById(R.id.sign_work_add);
            // The position equal to paths.size() is the add cell. Example: two paths give three
            // items, with the add button at position 2. Both views' visibility is set on every
            // bind, so recycled holders switch roles correctly.
            boolean isAdd = position == paths.size();
            add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
            image.setVisibility(isAdd ? View.GONE : View.VISIBLE);
            if (isAdd) {
                add.setOnClickListener(addListener);
            } else {
                Glide.with(holder.itemView.getContext()).load(paths.get(position)).into(image);
            }
        }

        @Override
        public int getItemCount() {
            return paths.size() + 1;
        }
    }
}
