/*
 * Shows a fixed-size dialog with one text field for a new work name, and hands a non-empty entry
 * to a registered listener. The layout is inflated and its buttons are wired in the constructor,
 * before the dialog is shown. onCreate later attaches that same view and sizes the window. Both
 * buttons dismiss the dialog, but only the confirm button reports text.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

public class ChangeWorkNameDialog extends Dialog {
    private View contentView;
    /**
     * Set through setCallback. The confirm handler calls it whenever the text is non-empty, so it
     * has to be set before the user can confirm.
     */
    private NameConfirmListener callback;

    public void setCallback(NameConfirmListener callback) {
        this.callback = callback;
    }

    interface NameConfirmListener {
        void onConfirm(String newName);
    }

    public ChangeWorkNameDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ChangeWorkNameDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.BaseDialogStyle);
        // Inflated with no parent so that bindListeners can find the child views right away,
        // before onCreate attaches this view as the dialog content.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.change_work_name_dialog, null);
        bindListeners();
    }

    private void bindListeners() {
        contentView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final EditText workName = (EditText) contentView.findViewById(R.id.work_name);
        Button ok = (Button) contentView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strName = workName.getText().toString();
                // An empty field skips the callback but still falls through to dismiss, so
                // confirming with no text behaves like cancel.
                if (!TextUtils.isEmpty(strName)) {
                    callback.onConfirm(strName);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        assert dialogWindow != null;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width and height come from StringUtils.dp2px applied to 300 and 151. They take effect
        // only once setAttributes is called below, after setContentView.
        lp.width = StringUtils.dp2px(getContext(), 300.0F);
        lp.height = StringUtils.dp2px(getContext(), 151.0F);

        dialogWindow.setAttributes(lp);
    }
}
