/*
 * Runtime permission helper. requestPermissions calls back at once when every permission is
 * already granted. Otherwise it stores the callback under the request code and asks the system,
 * through an added RequestFragment when the activity is a FragmentActivity. The fragment removes
 * itself and forwards the result to onRequestPermissionsResult, which takes the stored callback
 * out and calls onGranted or onDenied. The dialog helpers send a denied user to the app's settings
 * page.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.widget.Toast;

/**
 * Runtime permissions: granted ones call back at once, others are asked through a headless
 * fragment, so the host needs no onRequestPermissionsResult of its own.
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Callbacks waiting for a result, keyed by request code. A second request with the same code
     * replaces the first callback, and each entry is removed when its result arrives.
     */
    private static final SparseArray<PermissionCallback> pending = new SparseArray<>();

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        // A null activity drops the request, and the callback is never called.
        if (activity == null) {
            return;
        }
        // An empty permissions array counts as granted, since hasPermissions finds nothing
        // missing.
        if (hasPermissions(activity, permissions)) {
            callback.onGranted();
            return;
        }
        pending.put(requestCode, callback);
        if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitNowAllowingStateLoss();
            // The fragment was added with commitNowAllowingStateLoss, which runs synchronously, so
            // it is attached before this request is made on it.
            fragment.requestPermissions(permissions, requestCode);
        } else {
            // Here the result goes to the activity's own onRequestPermissionsResult, which has to
            // forward it to PermissionUtils.onRequestPermissionsResult for the callback to run.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String[] permissions, PermissionCallback callback) {
        requestPermissions(fragment.getActivity(), requestCode, permissions, callback);
    }

    public static void requestPermission(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, requestCode, permissions, callback);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode);
        // Unknown or already handled codes are ignored.
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty results array counts as denied. Otherwise every entry must be granted, so one
        // denial out of three gives onDenied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    public static void showPermissionDeniedDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("缺少必要权限，该功能无法使用。请在设置中打开所需权限。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showPermissionDenied(Activity activity) {
        showPermissionDeniedDialog(activity);
    }

    public static void showDeniedDialog(Activity activity) {
        showPermissionDeniedDialog(activity);
    }

    public static void handlePermissionDenied(Activity activity) {
        showPermissionDeniedDialog(activity);
    }

    /**
     * Without an Activity no dialog can be shown, so a short toast is used instead; a null context
     * shows nothing.
     */
    public static void handleDenied(Context context) {
        if (context instanceof Activity) {
            showPermissionDeniedDialog((Activity) context);
        } else if (context != null) {
            Toast.makeText(context, "缺少必要权限，该功能无法使用", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        // Opens this app's details page in the system settings, where the user can turn
        // permissions on.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static class RequestFragment extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (getFragmentManager() != null) {
                // The helper fragment is removed before the callback runs so it does not stay in
                // the activity.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
