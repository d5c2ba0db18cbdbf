/*
 * Runs the older screens of the app against the server from ServerRule: lesson playback in
 * CourseDetailActivity, the watch history and its deletion, and the download and player demos of
 * the calvelia package. Each test signs in as user 1 through the my_sp preferences, builds its
 * screen with Robolectric and waits with ServerRule.await for playback, list contents or rows in
 * the server's store. The screen held in screen is closed after the test and the SDK's tasks are
 * deleted, because the SDK outlives each test in the same JVM.
 */
package com.talrivel.zhongkaopai.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.common.Constants;
import com.talrivel.zhongkaopai.view.activity.CourseDetailActivity;
import com.talrivel.zhongkaopai.view.activity.MyHistoryActivity;
import com.talrivel.zhongkaopai.view.widget.video.SpeedVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.videolan.libvlc.MediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import standin.server.StandInServer;

/** The older version's screens against the stand-in of the older server and the media host. */
@RunWith(RobolectricTestRunner.class)
public class OlderPartTest {

    /**
     * Kept to read the server's store tables and to build expected URLs from its base address.
     */
    private StandInServer server;
    /**
     * The screen closeAndClear closes; tests that close their screen themselves set this to null
     * so it is not closed twice.
     */
    private ActivityController<?> screen;

    @Before
    public void signIn() {
        server = ServerRule.server();
        ServerRule.reset();
        // the older part keeps the signed-in user's sid in its preferences
        RuntimeEnvironment.getApplication().getSharedPreferences("my_sp", Context.MODE_PRIVATE)
                .edit().putString("user_id", "1").commit();
    }

    @After
    public void closeAndClear() {
        // the RxBus and the calvelia SDK live on in the test JVM: close the screen, delete the tasks
        if (screen != null) {
            ServerRule.close(screen);
        }
        for (DownloadInfo info : DownloadManager.listDownloadInfo()) {
            DownloadManager.delete(info.getId());
        }
        // Deletion completes later, so the next test starts only once the task list is really
        // empty.
        ServerRule.await(() -> DownloadManager.listDownloadInfo().isEmpty());
    }

    @Test
    public void courseDetailPlaysTheChosenLessonThroughTheMediaServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("course_id", 101).putExtra("CHAPTER_ID", 10112).putExtra("start_now", true);
        screen = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        CourseDetailActivity activity = (CourseDetailActivity) screen.get();
        SpeedVideoPlayer player = activity.findViewById(R.id.videoPlayer);

        ServerRule.await(player::isPlaying);

