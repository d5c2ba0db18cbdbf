/*
 * Drives the video player and the cache screens through Robolectric against ServerRule's server to
 * check lesson downloads from start to finish. It covers a batch download from the player's panel,
 * a quality picked from the more menu, the cache chapter list and a chapter's lesson list
 * following a running download, and deleting a cached lesson. Each test signs in with a token
 * issued for a stored user, then opens chapter 201 through openChapter, which waits for the player
 * view's media info before any click. The download manager and its database outlive each test, so
 * clearDownloads runs before and after every test and counts such as size() == 3 start from zero.
 */
package com.talrivel.zhongkaopai.ui.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.playercore.utils.database.DatabaseManager;
import com.aliyun.playercore.utils.download.AliyunDownloadManager;
import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo;
import com.aliyun.playercore.view.download.AlivcDownloadMediaInfo;
import com.aliyun.playercore.view.download.DownloadChoiceDialog;
import com.aliyun.playercore.view.download.DownloadDataProvider;
import com.aliyun.playercore.view.download.DownloadView;
import com.aliyun.playercore.widget.AliyunVodPlayerView;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.helper.TokenManager;
import com.talrivel.zhongkaopai.ui.activity.mine.download.DownloadChapterManagerActivity;
import com.talrivel.zhongkaopai.ui.activity.mine.download.DownloadManagerActivity1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** Downloads from the player (batch panel, quality choice), the cache list's progress and deleting a cached lesson. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDownloadTest {

    @Before
    public void signIn() {
        // Clears before as well as after, so a download left by another test class in the same JVM
        // cannot add to the counts asserted below.
        clearDownloads();
        // Reset comes before the user lookup, so the user and the token come from the freshly
        // reset store.
        ServerRule.reset();
        // The test server issues the token for the user stored under this phone, and TokenManager
        // holds it before any screen opens.
        String token = ServerRule.server().issueToken(ServerRule.server().store().find("users", "phone", "13800000001"));
        TokenManager.INSTANCE.updateToken(token);
    }

    /** The download manager and its database live for the whole JVM: empty both, as clearing the cache does. */
    @After
    public void clearDownloads() {
        Context context = RuntimeEnvironment.getApplication();
        // Removes the downloaded files; the database rows are emptied separately below.
        AliyunDownloadManager.getInstance(context).deleteAllFile();
        // The database is created before the provider is asked for its records.
        DatabaseManager.getInstance().createDataBase(context);
        ArrayList<AlivcDownloadMediaInfo> all = new ArrayList<>();
        // Each stored record is wrapped in AlivcDownloadMediaInfo because deleteAllDownloadInfo
        // takes a list of that type, not the manager's type.
        for (AliyunDownloadMediaInfo info : DownloadDataProvider.getSingleton(context).getAllDownloadMediaInfo()) {
            all.add(new AlivcDownloadMediaInfo(info));
        }
        DownloadDataProvider.getSingleton(context).deleteAllDownloadInfo(all);
    }

    private static VideoPlayerActivity openChapter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("mChapterId", "201");
        // setup() runs create, start and resume, so the layout exists and the first requests have
        // been sent when it returns.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        AliyunVodPlayerView playerView = player.findViewById(R.id.video_view);
        // Later clicks assume the chapter has loaded, and the player view's current media info is
        // the signal waited on.
        ServerRule.await(() -> playerView.getCurrentMediaInfo() != null);
        return player;
    }

    /**
     * Reads the text of the view with this id inside one row; it throws if that view is missing or
     * is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theBatchPanelDownloadsEveryLessonSelected() {
        VideoPlayerActivity player = openChapter();

        // iv_download opens the batch panel, which is checked by fl_content_download becoming
        // visible.
        player.findViewById(R.id.iv_download).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.fl_content_download).getVisibility());
        // Select-all changes its own label to 取消全选, which confirms every lesson is selected before
        // the download starts.
        player.findViewById(R.id.tv_all_select).performClick();
        assertEquals("取消全选", ((TextView) player.findViewById(R.id.tv_all_select)).getText().toString());
        player.findViewById(R.id.tv_download).performClick();

        DownloadView inPlayer = player.findViewById(R.id.download_view);
        // Waits until three records exist, one for each lesson of the chapter, vid3001 to vid3003.
        ServerRule.awaitOnClock(() -> inPlayer.getAllDownloadMediaInfo().size() == 3);
        // The vids go into a set, so the check ignores the order in which downloads finish.
        Set<String> vids = new HashSet<>();
        for (AlivcDownloadMediaInfo item : inPlayer.getAllDownloadMediaInfo()) {
            vids.add(item.getAliyunDownloadMediaInfo().getVid());
            // isFile checks that the save path holds a real file, not only a record.
            assertTrue(new File(item.getAliyunDownloadMediaInfo().getSavePath()).isFile());
        }
        assertEquals(Set.of("vid3001", "vid3002", "vid3003"), vids);
    }

    @Test
    public void theMorePanelDownloadsTheQualityChosen() {
        // Storage read and write are granted before the player opens; only this test goes through
        // the more menu's download entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPlayerActivity player = openChapter();

        // 更多 is found by its text inside the player view; its dialog's 下载 item leads to the
        // quality choice.
        CoursePlayerTest.withText(player.findViewById(R.id.video_view), "更多").performClick();
        CoursePlayerTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载").performClick();
        // The choice dialog appears later, so the wait ends only when the newest dialog is a
        // DownloadChoiceDialog rather than the more menu.
        ServerRule.awaitOnClock(() -> ShadowDialog.getLatestDialog() instanceof DownloadChoiceDialog);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        // Picks LD; the finished record below must carry that quality and the first lesson's vid.
        CoursePlayerTest.withText(choice.getWindow().getDecorView(), "下载 LD").performClick();

        DownloadView inPlayer = player.findViewById(R.id.download_view);
        ServerRule.awaitOnClock(() -> inPlayer.getAllDownloadMediaInfo().size() == 1);
        AliyunDownloadMediaInfo done = inPlayer.getAllDownloadMediaInfo().get(0).getAliyunDownloadMediaInfo();
        assertEquals("vid3001", done.getVid());
        assertEquals("LD", done.getQuality());
        assertTrue(new File(done.getSavePath()).isFile());

        // 我的缓存 counts it in its lesson's chapter
        RecyclerView chapters = Robolectric.buildActivity(DownloadChapterManagerActivity.class).setup().get()
                .findViewById(R.id.mRecyclerView);
        // A freshly built cache chapter list must show exactly one chapter row for the one
        // downloaded lesson.
        ServerRule.await(() -> chapters.getAdapter().getItemCount() == 1);
        // tv_title is read from the player library's R, not the app's, because that is the id the
        // row holds.
        assertEquals("初三数学·二次函数", text(CoursePlayerTest.row(chapters, 0), com.aliyun.playercore.R.id.tv_title));
        assertEquals("已缓存1课时", text(CoursePlayerTest.row(chapters, 0), R.id.tv_status));
    }

    @Test
    public void theCacheListFollowsAChaptersDownloadToItsEnd() {
        VideoPlayerActivity player = openChapter();
        // Row 0's iv_play downloads that single lesson directly, without the batch panel.
        CoursePlayerTest.row(player.findViewById(R.id.mVideoRecyclerView), 0).findViewById(R.id.iv_play).performClick();
        DownloadView inPlayer = player.findViewById(R.id.download_view);
        // Waits only until the download is under way, so the cache screen below opens while it is
        // still running.
        ServerRule.await(() -> inPlayer.getDownloadMediaInfo().size() == 1);

        DownloadChapterManagerActivity cache = Robolectric.buildActivity(DownloadChapterManagerActivity.class).setup().get();
        RecyclerView chapters = cache.findViewById(R.id.mRecyclerView);
        ServerRule.await(() -> chapters.getAdapter().getItemCount() == 1);
        // Nothing has finished yet, so the chapter shows 已缓存0课时 before any progress arrives.
        assertEquals("已缓存0课时", text(CoursePlayerTest.row(chapters, 0), R.id.tv_status));

        // The row then switches to 正在下载 as progress arrives, and by then its progress bar must be
        // above zero.
        ServerRule.awaitOnClock(() -> "正在下载".equals(text(CoursePlayerTest.row(chapters, 0), R.id.tv_status)));
        ProgressBar bar = CoursePlayerTest.row(chapters, 0).findViewById(R.id.progress_download_video);
        assertTrue(bar.getProgress() > 0);
        // At the end the status reads 已完成 and the bar is hidden with INVISIBLE, not GONE.
        ServerRule.awaitOnClock(() -> "已完成".equals(text(CoursePlayerTest.row(chapters, 0), R.id.tv_status)));
        assertEquals(View.INVISIBLE, CoursePlayerTest.row(chapters, 0).findViewById(R.id.progress_download_video).getVisibility());

        // finished while the cache list was in front: its lessons list it as cached
        CoursePlayerTest.row(chapters, 0).performClick();
        // Robolectric records the activity started by the row click without running it, so the
        // intent is taken from the shadow and built here.
        DownloadManagerActivity1 lessons = Robolectric.buildActivity(DownloadManagerActivity1.class,
                shadowOf(cache).getNextStartedActivity()).setup().get();
        DownloadView listed = lessons.findViewById(R.id.download_view);
        // The finished lesson must appear once in getDownloadMediaInfo and once in
        // getAllDownloadMediaInfo of the lesson list.
        ServerRule.await(() -> listed.getDownloadMediaInfo().size() == 1);
        assertEquals(1, listed.getAllDownloadMediaInfo().size());
    }

    @Test
    public void theChaptersLessonListFollowsADownloadToItsEnd() {
        VideoPlayerActivity player = openChapter();
        // Row 1 is the second lesson, vid3002, so this follows a download of a lesson other than
        // row 0.
        CoursePlayerTest.row(player.findViewById(R.id.mVideoRecyclerView), 1).findViewById(R.id.iv_play).performClick();
        DownloadView inPlayer = player.findViewById(R.id.download_view);
        ServerRule.await(() -> inPlayer.getDownloadMediaInfo().size() == 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadManagerActivity1.class);
        // Opens the lesson list directly for chapter 201 with the same extra name the player uses,
        // not through the cache screen.
        intent.putExtra("mChapterId", "201");
        DownloadManagerActivity1 lessons = Robolectric.buildActivity(DownloadManagerActivity1.class, intent).setup().get();
        DownloadView listed = lessons.findViewById(R.id.download_view);
        ServerRule.await(() -> listed.getDownloadMediaInfo().size() == 1);
        // The row's label must reach 下载中 50% partway through, which shows the list updating while
        // the player keeps downloading.
        ServerRule.awaitOnClock(() -> CoursePlayerTest.withText(listed, "下载中 50%") != null);
        ServerRule.awaitOnClock(() -> listed.getAllDownloadMediaInfo().size() == 1);
        assertEquals("vid3002", listed.getAllDownloadMediaInfo().get(0).getAliyunDownloadMediaInfo().getVid());
    }

    @Test
    public void aCachedLessonDeletedInItsChapterLeavesNoFileNorRecord() {
        VideoPlayerActivity player = openChapter();
        CoursePlayerTest.row(player.findViewById(R.id.mVideoRecyclerView), 0).findViewById(R.id.iv_play).performClick();
        DownloadView inPlayer = player.findViewById(R.id.download_view);
        // Waits until the lesson has finished, so its file exists and can be checked for removal
        // later.
        ServerRule.awaitOnClock(() -> inPlayer.getAllDownloadMediaInfo().size() == 1);
        File file = new File(inPlayer.getAllDownloadMediaInfo().get(0).getAliyunDownloadMediaInfo().getSavePath());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadManagerActivity1.class);
        intent.putExtra("mChapterId", "201");
        DownloadManagerActivity1 lessons = Robolectric.buildActivity(DownloadManagerActivity1.class, intent).setup().get();
        DownloadView listed = lessons.findViewById(R.id.download_view);
        ServerRule.await(() -> listed.getAllDownloadMediaInfo().size() == 1);
        // The row is the parent of the lesson's title text, and its first child is taken as the
        // selection CheckBox.
        View row = (View) CoursePlayerTest.withText(listed, "抛物线的画法").getParent();
        ((CheckBox) ((ViewGroup) row).getChildAt(0)).setChecked(true);
        // 删除 asks for confirmation, and tv_confirm_sure in the newest dialog confirms it.
        CoursePlayerTest.withText(listed, "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_sure).performClick();

        // Checked right after the click with no wait, so the deletion must be complete by the time
        // the confirm click returns.
        assertTrue(listed.getDownloadMediaInfo().isEmpty());
        assertFalse(file.exists());
        DownloadChapterManagerActivity cache = Robolectric.buildActivity(DownloadChapterManagerActivity.class).setup().get();
        // With the last record gone, a freshly built cache screen shows its ly_tips view and lists
        // no chapter.
        ServerRule.await(() -> cache.findViewById(R.id.ly_tips).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) cache.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }
}
