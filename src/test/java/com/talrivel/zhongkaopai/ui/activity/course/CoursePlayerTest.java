package com.talrivel.zhongkaopai.ui.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.aliyun.playercore.widget.AliyunVodPlayerView;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.helper.TokenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Request;

/** Watching a chapter: the course list, the play auth and the player, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {

    @Before
    public void signIn() {
        ServerRule.reset();
        String token = ServerRule.server().issueToken(ServerRule.server().store().find("users", "phone", "13800000001"));
        TokenManager.INSTANCE.updateToken(token);
    }

    static VideoPlayerActivity openChapter(String chapterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("isLocal", false);
        intent.putExtra("mChapterId", chapterId);
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        AliyunVodPlayerView player = activity.findViewById(R.id.video_view);
        ServerRule.await(() -> player.getCurrentMediaInfo() != null);
        return activity;
    }

    @Test
    public void openingAChapterPlaysItsFirstLessonWithThePlayAuthOfTheServer() {
        VideoPlayerActivity activity = openChapter("201");

        Request auth = ServerRule.lastRequest("/app/v2/course/getCoursePlayAuth");
        assertNotNull(auth);
        assertEquals("vid3001", auth.param("videoCode"));
        AliyunVodPlayerView player = activity.findViewById(R.id.video_view);
        assertEquals("vid3001", player.getCurrentMediaInfo().getVideoId());
        assertEquals(AliyunVodPlayerView.STATE_STARTED, player.getPlayerState());
        assertEquals("初三数学·二次函数", ((TextView) activity.findViewById(R.id.tv_chapter)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.mVideoRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aNoteWrittenOnTheLessonIsSavedAndListed() {
        VideoPlayerActivity activity = openChapter("201");

        ((EditText) activity.findViewById(R.id.ed_note)).setText("顶点公式要记牢");
        activity.findViewById(R.id.btn_note).performClick();
        ServerRule.await(() -> ServerRule.lastRequest("/app/v2/course/queryCourseNote") != null);

        assertEquals("3001", ServerRule.lastRequest("/app/v2/user/addUserCourseNote").param("courseId"));
        RecyclerView notes = activity.findViewById(R.id.mNoteRecyclerView);
        assertEquals(1, notes.getAdapter().getItemCount());
        assertEquals("顶点公式要记牢", ((TextView) row(notes, 0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theHeartOfALessonCollectsIt() {
        VideoPlayerActivity activity = openChapter("201");

        RecyclerView list = activity.findViewById(R.id.mVideoRecyclerView);
        row(list, 1).findViewById(R.id.iv_collect).performClick();
        ServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, ServerRule.server().store().where("courseCollections", "courseId", "3002").size());
        assertEquals(Integer.valueOf(1), ((com.talrivel.zhongkaopai.ui.adapter.CoursePlayListAdapter) list.getAdapter()).getMData().get(1).isCollection());
    }
}
