package com.talrivel.zhongkaopai.ui.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
}
