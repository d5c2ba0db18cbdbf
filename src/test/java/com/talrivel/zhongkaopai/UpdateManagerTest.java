/*
 * Covers the update flow in two ways. In the first, UpdateManager is configured directly on a bare
 * FragmentActivity and downloads into its external files folder. In the second, MainActivity
 * starts it from the server's appVersion record. Each test taps the update button on the offer
 * dialog (tagged "javaClass"). ServerRule.await then idles the looper while the download runs on
 * other threads, until the install dialog shows. The test taps that dialog and checks the VIEW
 * intent it starts for the package.
 */
package com.talrivel.zhongkaopai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.talrivel.zhongkaopai.helper.UpdateManager;
import com.talrivel.zhongkaopai.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The update: the dialog, the download from the server with its progress, the install through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Test
    public void downloadsTheNewPackageAndInstallsItThroughTheFileProvider() {
        // This is the file the server serves; the size check below expects 64 KiB from it.
        String url = ServerRule.server().baseUrl() + "/download/Z_Reading2.apk";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The folder is "update" under the host's external files directory, and the path check at
        // the end looks for that segment.
        File dir = new File(host.getExternalFilesDir(null), "update");

        UpdateManager.Companion.getInstance().setContext(host).setFragmentManager(host.getSupportFragmentManager())
                .setTitle("修复已知问题").setDownloadPath(dir.getPath()).setNewFileName("Z_Reading2.apk")
                .setUrl(url).setIsforce(false).start();
        // Fragment transactions commit on the main looper, so it is idled before the offer
        // fragment is looked up by tag.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DialogFragment offer = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("javaClass");
        assertNotNull(offer);
        offer.requireView().findViewById(R.id.tv_update).performClick();

        File apk = new File(dir, "Z_Reading2.apk");
        // The install dialog showing is the signal that the download finished.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // 64 * 1024 = 65536 bytes, so a file cut short by an unfinished write fails here.
        assertEquals(64 * 1024, apk.length());
        Dialog install = ShadowDialog.getLatestDialog();
        // Tapping tv_know on the install dialog starts the install intent, which is read from the
        // host's shadow.
        install.findViewById(R.id.tv_know).performClick();

        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The app's fileprovider authority shows that the package is handed to the installer as a
        // content URI and not as a plain file path.
        assertEquals("com.talrivel.zhongkaopai.fileprovider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/update/Z_Reading2.apk"));
    }

    @Test
    public void mainScreenInstallsTheUpdateItSavedToTheDownloadsFolder() {
        // The reset restores the shipped appVersion record before it is changed, so earlier tests'
        // edits don't carry over.
        ServerRule.reset();
        JsonObject version = ServerRule.server().store().object("appVersion");
        // Setting versionCode to 2 and pointing androidUrl at the served package is what makes
        // MainActivity offer the update below.
        version.addProperty("versionCode", 2);
        version.addProperty("androidUrl", ServerRule.server().baseUrl() + "/download/Z_Reading2.apk");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The joinToken extra is present but empty.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("joinToken", ""))
                .setup().get();
        // The offer only appears after the server's version answer, so the test waits for the
        // fragment rather than idling once.
        ServerRule.await(() -> main.getSupportFragmentManager().findFragmentByTag("javaClass") != null);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("javaClass"))
                .requireView().findViewById(R.id.tv_update).performClick();

        // Here the test waits on the dialog's "立即安装" text, because the file goes to the Download
        // folder checked below and not to a path the test chose.
        ServerRule.await(() -> Texts.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即安装"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_know).performClick();

        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The content scheme means the file is shared through a provider here as well.
        assertEquals("content", intent.getData().getScheme());
        assertTrue(intent.getData().getPath().endsWith("/Download/Z_Reading2.apk"));
    }
}
