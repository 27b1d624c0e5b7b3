/*
 * Tests PermissionUtils against Robolectric's permission records, and three DateUtils formatters
 * with fixed inputs. Each request is answered by reading the last request from the activity shadow
 * and passing it back through onRequestPermissionsResult, which is how the callback is reached.
 * Every callback appends to one log, so the order of grants and denials is compared as a single
 * string.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final StringBuilder log = new StringBuilder();

    private PermissionUtils.PermissionCallback callback() {
        return new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                log.append("granted;");
            }

            @Override
            public void onDenied() {
                log.append("denied;");
            }
        };
    }

    /**
     * Answers the last request with a single result, so it only fits requests for one permission,
     * such as STORAGE.
     */
    private void answer(FragmentActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void permissionIsAskedOnceAndTheAnswerReachesTheCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionUtils.requestPermissions(activity, 1, STORAGE, callback());
        // Nothing is logged until the request has been answered.
        assertEquals("", log.toString());
        answer(activity, PackageManager.PERMISSION_DENIED);
        // After the denial, a fresh activity asks again, and this time the grant reaches
        // onGranted.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionUtils.requestPermissions(activity, 1, STORAGE, callback());
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals("denied;granted;", log.toString());

        // Once the permission is actually held, requestPermissions calls onGranted straight away,
        // with no request left to answer.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        PermissionUtils.requestPermissions(activity, 1, STORAGE, callback());
        assertEquals("denied;granted;granted;", log.toString());
    }

    @Test
    public void serviceHoursAndOldDatesFormatAsTheListsShowThem() {
        // 5400 s is exactly 1.5 h. 7000 s, about 1.94 h, shows as "2": the value is rounded, not
        // truncated, and no trailing ".0" is printed.
        assertEquals("1.5", DateUtils.formatDurationHours(5400));
        assertEquals("2", DateUtils.formatDurationHours(7000));
        // A date years in the past shows as the date alone.
        assertEquals("2015-03-08", DateUtils.getTimeAgo("2015-03-08 10:20:30"));
        // A date in the future shows as 未知 ("unknown").
        assertEquals("未知", DateUtils.formatDateOrUnknown("2999-01-01 00:00:00"));
    }
}
