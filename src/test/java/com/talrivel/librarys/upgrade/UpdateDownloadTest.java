/*
 * Drives the update flow from end to end under Robolectric. A local test server serves a
 * 20000-byte file. Tapping the confirm button of UpdateDialog must start DownloadService with the
 * URL. The test then runs the service's onHandleIntent itself on the test thread. Last, it checks
 * the saved bytes and the install screen the service opens.
 */
package com.talrivel.librarys.upgrade;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.talrivel.librarys.R;
import com.talrivel.zhongkaopai.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateDownloadTest {

    @Test
    public void updateButtonDownloadsApkAndOpensInstaller() throws Exception {
        byte[] apk = new byte[20000];
        // Every byte is 7, so the saved file can be compared with this array byte for byte.
        Arrays.fill(apk, (byte) 7);
        ServerRule.server().get("/download/zkp13.apk", r -> apk);
        String url = ServerRule.server().baseUrl() + "/download/zkp13.apk";

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialog.show(activity, "修复了一些问题", url, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm_sure).performClick();

        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the started service instead of running it, so the test builds the
        // service from the recorded intent below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));

        // onHandleIntent is called directly, so the download has finished before the assertions
        // run.
        Robolectric.buildService(DownloadService.class, started).create().get().onHandleIntent(started);

        File file = DownloadService.getApkFile(app, url);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only the end of the URI is matched, so the check holds whatever scheme the service uses
        // for the file.
        assertTrue(install.getData().toString().endsWith("zkp13.apk"));
    }
}
