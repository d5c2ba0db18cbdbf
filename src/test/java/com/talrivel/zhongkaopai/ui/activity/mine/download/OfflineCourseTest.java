/*
 * Follows one lesson from download to offline play. The player downloads the first lesson of
 * chapter 201, the cache chapter list shows it as cached, and its lesson list opens the local
 * player, which must start on the downloaded file's path. Each started activity is taken from
 * Robolectric's shadow and built explicitly. rowOf lays a list out at a fixed size before reading
 * a row, and withText finds a view by its exact text.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo;
import com.aliyun.playercore.view.download.DownloadView;
import com.aliyun.playercore.widget.AliyunVodPlayerView;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.helper.TokenManager;
import com.talrivel.zhongkaopai.ui.activity.course.VideoPlayerActivity;
import com.talrivel.zhongkaopai.ui.activity.course.VideoPlayerLocalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A lesson downloaded in the player shows in the cache manager and plays from its file. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseTest {

    @Before
    public void signIn() {
        ServerRule.reset();
        // The token is issued for the user stored under this phone, and TokenManager holds it
        // before any screen opens.
        String token = ServerRule.server().issueToken(ServerRule.server().store().find("users", "phone", "13800000001"));
        TokenManager.INSTANCE.updateToken(token);
    }

    private static View rowOf(RecyclerView list, int position) {
        // An exact 1080 by 1920 measure and layout makes the RecyclerView bind its rows, since
        // findViewHolderForAdapterPosition finds only rows that have been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Throws NullPointerException when the position has no laid-out row, such as a position
        // past the adapter's count.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View withText(View view, String text) {
        // Depth-first: returns the first TextView, including subclasses such as Button, whose
        // whole text equals the given text; a partial match does not count.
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
    public void aDownloadedLessonIsListedInTheCacheAndPlaysOffline() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("mChapterId", "201");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        AliyunVodPlayerView playerView = player.findViewById(R.id.video_view);
        // Waits until the player has loaded the chapter before a row is clicked.
        ServerRule.awaitOnClock(() -> playerView.getCurrentMediaInfo() != null);

        // the highlighted lesson's download button
        rowOf(player.findViewById(R.id.mVideoRecyclerView), 0).findViewById(R.id.iv_play).performClick();
        DownloadView inPlayer = player.findViewById(R.id.download_view);
        // Done once one finished record exists; its vid and its file are checked next.
        ServerRule.awaitOnClock(() -> inPlayer.getAllDownloadMediaInfo().size() == 1);
        AliyunDownloadMediaInfo done = inPlayer.getAllDownloadMediaInfo().get(0).getAliyunDownloadMediaInfo();
        assertEquals("vid3001", done.getVid());
        assertTrue(new File(done.getSavePath()).isFile());

        // 我的缓存: the chapter with its one cached lesson
        DownloadChapterManagerActivity cache = Robolectric.buildActivity(DownloadChapterManagerActivity.class).setup().get();
        RecyclerView chapters = cache.findViewById(R.id.mRecyclerView);
        ServerRule.awaitOnClock(() -> chapters.getAdapter().getItemCount() == 1);
        // Laid out first, so the row's tv_status has been bound.
        View chapter = rowOf(chapters, 0);
        assertEquals("已缓存1课时", ((TextView) chapter.findViewById(R.id.tv_status)).getText().toString());
        chapter.performClick();

        // the chapter's lessons; the finished one opens the local player
        Intent lessons = shadowOf(cache).getNextStartedActivity();
        // Built from the intent the cache screen started, so the list gets whatever extras that
        // screen passed.
        DownloadManagerActivity1 list = Robolectric.buildActivity(DownloadManagerActivity1.class, lessons).setup().get();
        DownloadView listed = list.findViewById(R.id.download_view);
        ServerRule.awaitOnClock(() -> listed.getAllDownloadMediaInfo().size() == 1);
        ((View) withText(listed, "抛物线的画法").getParent()).performClick();

        Intent offline = shadowOf(list).getNextStartedActivity();
        VideoPlayerLocalActivity local = Robolectric.buildActivity(VideoPlayerLocalActivity.class, offline).setup().get();
        AliyunVodPlayerView localView = local.findViewById(R.id.video_view);
        // STATE_STARTED shows that playback began; the path being played must equal the download's
        // save path.
        ServerRule.awaitOnClock(() -> localView.getPlayerState() == AliyunVodPlayerView.STATE_STARTED);
        assertEquals(done.getSavePath(), localView.getLocalSourcePath());
    }
}
