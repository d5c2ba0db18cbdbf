package com.talrivel.zhongkaopai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start: does the host's part for the app. It starts the stand-in server, points the app at
 * it (ServerRule sets zhongkaopai.baseUrl), launches the launcher SplashActivity as a device would
 * on a phone where the three permissions are already granted, lets the 2 s fade end, follows the
 * app to the activity it starts (MainActivity), waits for the server's answers and prints what
 * the screen shows. Not a test (the name does not end in Test): run it with
 * mvn -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final String SPLASH = "com.talrivel.zhongkaopai.ui.activity.SplashActivity";

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + ServerRule.server().baseUrl());
        Class<? extends Activity> splashClass;
        try {
            splashClass = Class.forName(SPLASH).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(SPLASH + " is not in the build yet (see the exclusion list); nothing to start.");
            return;
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity splash = Robolectric.buildActivity(splashClass).setup().get();
        print(splash);
        // The fade runs for 2 s; its end starts the next screen.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("the splash screen started nothing");
            return;
        }
        Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(nextClass, next).setup().get();
        // Give the server's answers time to arrive and be shown.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        print(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("dialog: " + Texts.shown(dialog.getWindow().getDecorView()));
        }
    }

    private static void print(Activity activity) {
        System.out.println(activity.getClass().getSimpleName() + ": " + Texts.shown(activity));
    }
}
