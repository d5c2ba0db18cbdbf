/*
 * Drives the course download flow end to end under Robolectric. The download panel of
 * CourseDetailActivity queues lessons, runQueue hands the recorded service starts to one
 * DownloadService instance, and the cache, queue, lesson and player screens then read what the SDK
 * and the app's records hold. Every screen opened through open goes into screens so tearDown can
 * close it. tearDown also empties the SDK's task list and the app's download records, since both
 * outlive a test in the JVM. Tests wait with ServerRule.await, and several call await(() -> true)
 * between taps only to let pending main-looper work run.
 */
package com.talrivel.zhongkaopai.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.app.App;
import com.talrivel.zhongkaopai.common.DownloadService;
import com.talrivel.zhongkaopai.model.bean.DownloadCourseBean;
import com.talrivel.zhongkaopai.view.activity.CourseDetailActivity;
import com.talrivel.zhongkaopai.view.activity.DownloadActivity;
import com.talrivel.zhongkaopai.view.activity.DownloadedActivity;
import com.talrivel.zhongkaopai.view.activity.DownloadingActivity;
import com.talrivel.zhongkaopai.view.activity.LocalPlayVideoActivity;
import com.talrivel.zhongkaopai.view.fragment.CourseDownloadFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The older part's offline cache: choose lessons, download them, list them and play one offline. */
@RunWith(RobolectricTestRunner.class)
public class OlderDownloadTest {

    /**
     * Controllers of every screen a test opens, in opening order; tearDown closes each one, and a
     * screen built without open must be added here by hand, as the cache test does.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Created on the first runQueue of a test and kept for the rest of it, so later start intents
     * reach the same service object and whatever queue it holds.
     */
    private DownloadService queue;

    @Before
    public void setUp() {
        ServerRule.server();
        ServerRule.reset();
        // commit, not apply, so the user id and the sp_wifi_play flag are written before any
        // screen is built and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_sp", Context.MODE_PRIVATE)
                .edit().putString("user_id", "1").putBoolean("sp_wifi_play", true).commit();
    }

    @After
    public void tearDown() {
        ServerRule.await(() -> true); // runs ButterKnife's pending click re-enable before the looper is reset
        // the SDK, the RxBus and the app's download records live on in the test JVM: close the screens,
        // delete the tasks as GuideActivity does, and their records
        for (ActivityController<?> screen : screens) {
            ServerRule.close(screen);
        }
        // Each SDK task is deleted by id; deletion completes later, which is why the last step
        // waits for the list to be empty.
        for (DownloadInfo info : DownloadManager.listDownloadInfo()) {
            DownloadManager.delete(info.getId());
        }
        // The app's own download records are cleared too, so the next test's cache screens start
        // from no records.
        App.getAppComponent().realmHelper().deleteAllDownloadBean();
        ServerRule.await(() -> DownloadManager.listDownloadInfo().isEmpty());
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume to visible, so its views
        // exist once this returns.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void layout(View v) {
        // Fixed exact bounds of 1000 x 2000; a RecyclerView binds its rows only on layout, so
        // findViewHolderForAdapterPosition returns null on a list that was never laid out.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 2000);
    }

