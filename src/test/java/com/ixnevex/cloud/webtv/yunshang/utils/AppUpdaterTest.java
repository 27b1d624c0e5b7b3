/*
 * Tests the version check that runs when the home screen opens, against the fake server loaded
 * from home.json. The first test raises the server's version code so the update dialog appears and
 * accepts it. It then runs VersionService by hand from the captured intent, because Robolectric
 * only records started services. It checks the failure toast, the requested URL, the loading flag
 * and an empty APK folder. The second test keeps the data as it is and expects no dialog once the
 * check request has gone out.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.AppTestSupport;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTest;
import com.ixnevex.cloud.webtv.yunshang.user.service.VersionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest extends AppTestSupport {

    @Override
    protected String data() {
        return "home.json";
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndAcceptingDownloadsItFromTheServer() throws Exception {
        // The table has to be edited before openHome, because the check runs as the home screen
        // opens. The unedited data counts as the same version, as the second test shows.
        server.table("version").getAsJsonObject().addProperty("code", 2);
        HomeActivity home = HomeTest.openHome();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).containsAll(java.util.Arrays.asList("发现新版本", "1.0", "修复已知问题", "以后更新")));

        find(dialog, "立即下载").performClick();
        Intent start = shadowOf(home).getNextStartedService();
        assertEquals(VersionService.class.getName(), start.getComponent().getClassName());
        // The flag is set as soon as the download is requested. It must be cleared again after the
        // failure, which is checked below.
        assertTrue(MyConfig.isLoading);
        // startCommand with flags 0 and startId 1 runs onStartCommand with the intent the dialog
        // sent.
        Robolectric.buildService(VersionService.class, start).create().startCommand(0, 1);
        // The test relies on the download failing, and it waits for the failure toast instead of a
        // fixed delay.
        waitFor(() -> "下载失败...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.seen.stream().anyMatch(s -> s.endsWith("download.cityapp.example/apk/cityapp.apk")));
        assertFalse(MyConfig.isLoading);
        // A failed download must leave the taian/apk folder empty. listFiles gives null when the
        // folder doesn't exist, so the folder must be there for this check to pass.
        File[] kept = new File(Environment.getExternalStorageDirectory(), "taian/apk").listFiles();
        assertEquals(0, kept.length);
    }

    @Test
    public void theSameVersionOffersNothing() throws Exception {
        HomeTest.openHome();
        // Wait until the check request has been sent, then settle so its answer is handled.
        // Without settling, the null-dialog assertion could pass before any dialog had a chance to
        // appear.
        waitFor(() -> server.seen.stream().anyMatch(s -> s.contains("/App_Config/version/check?siteId=137")));
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(dialog);
    }
}
