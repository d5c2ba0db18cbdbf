package com.talrivel.zhongkaopai;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.talrivel.zhongkaopai.helper.TokenManager;
import com.talrivel.zhongkaopai.view.activity.CourseDetailActivity;
import com.talrivel.zhongkaopai.view.widget.video.SpeedVideoPlayer;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.Request;
import standin.server.StandInServer;

/**
 * Test side of the stand-in server: starts it once for the test run, points both of the app's
 * base URLs and the calvelia media host at it (system properties zhongkaopai.baseUrl,
 * zhongkaopai.oldBaseUrl and calvelia.server), and reads what it recorded. Call {@link #server()}
 * before the app first uses RetrofitManager.
 */
public final class ServerRule {

    private static StandInServer server;

    private ServerRule() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
            System.setProperty("zhongkaopai.baseUrl", server.baseUrl());
            System.setProperty("zhongkaopai.oldBaseUrl", server.baseUrl());
            System.setProperty("calvelia.server", server.baseUrl());
        }
        return server;
    }

    /**
     * The shipped data again, no tokens, SMS or recorded requests; the app holds no token either.
     * Answers to an earlier test's requests land first (a token code in one would send this test's
     * screen to login).
     */
    public static void reset() {
        try {
            server().awaitQuiet(200, 5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server().reset();
        TokenManager.INSTANCE.clearToken();
    }

    /** The code the stand-in "sent" to the phone by SMS, or null. */
    public static String lastSmsCode(String phone) {
        return server().sentSms().get(phone);
    }

    /** The latest request on the path ("/baseApi.html?api=name" for the older server), or null. */
    public static Request lastRequest(String path) {
        return server().lastRequest(path);
    }

    /** Test-only: makes the account a paying (VIP) member. Nothing in the app or server does this. */
    public static void makeMember(String phone) {
        JsonObject user = server().store().find("users", "phone", phone);
        user.addProperty("role", "201");
        user.addProperty("supremeMember", "1");
        user.addProperty("expirationTime", "2099-12-31");
    }

    /** Runs the main looper until the condition holds (requests run on real threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Closes the screen. The older course detail first waits for its player's streams: the media
     * host answers after the title shows, and its answer would reach the closed screen in a later test.
     */
    public static void close(ActivityController<?> screen) {
        if (screen.get() instanceof CourseDetailActivity) {
            SpeedVideoPlayer player = ((Activity) screen.get()).findViewById(R.id.videoPlayer);
            await(() -> !player.getUrl().isEmpty());
        }
        screen.pause().stop().destroy();
    }

    /** Runs the main looper on, moving its clock (downloads step on it), until the condition holds. */
    public static void awaitOnClock(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting");
        }
    }
}