    private static int count(RecyclerView list) {
        // Counts the adapter's data rows, not the views on screen, so it can be polled before any
        // layout.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Opens the course and its download panel, with the lessons listed. */
    private Fragment openDownloadPanel(int courseId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("course_id", courseId);
        CourseDetailActivity detail = open(CourseDetailActivity.class, intent);
        // Waits for both the icon and the title, so the click happens only after the course the
        // caller named has loaded.
        ServerRule.await(() -> detail.findViewById(R.id.image_download) != null
                && title.equals(((android.widget.TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        detail.findViewById(R.id.image_download).performClick();
        // The panel is looked up with its class name as the fragment tag; it is added after the
        // click rather than at once, hence the wait.
        ServerRule.await(() -> detail.getSupportFragmentManager().findFragmentByTag(CourseDownloadFragment.class.getName()) != null);
        Fragment download = detail.getSupportFragmentManager().findFragmentByTag(CourseDownloadFragment.class.getName());
        RecyclerView lessons = download.getView().findViewById(R.id.recycle_view);
        // Returns only once the panel lists at least one lesson, so callers can tap rows right
        // away.
        ServerRule.await(() -> count(lessons) > 0);
        return download;
    }

    /** Opens the course, chooses all its lessons in the download panel and confirms. */
    private void chooseAllLessons(int courseId, String title) {
        Fragment download = openDownloadPanel(courseId, title);
        download.getView().findViewById(R.id.btn_all).performClick();
        // Lets the select-all click's queued main-looper work run before confirming.
        ServerRule.await(() -> true);
        download.getView().findViewById(R.id.btn_confirm).performClick();
        // The toast reading 已添加至下载列表 (added to the download list) is the sign that the chosen
        // lessons were queued.
        ServerRule.await(() -> "已添加至下载列表".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The host hands the queue service every start the screens asked for, in order. */
    private void runQueue() {
        if (queue == null) {
            // Robolectric does not run started services; it records their intents on the shadow
            // application, so the service is built here and fed by hand.
            queue = Robolectric.buildService(DownloadService.class).create().get();
        }
        Intent next;
        // Pops the recorded start intents in the order they were issued until none is left;
        // intents for other services are taken off and dropped. One pass delivers only the starts
        // issued so far, so tests that need every lesson finished call runQueue on each poll of
        // await.
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (DownloadService.class.getName().equals(next.getComponent().getClassName())) {
                // Flags 0 and start id 1 are passed for every delivery.
                queue.onStartCommand(next, 0, 1);
            }
        }
    }

    private static int finishedCount() {
        int n = 0;
        for (DownloadInfo info : DownloadManager.listDownloadInfo()) {
            // Counts SDK tasks whose status is 4; the tests wait on this count reaching the number
            // of lessons they queued.
            n += info.getStatus() == 4 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void chosenLessonsDownloadAndPlayOffline() {
        // Choosing all lessons of course 102 queues a single task, so one counted task means the
        // whole course is cached.
        chooseAllLessons(102, "初二物理：声现象");
        runQueue();
        ServerRule.await(() -> finishedCount() == 1);

        // the cache lists the finished course, then its lessons; a lesson plays from the device
        DownloadActivity cache = open(DownloadActivity.class, null);
        RecyclerView courses = cache.findViewById(R.id.view_main);
        ServerRule.await(() -> count(courses) == 1);
        layout(courses);
        // Tapping the course row only records a start of DownloadedActivity; the intent is taken
        // from the shadow and the screen is opened by hand.
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent lessonsIntent = Shadows.shadowOf(cache).getNextStartedActivity();
        assertEquals(DownloadedActivity.class.getName(), lessonsIntent.getComponent().getClassName());

        DownloadedActivity downloaded = open(DownloadedActivity.class, lessonsIntent);
        RecyclerView list = downloaded.findViewById(R.id.view_main);
        ServerRule.await(() -> count(list) == 1);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = Shadows.shadowOf(downloaded).getNextStartedActivity();
        assertEquals(LocalPlayVideoActivity.class.getName(), play.getComponent().getClassName());

        LocalPlayVideoActivity player = open(LocalPlayVideoActivity.class, play);
        SpeedVideoPlayer video = player.findViewById(R.id.videoPlayer);
        ServerRule.await(video::isPlaying);
        assertTrue(video.getUrl().contains("v10211.1.10"));
    }

    @Test
    public void theQueueListShowsTheWaitingLessonsAndDeletesTheChosenOnes() {
        chooseAllLessons(101, "初一数学：有理数");
        runQueue(); // the first lesson downloads, the two others wait for it
        ServerRule.await(() -> finishedCount() == 1);

        DownloadingActivity waiting = open(DownloadingActivity.class, null);
        RecyclerView list = waiting.findViewById(R.id.view_main);
        // Exactly the two waiting tasks are listed; the lesson already counted by finishedCount is
        // not.
        assertEquals(2, count(list));
        ((androidx.appcompat.widget.Toolbar) waiting.findViewById(R.id.tool_bar)).getMenu()
                .performIdentifierAction(R.id.action_delete, 0);
        // The tool bar's delete action has switched the list into selection mode, so btn_all
        // selects every waiting task.
        waiting.findViewById(R.id.btn_all).performClick();
        ServerRule.await(() -> true);
        waiting.findViewById(R.id.btn_confirm).performClick();
        ServerRule.await(() -> count(list) == 0);
        // Only the chosen waiting tasks are deleted: the counted lesson's task is still in the
        // SDK.
        assertEquals(1, DownloadManager.listDownloadInfo().size());
    }

    @Test
    public void theCacheListStaysWholeAfterDeletingALessonAndReturning() {
        chooseAllLessons(101, "初一数学：有理数");
        // runQueue on every poll, so each start issued after a lesson finishes also reaches the
        // service, until all three are counted.
        ServerRule.await(() -> {
            runQueue();
            return finishedCount() == 3;
        });
        // Built directly rather than through open because the test drives this controller back
        // through restart later; it is still recorded for tearDown.
        ActivityController<DownloadActivity> cacheScreen = Robolectric.buildActivity(DownloadActivity.class).setup();
        screens.add(cacheScreen);
        RecyclerView courses = cacheScreen.get().findViewById(R.id.view_main);
        ServerRule.await(() -> count(courses) == 1);
        layout(courses);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent lessonsIntent = Shadows.shadowOf(cacheScreen.get()).getNextStartedActivity();
        // pause and stop stand for the cache screen being covered by the lesson list, so the
        // restart below runs the return path.
        cacheScreen.pause().stop();

        // delete the first lesson, then back to 离线缓存
        DownloadedActivity downloaded = open(DownloadedActivity.class, lessonsIntent);
        RecyclerView lessons = downloaded.findViewById(R.id.view_main);
        ((androidx.appcompat.widget.Toolbar) downloaded.findViewById(R.id.tool_bar)).getMenu()
                .performIdentifierAction(R.id.action_delete, 0);
        layout(lessons);
        // In selection mode the tap selects the first lesson instead of playing it.
        lessons.findViewHolderForAdapterPosition(0).itemView.performClick();
        downloaded.findViewById(R.id.btn_confirm).performClick();
        // Waits for both the screen's list and the SDK's tasks to drop from three to two.
        ServerRule.await(() -> count(lessons) == 2 && DownloadManager.listDownloadInfo().size() == 2);
        // Back to the cache screen through onRestart, onStart and onResume.
        cacheScreen.restart().start().resume();
        ServerRule.await(() -> true);
        // Laid out again so getChildCount reflects the reloaded data: one course row whose bean
        // holds the two remaining lessons.
        layout(courses);
        assertEquals(1, courses.getChildCount());
        assertEquals(2, ((DownloadCourseBean) ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getItem(0)).getDownloadBeanList().size());
    }

    @Test
    public void selectAllLeavesOutTheCachedLessons() {
        // lesson 1.1 is cached first
        Fragment panel = openDownloadPanel(101, "初一数学：有理数");
        RecyclerView lessons = panel.getView().findViewById(R.id.recycle_view);
        layout(lessons);
        lessons.findViewHolderForAdapterPosition(1).itemView.performClick();
        panel.getView().findViewById(R.id.btn_confirm).performClick();
        ServerRule.await(() -> "已添加至下载列表".equals(ShadowToast.getTextOfLatestToast()));
        runQueue();
        ServerRule.await(() -> finishedCount() == 1);

        // 全选 takes 1.2 and 2.1; both download
        ServerRule.await(() -> true);
        panel.getView().findViewById(R.id.btn_all).performClick();
        ServerRule.await(() -> true);
        panel.getView().findViewById(R.id.btn_confirm).performClick();
        // Three counted tasks means lesson 1.1 plus the two that select-all added; runQueue runs
        // on each poll so later starts are delivered too.
        ServerRule.await(() -> {
            runQueue();
            return finishedCount() == 3;
        });
    }
}