        // the stream address the media host gave for lesson 1.2's video
        assertEquals(server.baseUrl() + "/calvelia/v10112/low.m3u8", player.getUrl());
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("初一数学：有理数", title.getText().toString());
    }

    @Test
    public void playHistoryListsTheLessonsWatched() {
        // 自动连播 on: lesson 1.1 plays to its end, then 1.2 follows; the screen is left during 1.2
        RuntimeEnvironment.getApplication().getSharedPreferences("my_sp", Context.MODE_PRIVATE)
                .edit().putBoolean("start_now", true).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("course_id", 101).putExtra("CHAPTER_ID", 10111).putExtra("start_now", true);
        screen = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        SpeedVideoPlayer player = screen.get().findViewById(R.id.videoPlayer);
        ServerRule.await(player::isPlaying);
        // Advances the main looper's clock by the player's whole source duration, so lesson 1.1
        // reaches its end and the next lesson starts.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandardGSYVideoPlayer.SOURCE_DURATION_MS));
        ServerRule.await(() -> player.isPlaying() && player.getUrl().contains("v10112"));
        // Two more simulated minutes of playing lesson 1.2 before leaving.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        screen.pause();
        // the pause's record is on its way; leaving at once would cancel it with the screen's requests
        ServerRule.await(() -> server.store().table("oldHistory").size() == 2);
        // Cleared after closing here so closeAndClear does not close the screen again.
        screen.stop().destroy();
        screen = null;

        RecyclerView list = Robolectric.buildActivity(MyHistoryActivity.class).setup().get().findViewById(R.id.view_main);
        ServerRule.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        // measure(0, 0) asks for an unspecified size in both directions; the layout that follows
        // creates the row views read below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Newest first: 1.2, watched last, is row 0 and 1.1 is row 1.
        assertEquals("1.2 数轴", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1.1 正数和负数", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void historyDeletesOnlyTheChosenEntries() {
        for (String lesson : new String[]{"10111", "10112", "10121"}) {
            // Rows go in as 10111, 10112, 10121, each with the current time as updateTime, so
            // 10121 is the latest.
            server.store().insert("oldHistory", historyRow(lesson));
        }
        ActivityController<MyHistoryActivity> controller = Robolectric.buildActivity(MyHistoryActivity.class).setup();
        MyHistoryActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.view_main);
        ServerRule.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);

        // the tool bar's 删除 switches the list into selection mode
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // With selection mode on, the tap on row 0 selects the first listed entry instead of
        // opening it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.btn_confirm).performClick();

        // The server's table shrinks from three rows to two once the delete request is handled.
        ServerRule.await(() -> server.store().table("oldHistory").size() == 2);
        // the newest entry (listed first) went; the two others stay
        assertTrue(server.store().where("oldHistory", "courseCatalogId", "10121").isEmpty());
        ServerRule.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
    }

    @Test
    public void downloadDemoDownloadsTheTaskItAdds() {
        // The demo has to use the folder the app's own set-up chose, so it starts only after that
        // set-up has completed.
        awaitAppDownloaderSetUp();
        screen = Robolectric.buildActivity(com.calvelia.DownloadActivity.class).setup();
        com.calvelia.DownloadActivity activity = (com.calvelia.DownloadActivity) screen.get();
        ListView list = activity.findViewById(R.id.list_download_info);

        // Exactly one task is listed, the one the demo adds itself.
        ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Measured and laid out on each poll, since row views exist only after layout and the
        // progress text changes while the task runs; the wait ends when the first row reads 下载完成
        // (download finished).
        ServerRule.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            TextView progress = list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.tv_progress) : null;
            return progress != null && "下载完成".equals(progress.getText().toString());
        });
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        assertTrue(name.getText().toString().startsWith("6cf8b820731b6031c61180f74c9cce1e"));
    }

    @Test
    public void demoPlayerStopsWhenItsScreenCloses() throws Exception {
        // the demo player plays a downloaded video from its own folder (96k): download it, put it there
        awaitAppDownloaderSetUp();
        // The task is added and started straight through the SDK, and the wait is for its status
        // to reach 4.
        String id = DownloadManager.add("7585d096d933fdf1bd043459b72d0c6b", 1, 10);
        DownloadManager.start(id);
        ServerRule.await(() -> DownloadManager.getDownloadInfo(id).getStatus() == 4);
        // The demo plays from 96k/<task id> under external storage, so every file the SDK wrote
        // under Constants.PATH_SDCARD/<id> is copied there; Files.copy throws if a target file
        // already exists.
        File demo = new File(Environment.getExternalStorageDirectory(), "96k/" + id);
        demo.mkdirs();
        for (File f : new File(Constants.PATH_SDCARD, id).listFiles()) {
            Files.copy(f.toPath(), new File(demo, f.getName()).toPath());
        }

        screen = Robolectric.buildActivity(com.calvelia.MainActivity.class).setup();
        // The player is a private field of the demo, read by reflection; the lookup depends on the
        // field keeping the name mediaPlayer.
        Field field = com.calvelia.MainActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(screen.get());
        ServerRule.await(player::isPlaying);
        // The screen goes all the way to destroy and screen is cleared so tearDown does not close
        // it again; the player must have stopped by then.
        screen.pause().stop().destroy();
        screen = null;
        assertFalse(player.isPlaying());
    }

    /**
     * The app sets the SDK up in its own folder at start (App); the SDK keeps the folder of the
     * first set-up, so a demo, whose own folder differs, waits for the app's.
     */
    private static void awaitAppDownloaderSetUp() {
        // A one-element array, because the anonymous listener can change a captured local only
        // through an object it holds.
        boolean[] ready = {false};
        // init is given the app's folder; onComplete sets the flag and onError does nothing, so
        // the wait below ends only on a completed set-up.
        DownloadManager.init(Constants.PATH_SDCARD, new DownloadManager.OnDownloaderInitCompleteListener() {
            @Override
            public void onComplete() {
                ready[0] = true;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        ServerRule.await(() -> ready[0]);
    }

    /**
     * Builds a history row for user 1 in course 101; id and courseCatalogId both come from the
     * lesson id, so each call needs a different lesson to give distinct rows, and videoTime is 600
     * for all.
     */
    private static JsonObject historyRow(String lessonId) {
        JsonObject h = new JsonObject();
        h.addProperty("id", Integer.parseInt(lessonId));
        h.addProperty("userId", "1");
        h.addProperty("courseId", 101);
        h.addProperty("courseCatalogId", Integer.parseInt(lessonId));
        h.addProperty("courseName", "初一数学：有理数");
        h.addProperty("catalogName", "课时" + lessonId);
        h.addProperty("videoTime", 600);
        h.addProperty("updateTime", System.currentTimeMillis());
        return h;
    }
}
