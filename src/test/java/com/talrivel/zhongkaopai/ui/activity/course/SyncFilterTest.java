package com.talrivel.zhongkaopai.ui.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrivel.zhongkaopai.ServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sync course list's drop-down filters. */
@RunWith(RobolectricTestRunner.class)
public class SyncFilterTest {

    @Before
    public void reset() {
        ServerRule.reset();
    }

    private static RecyclerView taggedList(View view, Object tag) {
        if (view instanceof RecyclerView && tag.equals(view.getTag())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = taggedList(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void choosingAGradeListsOnlyThatGradesCourses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncFragmentActivity.class);
        intent.putExtra("title", "同步课程");
        SyncFragmentActivity activity = Robolectric.buildActivity(SyncFragmentActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        ServerRule.await(() -> CoursePlayerTest.withText(screen, "初二英语·现在完成时") != null);

        CoursePlayerTest.withText(screen, "年级").performClick();
        RecyclerView grades = taggedList(screen, 1);
        ServerRule.await(() -> grades.getAdapter().getItemCount() == 4);
        CoursePlayerTest.row(grades, 3).performClick();
        ServerRule.await(() -> CoursePlayerTest.withText(screen, "初二英语·现在完成时") == null);

        assertEquals("3", ServerRule.lastRequest("/app/v2/course/courseChapterList").param("gradeId"));
        assertNotNull(CoursePlayerTest.withText(screen, "初三数学·二次函数"));
        assertNull(CoursePlayerTest.withText(screen, "年级"));
    }
}
