/*
 * Opens the two course list screens against freshly reset server data and checks that server rows
 * reach the screen. The sync list is checked by the typeId it sends and two chapter titles. The
 * topic list, opened as TYPE_COURSE_ZTKC, is checked by its right-hand list holding exactly one
 * item with the expected title. Text lookups use CoursePlayerTest.withText, which needs an exact
 * full-text match.
 */
package com.talrivel.zhongkaopai.ui.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course lists: the sync/bridging list with its filters, and the topic list by subject. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest {

    @Before
    public void reset() {
        // The reset clears the recorded requests, so lastRequest below can only return this test's
        // request.
        ServerRule.reset();
    }

    @Test
    public void theSyncCourseListShowsTheSyncChaptersOfTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncFragmentActivity.class);
        intent.putExtra("title", "同步课程");
        SyncFragmentActivity activity = Robolectric.buildActivity(SyncFragmentActivity.class, intent).setup().get();
        // The wait needs both conditions: the request can be recorded before its answer is drawn,
        // so the title must also be on screen.
        ServerRule.await(() -> ServerRule.lastRequest("/app/v2/course/courseChapterList") != null
                && CoursePlayerTest.withText(activity.getWindow().getDecorView(), "初三数学·二次函数") != null);

        // The sync screen asks for chapters with typeId "1".
        assertEquals("1", ServerRule.lastRequest("/app/v2/course/courseChapterList").param("typeId"));
        assertNotNull(CoursePlayerTest.withText(activity.getWindow().getDecorView(), "初二英语·现在完成时"));
    }

    @Test
    public void theTopicListFiltersBySubject() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class);
        intent.putExtra(SpecialActivity.TYPE_COURSE, SpecialActivity.TYPE_COURSE_ZTKC);
        intent.putExtra("title", "专题课程");
        SpecialActivity activity = Robolectric.buildActivity(SpecialActivity.class, intent).setup().get();
        RecyclerView right = activity.findViewById(R.id.right_list);
        // The test waits for an item count of exactly 1 before checking the title; any other count
        // times out after 30 s.
        ServerRule.await(() -> right.getAdapter().getItemCount() == 1);
        assertNotNull(CoursePlayerTest.withText(activity.getWindow().getDecorView(), "专题·几何辅助线"));
    }
}
