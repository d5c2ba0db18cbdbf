/*
 * Plays course chapters in VideoPlayerActivity against the server, signed in before each test as
 * the seeded user 13800000001. openChapter opens chapter 201 online and returns once the Aliyun
 * player holds media info. The tests then check the play auth request, notes, collecting, casting
 * through CastScreenActivity and the Lelink SDK, and the watch-time reports with the resume
 * position. Chapter 201 has lessons 3001, 3002 and 3003 at list positions 0 to 2. The row and
 * withText helpers are shared with CourseListTest and PlayerActionsTest.
 */
package com.talrivel.zhongkaopai.ui.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.aliyun.playercore.widget.AliyunVodPlayerView;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.helper.TokenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.Request;

/** Watching a chapter: the course list, the play auth and the player, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {

    @Before
    public void signIn() {
        // The reset also clears the app's token, so the new token is issued and set after it,
        // never before.
        ServerRule.reset();
        // The token is issued for the store's user record found by phone, and TokenManager hands
        // it to the app's requests.
        String token = ServerRule.server().issueToken(ServerRule.server().store().find("users", "phone", "13800000001"));
        TokenManager.INSTANCE.updateToken(token);
    }

    static VideoPlayerActivity openChapter(String chapterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("isLocal", false);
        intent.putExtra("mChapterId", chapterId);
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        AliyunVodPlayerView player = activity.findViewById(R.id.video_view);
        // Media info only exists after the server's play auth answer, so callers can read the
        // lesson list and recorded requests right away.
        ServerRule.await(() -> player.getCurrentMediaInfo() != null);
        return activity;
    }

    @Test
    public void openingAChapterPlaysItsFirstLessonWithThePlayAuthOfTheServer() {
        VideoPlayerActivity activity = openChapter("201");

        Request auth = ServerRule.lastRequest("/app/v2/course/getCoursePlayAuth");
        assertNotNull(auth);
        // vid3001 is the video code of chapter 201's first lesson; the same id must reach the
        // player.
        assertEquals("vid3001", auth.param("videoCode"));
        AliyunVodPlayerView player = activity.findViewById(R.id.video_view);
        assertEquals("vid3001", player.getCurrentMediaInfo().getVideoId());
        assertEquals(AliyunVodPlayerView.STATE_STARTED, player.getPlayerState());
        assertEquals("初三数学·二次函数", ((TextView) activity.findViewById(R.id.tv_chapter)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.mVideoRecyclerView);
        // The three lessons are 3001, 3002 and 3003, and the other tests use positions 1 and 2.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    static View row(RecyclerView list, int position) {
        // A forced measure and layout at 1080×1920 makes the list bind holders for the rows that
        // fit. A position outside that height has no holder, and the itemView call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aNoteWrittenOnTheLessonIsSavedAndListed() {
        VideoPlayerActivity activity = openChapter("201");

        ((EditText) activity.findViewById(R.id.ed_note)).setText("顶点公式要记牢");
        // The notes list only gets an adapter after the save round trip, so a non-null adapter is
        // the wait condition.
        activity.findViewById(R.id.btn_note).performClick();
        RecyclerView notes = activity.findViewById(R.id.mNoteRecyclerView);
        ServerRule.await(() -> notes.getAdapter() != null);

        // The note is stored against the playing lesson (3001), not against chapter 201.
        assertEquals("3001", ServerRule.lastRequest("/app/v2/user/addUserCourseNote").param("courseId"));
        assertEquals(1, notes.getAdapter().getItemCount());
        assertEquals("顶点公式要记牢", ((TextView) row(notes, 0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theHeartOfALessonCollectsIt() {
        VideoPlayerActivity activity = openChapter("201");

        RecyclerView list = activity.findViewById(R.id.mVideoRecyclerView);
        // Row 1 is lesson 3002, so its heart collects that lesson.
        row(list, 1).findViewById(R.id.iv_collect).performClick();
        ServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Exactly one collection record for 3002 shows that a single request was stored, not a
        // duplicate.
        assertEquals(1, ServerRule.server().store().where("courseCollections", "courseId", "3002").size());
        // isCollection is an Integer, 1 for collected, and it is updated in the adapter's own
        // data.
        assertEquals(Integer.valueOf(1), ((com.talrivel.zhongkaopai.ui.adapter.CoursePlayListAdapter) list.getAdapter()).getMData().get(1).isCollection());
    }

    /**
     * Depth-first search that returns the first view whose whole text equals the given text, or
     * null. Callers click the result straight away, so a missing text fails as a
     * NullPointerException.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void castingSendsTheLessonToTheChosenReceiver() {
        // The chosen receiver is kept in the companion and outlives a test, so it is cleared
        // before the picker runs.
        VideoPlayerActivity.Companion.setMSelectInfo(null);
        VideoPlayerActivity activity = openChapter("201");

        withText(activity.findViewById(R.id.video_view), "投屏").performClick();
        // The cast button starts the picker for a result. Robolectric only records that start, so
        // the test builds CastScreenActivity from the recorded intent.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        CastScreenActivity cast = Robolectric.buildActivity(CastScreenActivity.class, pick.intent).setup().get();
        RecyclerView devices = cast.findViewById(R.id.recycler_browse);
        // The picker lists exactly one receiver.
        ServerRule.await(() -> devices.getAdapter().getItemCount() == 1);
        row(devices, 0).performClick();
        ServerRule.await(cast::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(cast).getResultCode());

        // The picker's result is handed back by hand, because the two activities were built
        // separately.
        Shadows.shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(cast).getResultIntent());
        ServerRule.await(() -> LelinkSourceSDK.getInstance().getPlayingInfo() != null);
        // Casting requests getCoursePlay, which returns a media URL, not a play auth; the URL must
        // end in /vid3001.mp4.
        assertEquals("vid3001", ServerRule.lastRequest("/app/v2/course/getCoursePlay").param("videoCode"));
        assertTrue(LelinkSourceSDK.getInstance().getPlayingInfo().getUrl().endsWith("/vid3001.mp4"));
        assertNotNull(withText(activity.findViewById(R.id.video_view), "正在投屏：客厅的电视"));
        // The SDK is a singleton, so playback is stopped to keep getPlayingInfo empty for the next
        // test.
        LelinkSourceSDK.getInstance().stopPlay();
    }

    @Test
    public void leavingALessonReportsWhereItStoppedAndItResumesThere() {
        VideoPlayerActivity activity = openChapter("201");
        // 30 s on the looper clock counts as 30 s watched for the report.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        RecyclerView list = activity.findViewById(R.id.mVideoRecyclerView);
        // Switching to lesson 3002 leaves 3001, which sends a viewLast report for 3001 along with
        // a view report.
        row(list, 1).findViewById(R.id.rl_content).performClick();
        ServerRule.await(() -> ServerRule.lastRequest("/statistics/v2/duration/viewLast") != null);
        assertEquals("3001", ServerRule.lastRequest("/statistics/v2/duration/viewLast").param("courseId"));
        assertTrue(ServerRule.lastRequest("/statistics/v2/duration/view") != null);

        VideoPlayerActivity again = openChapter("201");
        AliyunVodPlayerView player = again.findViewById(R.id.video_view);
        // The reopened lesson resumes at or after the reported 30000 ms.
        assertTrue(player.getCurrentPosition() >= 30_000);
    }

    @Test
    public void aFinishedLessonSendsNoFurtherReportAndKeepsItsRestartPosition() throws InterruptedException {
        openChapter("201");
        // 599 s, then 2 s after the server goes quiet, makes 601 s, which runs past the 600 s
        // lesson seen as "x/600" in the cast test. Letting earlier reports land first gives a
        // stable count.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(599));
        ServerRule.server().awaitQuiet(200, 5000);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ServerRule.await(() -> ServerRule.lastRequest("/statistics/v2/duration/viewLast") != null);
        // This count of view reports, taken once the lesson has ended, must stay the same after
        // another 60 s.
        long reports = ServerRule.server().requests().stream().filter(r -> r.path().equals("/statistics/v2/duration/view")).count();

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        ServerRule.server().awaitQuiet(200, 5000);
        assertEquals(reports, ServerRule.server().requests().stream().filter(r -> r.path().equals("/statistics/v2/duration/view")).count());
        // The stored lastView of 0 is the restart position of the finished lesson.
        assertEquals(0, ServerRule.server().store().where("studyRecords", "courseId", "3001").get(0).get("lastView").getAsInt());
    }
}
