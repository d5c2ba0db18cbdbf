/*
 * Runs player actions on chapter 201 as the seeded user, using CoursePlayerTest's openChapter, row
 * and withText. One test saves a note and deletes it through the confirm dialog until the empty
 * tip shows. Another taps the heart on lesson 3003 twice, first collecting it and then
 * uncollecting it. A third casts the lesson and drives the cast controls: pause and play, seek,
 * volume, switching lesson and stopping. Each step is checked against the adapter data, the server
 * store or the Lelink SDK state.
 */
package com.talrivel.zhongkaopai.ui.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.playercore.widget.AliyunVodPlayerView;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.helper.TokenManager;
import com.talrivel.zhongkaopai.ui.adapter.CoursePlayListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** In the player: deleting a note, uncollecting a lesson, and the cast controls. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActionsTest {

    @Before
    public void signIn() {
        // The reset clears the app's token, so the token below is issued and set after it.
        ServerRule.reset();
        String token = ServerRule.server().issueToken(ServerRule.server().store().find("users", "phone", "13800000001"));
        TokenManager.INSTANCE.updateToken(token);
    }

    @Test
    public void aDeletedNoteLeavesTheNotesTabWithItsEmptyTip() {
        VideoPlayerActivity activity = CoursePlayerTest.openChapter("201");
        ((EditText) activity.findViewById(R.id.ed_note)).setText("先求对称轴");
        activity.findViewById(R.id.btn_note).performClick();
        // The notes tab is opened here because its list and empty tip are checked below.
        activity.findViewById(R.id.tv_note).performClick();
        RecyclerView notes = activity.findViewById(R.id.mNoteRecyclerView);
        // The wait needs the saved note back in the list (count 1) before its delete icon can be
        // clicked.
        ServerRule.await(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 1);

        CoursePlayerTest.row(notes, 0).findViewById(R.id.iv_delete).performClick();
        // "是" is the confirm button of the delete dialog; the dialog has to be found by text.
        CoursePlayerTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        // The empty tip turning visible is the signal that the delete round trip finished.
        ServerRule.await(() -> activity.findViewById(R.id.ly_tips).getVisibility() == View.VISIBLE);

        assertEquals("您还没有笔记内容哦~", ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(0, notes.getAdapter().getItemCount());
        // The store has no note left for lesson 3001, so the delete reached the server.
        assertTrue(ServerRule.server().store().where("courseNotes", "courseId", "3001").isEmpty());
    }

    @Test
    public void aCollectedLessonTappedAgainIsUncollected() {
        VideoPlayerActivity activity = CoursePlayerTest.openChapter("201");
        RecyclerView list = activity.findViewById(R.id.mVideoRecyclerView);
        CoursePlayListAdapter adapter = (CoursePlayListAdapter) list.getAdapter();
        // Row 2 is lesson 3003; the first tap collects it, and the wait is on the adapter's value
        // becoming 1.
        CoursePlayerTest.row(list, 2).findViewById(R.id.iv_collect).performClick();
        ServerRule.await(() -> Integer.valueOf(1).equals(adapter.getMData().get(2).isCollection()));

        CoursePlayerTest.row(list, 2).findViewById(R.id.iv_collect).performClick();
        // The second tap is awaited through the "已取消收藏" toast, because the value is already 1
        // before it.
        ServerRule.await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(Integer.valueOf(0), adapter.getMData().get(2).isCollection());
        assertTrue(ServerRule.server().store().where("courseCollections", "courseId", "3003").isEmpty());
    }

    @Test
    public void theCastControlsPauseSeekTurnUpSwitchAndStopTheReceiver() {
        // The companion keeps the chosen receiver across tests, so it is cleared before picking.
        VideoPlayerActivity.Companion.setMSelectInfo(null);
        VideoPlayerActivity activity = CoursePlayerTest.openChapter("201");
        AliyunVodPlayerView player = activity.findViewById(R.id.video_view);
        CoursePlayerTest.withText(player, "投屏").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        CastScreenActivity cast = Robolectric.buildActivity(CastScreenActivity.class, pick.intent).setup().get();
        RecyclerView devices = cast.findViewById(R.id.recycler_browse);
        ServerRule.await(() -> devices.getAdapter().getItemCount() == 1);
        CoursePlayerTest.row(devices, 0).performClick();
        ServerRule.await(cast::isFinishing);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cast).getResultIntent());
        LelinkSourceSDK sdk = LelinkSourceSDK.getInstance();
        ServerRule.await(() -> sdk.getPlayingInfo() != null);
        // 3 s of clock time makes the controls show "3/600": 3 s played of the 600 s lesson.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The lookups are limited to the group holding the "换设备" button, which is where the cast
        // controls sit.
        View controls = (View) CoursePlayerTest.withText(player, "换设备").getParent();
        assertNotNull(CoursePlayerTest.withText(controls, "3/600"));

        // The button text flips, so after "暂停" the same control is found as "播放".
        CoursePlayerTest.withText(controls, "暂停").performClick();
        assertTrue(sdk.isPaused());
        CoursePlayerTest.withText(controls, "播放").performClick();
        assertFalse(sdk.isPaused());

        SeekBar seek = findSeekBar(controls);
        // Setting the progress does not call the listener, so onStopTrackingTouch is called
        // directly. 300000 ms is 300 s, and after 1 s more the controls read "301/600".
        seek.setProgress(300_000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(CoursePlayerTest.withText(controls, "301/600"));

        int volume = sdk.getVolume();
        // Each volume-up key press raises the receiver's volume by 10.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume + 10, sdk.getVolume());

        // Tapping lesson 3002 while casting sends vid3002 to the receiver instead of playing it in
        // the local player.
        CoursePlayerTest.row(activity.findViewById(R.id.mVideoRecyclerView), 1).findViewById(R.id.rl_content).performClick();
        ServerRule.await(() -> sdk.getPlayingInfo() != null && sdk.getPlayingInfo().getUrl().endsWith("/vid3002.mp4"));

        // Stopping the cast clears the SDK's playing info, and the local player takes over with
        // the lesson chosen during the cast (vid3002), no longer in cast mode.
        CoursePlayerTest.withText(controls, "退出投屏").performClick();
        assertNull(sdk.getPlayingInfo());
        ServerRule.await(() -> "vid3002".equals(player.getCurrentMediaInfo().getVideoId()));
        assertFalse(player.isScreenCast());
    }

    /**
     * Depth-first search that returns the first SeekBar under the view, or null.
     */
    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                SeekBar found = findSeekBar(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
