/*
 * Gives fragments a message helper and a loading dialog; both do nothing when the fragment has no
 * activity, and showMessage simply forwards to showToast.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.support.v4.app.Fragment;

import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;

import es.dmoral.toasty.Toasty;

public class BaseFragment extends Fragment {

    /**
     * Set by showLoading and cleared by dismissLoading, so calling dismissLoading twice, or before
     * any showLoading, does nothing.
     */
    private LoadingDialog.Builder loadingDialog;

    public void showToast(String msg, int type) {
        if (StringUtils.isNotEmpty(msg) && getActivity() != null) {
            Toasty.a(getActivity(), msg).show();
        }
    }

    public void showMessage(String msg, int type) {
        showToast(msg, type);
    }

    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        loadingDialog = new LoadingDialog.Builder(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
