/*
 * Drives SplashActivity under Robolectric's paused main looper, where nothing runs until the test
 * moves the clock. One test opens the splash with a class-invite deep link and follows the token
 * through MainActivity to JoinClassActivity. The other refuses the consent dialog and checks that
 * no screen is started. In both tests the clock is moved 2100 ms, just past the 2 s fade, before
 * started intents are read, because the next screen is only started when the fade ends.
 */
package com.talrivel.zhongkaopai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.flyco.tablayout.CommonTabLayout;
import com.talrivel.zhongkaopai.ui.activity.MainActivity;
import com.talrivel.zhongkaopai.ui.activity.SplashActivity;
import com.talrivel.zhongkaopai.ui.activity.mine.mclass.JoinClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/** The start: the splash screen, its consent dialog, the fade, the class-invite link. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void inviteLinkGoesThroughMainToJoinClassWithItsToken() {
        // Starting the server first sets the base URL properties before the app's first request;
        // MainActivity below fetches its tabs from this server.
        ServerRule.server();
        // As in StartApp, the three permissions are granted up front, as on a phone that already
        // holds them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The token "class-42" in the link must come back as the joinToken extra on both later
        // intents.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zhongkaopai://join?token=class-42"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();

        // The MainActivity intent is only queued once the fade ends, so it is null before this
        // idle.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent toMain = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("class-42", toMain.getStringExtra("joinToken"));
        assertTrue(splash.isFinishing());

        // MainActivity is built from the intent the splash started, so it reads that same extra,
        // and its setup queues the JoinClassActivity start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent toJoin = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(JoinClassActivity.class.getName(), toJoin.getComponent().getClassName());
        assertEquals("class-42", toJoin.getStringExtra("joinToken"));
        // the tabs come with the server's answer; it must not land in the next test
        ServerRule.await(() -> ((CommonTabLayout) main.findViewById(R.id.tab_layout)).getTabCount() > 0);
    }

    @Test
    public void refusingThePolicyClosesTheApp() {
        // The refusal path needs no server or permissions, because only the consent dialog's own
        // view is used.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("SplashDialog");
        dialog.requireView().findViewById(R.id.tv_refuse_text).performClick();
        assertTrue(splash.isFinishing());
        // Moving past the fade after the refusal shows that the finishing splash still starts
        // nothing.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(null, Shadows.shadowOf(splash).getNextStartedActivity());
    }
}
