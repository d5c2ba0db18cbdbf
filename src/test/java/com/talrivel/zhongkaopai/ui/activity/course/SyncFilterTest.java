/*
 * Opens the sync course screen, with its title passed as an extra, against ServerRule's server and
 * checks its filters and paging through the requests it sends. The tests pick a grade from the
 * grade drop-down, drag past the end of the list to ask for page 2, serve an empty banner list,
 * and recreate a bridging-course screen to check that it keeps its type. open() waits until a
 * known course title is drawn, so each test starts from a loaded first page. taggedList walks the
 * view tree to find either a drop-down list by its tag or the course list by its adapter.
 */
package com.talrivel.zhongkaopai.ui.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrivel.zhongkaopai.ServerRule;
import standin.server.Store;
import com.talrivel.zhongkaopai.ui.adapter.SyncAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The sync course list's drop-down filters and its paging. */
@RunWith(RobolectricTestRunner.class)
public class SyncFilterTest {

    @Before
    public void reset() {
        ServerRule.reset();
    }

    private static SyncFragmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncFragmentActivity.class);
        intent.putExtra("title", "同步课程");
        SyncFragmentActivity activity = Robolectric.buildActivity(SyncFragmentActivity.class, intent).setup().get();
        // Waiting on a course title means the first page has been shown before any filter is
        // clicked.
        ServerRule.await(() -> CoursePlayerTest.withText(activity.getWindow().getDecorView(), "初二英语·现在完成时") != null);
        return activity;
    }

    /** The RecyclerView tagged so, or (tag null) the one that lists the courses. */
    private static RecyclerView taggedList(View view, Object tag) {
        // Depth-first search: with a tag it matches a RecyclerView whose tag equals that tag, and
        // with null it matches the one whose adapter is a SyncAdapter; it returns the first match
        // in child order, or null.
        if (view instanceof RecyclerView && (tag == null ? ((RecyclerView) view).getAdapter() instanceof SyncAdapter
                : tag.equals(view.getTag()))) {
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
        View screen = open().getWindow().getDecorView();

        CoursePlayerTest.withText(screen, "年级").performClick();
        // The grade drop-down's list carries the Integer tag 1, compared with equals, and holds
        // four grades.
        RecyclerView grades = taggedList(screen, 1);
        ServerRule.await(() -> grades.getAdapter().getItemCount() == 4);
        // Row 3 is the grade that sends gradeId 3; once the list reloads, the second-grade English
        // course is gone.
        CoursePlayerTest.row(grades, 3).performClick();
        ServerRule.await(() -> CoursePlayerTest.withText(screen, "初二英语·现在完成时") == null);

        assertEquals("3", ServerRule.lastRequest("/app/v2/course/courseChapterList").param("gradeId"));
        assertNotNull(CoursePlayerTest.withText(screen, "初三数学·二次函数"));
        // The 年级 label text is also no longer found on the screen after the choice.
        assertNull(CoursePlayerTest.withText(screen, "年级"));
    }

    @Test
    public void draggingPastTheLastCourseAsksForTheNextPageAndSaysItIsTheEnd() {
        RecyclerView courses = taggedList(open().getWindow().getDecorView(), null);
        // One press at y 200, a move up to y 50 held for a second, then release: a drag past the
        // last course that should ask for the next page.
        long t = SystemClock.uptimeMillis();
        courses.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        courses.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 50, 0));
        courses.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 50, 0));
        courses.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, 50, 0));
        // Waits for the 已经到底了 toast, then checks that page 2 was requested and that the list still
        // holds three courses.
        ServerRule.await(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("2", ServerRule.lastRequest("/app/v2/course/courseChapterList").param("pageNo"));
        assertEquals(3, courses.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyBannerListStillLeavesTheCoursesShown() throws Exception {
        // Removes every banner whose bannerType is 2, so the screen's banner request returns an
        // empty list.
        ServerRule.server().store().remove("banners", b -> "2".equals(Store.text(b, "bannerType")));
        open();
        ServerRule.await(() -> ServerRule.lastRequest("/app/v2/common/banner") != null);
        // The sleep and a last await give late reply handling time to run before checking that no
        // toast appeared.
        Thread.sleep(300);
        ServerRule.await(() -> true);

        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void bridgingCoursesKeepTheirTypeWhenTheScreenIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncFragmentActivity.class);
        intent.putExtra("title", "衔接课程");
        ActivityController<SyncFragmentActivity> screen = Robolectric.buildActivity(SyncFragmentActivity.class, intent).setup();
        // Waits for the first list request, so the recreate happens after the screen has loaded
        // with its type.
        ServerRule.await(() -> ServerRule.lastRequest("/app/v2/course/courseChapterList") != null);
        screen.recreate();
        ServerRule.await(() -> CoursePlayerTest.withText(screen.get().getWindow().getDecorView(), "寒暑假") != null);

        // The request made after recreation still sends typeId 2 for the 衔接课程 title.
        assertEquals("2", ServerRule.lastRequest("/app/v2/course/courseChapterList").param("typeId"));
    }
}
