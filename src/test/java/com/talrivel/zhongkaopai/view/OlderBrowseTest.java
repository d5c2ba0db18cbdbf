/*
 * Walks the browsing screens: start and guide, the main tabs with course and article lists and
 * their filter popups, the update offer and its download service, search with hot words and
 * history, article detail, and course detail with favorites and comments. The helpers supply what
 * these checks need beyond Robolectric's defaults. next() skips started intents that have no
 * component, and layout() gives a view a 1000x2000 measure and layout pass so lists create their
 * rows. popup() reads a fragment's private PopupWindow by reflection, and fragment() finds a shown
 * fragment or a child of any fragment. setUp signs in user 1 through the preferences, and tearDown
 * closes a course detail controller if one was built.
 */
package com.talrivel.zhongkaopai.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.ServerRule;
import com.talrivel.zhongkaopai.common.UpdateService;
import com.talrivel.zhongkaopai.view.activity.CourseDetailActivity;
import com.talrivel.zhongkaopai.view.activity.GuideActivity;
import com.talrivel.zhongkaopai.view.activity.InfoDetailActivity;
import com.talrivel.zhongkaopai.view.activity.MainActivity;
import com.talrivel.zhongkaopai.view.activity.SearchActivity;
import com.talrivel.zhongkaopai.view.activity.StartActivity;
import com.talrivel.zhongkaopai.view.fragment.CourseDiscussFragment;
import com.talrivel.zhongkaopai.view.fragment.CourseFragment;
import com.talrivel.zhongkaopai.view.fragment.CourseInfoFragment;
import com.talrivel.zhongkaopai.view.fragment.InfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import standin.server.StandInServer;

/** The older part's start, tabs, articles, search and course detail against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OlderBrowseTest {

    private StandInServer server;
    /**
     * Kept in a field so tearDown can close it even when the test fails part way.
     */
    private ActivityController<?> detail;

    @Before
    public void setUp() {
        server = ServerRule.server();
        ServerRule.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("my_sp", Context.MODE_PRIVATE)
                .edit().putString("user_id", "1").commit();
    }

    @After
    public void tearDown() {
        ServerRule.await(() -> true); // runs ButterKnife's pending click re-enable before the looper is reset
        if (detail != null) {
            ServerRule.close(detail); // its presenter would answer the next test's course posts on the RxBus
        }
    }

    /** The next screen started (skipping the permission request). */
    private static Intent next(Activity a) {
        // Loops past queued intents whose component is null; returns null once the queue is empty.
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() == null) {
            i = Shadows.shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    private static int count(RecyclerView list) {
        // Counts the adapter's data rather than child views, so it works whether or not the list
        // has been laid out; the adapter must be a BaseQuickAdapter or the cast fails.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static void layout(View v) {
        // RecyclerView creates rows only during layout, so a list must go through this pass before
        // findViewHolderForAdapterPosition can return a row.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 2000);
    }

    private static void clickRow(RecyclerView list, int position) {
        layout(list);
        // Throws a NullPointerException if the row at that position does not fit in the 2000-pixel
        // height and so has no holder.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static PopupWindow popup(Fragment f, String field) throws Exception {
        // getDeclaredField looks only at the fragment's own class, so the field must be declared
        // there and not in a superclass.
        Field p = f.getClass().getDeclaredField(field);
        p.setAccessible(true);
        return (PopupWindow) p.get(f);
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A top-level match counts only if it is not hidden, so among tab fragments of the
            // same class the shown one wins; child fragments match whether hidden or not and are
            // checked after their parent.
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        return null;
    }

    @Test
    public void startGoesThroughTheGuideOnceThenToTheMainTabs() throws Exception {
        // Granting the storage permission up front lets the start screen skip asking and move on.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advancing the main looper by 3 seconds lets the start screen's delayed move to the next
        // screen run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(GuideActivity.class.getName(), next(start).getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Laid out before and after jumping to page index 2, the third page, so that page and its
        // btn_go exist when clicked.
        layout(guide.getWindow().getDecorView());
        ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        layout(guide.getWindow().getDecorView());
        guide.findViewById(R.id.btn_go).performClick();
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());

        // the guide is shown on the first start only
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Same 3-second wait; this second start must lead straight to MainActivity.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void startKeepsTheSignedInUserForTheProfileTab() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the start screen runs here; the user_id stored in setUp must still hold afterward
        // so the profile tab can load the user.
        Robolectric.buildActivity(StartActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        // Lets the tab switch and its loading run before fragment() searches for the profile page.
        ServerRule.await(() -> true);
        View my = fragment(main, com.talrivel.zhongkaopai.view.fragment.MyFragment.class).getView();
        ServerRule.await(() -> "小明".equals(((TextView) my.findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void mainTabsListCoursesByTypeAndGradeArticlesByKindAndTheProfile() throws Exception {
        // signed in: setUp stores the sid as the login would
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first visible CourseFragment is the default tab's.
        CourseFragment sync = fragment(main, CourseFragment.class);
        RecyclerView courses = sync.getView().findViewById(R.id.view_main);
        ServerRule.await(() -> count(courses) == 2);
        assertEquals("同步课程", ((TextView) sync.getView().findViewById(R.id.tv_title)).getText().toString());

        // grade filter 初二 leaves the physics course
        sync.getView().findViewById(R.id.layout_level).performClick();
        // popupOne is filled in by the level click; row 2 of its list is the grade filter named
        // above.
        RecyclerView grades = popup(sync, "popupOne").getContentView().findViewById(R.id.recycle_view);
        clickRow(grades, 2);
        // The filter re-queries the list, and the count drops from 2 to 1.
        ServerRule.await(() -> count(courses) == 1);
        assertEquals("初二物理：声现象", ((com.talrivel.zhongkaopai.model.bean.CourseListBean)
                ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getData().get(0)).getName());

        main.findViewById(R.id.tab_link).performClick();
        ServerRule.await(() -> true);
        // The link tab reuses the CourseFragment class; fragment() skips the hidden instance and
        // returns the one now shown.
        CourseFragment link = fragment(main, CourseFragment.class);
        RecyclerView linkCourses = link.getView().findViewById(R.id.view_main);
        ServerRule.await(() -> count(linkCourses) == 1);
        assertEquals("衔接课程", ((TextView) link.getView().findViewById(R.id.tv_title)).getText().toString());

        main.findViewById(R.id.tab_info).performClick();
        ServerRule.await(() -> true);
        InfoFragment info = fragment(main, InfoFragment.class);
        RecyclerView articles = info.getView().findViewById(R.id.view_main);
        ServerRule.await(() -> count(articles) == 3);
        layout(articles);
        // After a 2000-pixel layout, position 2 has a holder, so all three rows fit on screen.
        assertTrue(articles.findViewHolderForAdapterPosition(2) != null); // rows as high as their content
        // the kind 学习方法 lists its two articles
        info.getView().findViewById(R.id.image_kind).performClick();
        // The popup field stays null until the kind click's work builds it; a lambda here cannot
        // throw checked exceptions, so a reflection failure is rethrown as an AssertionError.
        ServerRule.await(() -> {
            try {
                return popup(info, "popupWindow") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        RecyclerView kinds = popup(info, "popupWindow").getContentView().findViewById(R.id.recycle_view);
        clickRow(kinds, 2);
        ServerRule.await(() -> count(articles) == 2);

        main.findViewById(R.id.tab_my).performClick();
        ServerRule.await(() -> true);
        View my = fragment(main, com.talrivel.zhongkaopai.view.fragment.MyFragment.class).getView();
        ServerRule.await(() -> "小明".equals(((TextView) my.findViewById(R.id.tv_name)).getText().toString()));
        my.findViewById(R.id.layout_collect).performClick();
        // The class is compared by its name string, as it is not imported here.
        assertEquals("com.talrivel.zhongkaopai.view.activity.MyCollectActivity",
                next(main).getComponent().getClassName());
    }

    @Test
    public void mainOffersTheNewerVersionAndItsServiceDownloadsIt() {
        String url = server.baseUrl() + "/download/Z_Reading2.apk";
        // A versionCode of 2 in the server's appVersion object brings up the update dialog checked
        // below, and androidUrl is the file the download should fetch.
        server.store().object("appVersion").addProperty("versionCode", 2);
        server.store().object("appVersion").addProperty("androidUrl", url);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's work run, which starts UpdateService.
        ServerRule.await(() -> true);

        // Robolectric only records started services, so the UpdateService intent is picked from
        // that record and the service is built and started by hand.
        Intent start = Shadows.shadowOf(main).getAllStartedServices().stream()
                .filter(i -> UpdateService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        // startCommand is called with flags 0 and start id 1.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        DownloadManager.Request request = Shadows.shadowOf(
                (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(url, Shadows.shadowOf(request).getUri().toString());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "2131558429.apk").getPath(), Shadows.shadowOf(request).getDestination().getPath());
        // the system's download manager tells of the finished download
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // Delivers the completion broadcast for download id 0, the id of the only request; the
        // service must then have stopped itself.
        ServerRule.await(() -> true);
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndClearsIt() {
        // The search_type extra is set to 1 for this first search screen; the second one below is
        // opened without it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_type", 1)).setup().get();
        RecyclerView hot = search.findViewById(R.id.hot_recycler_view);
        RecyclerView history = search.findViewById(R.id.history_recycler_view);
        RecyclerView results = search.findViewById(R.id.result_recycler_view);
        ServerRule.await(() -> count(hot) == 3);
        assertEquals(0, count(history));

        clickRow(hot, 0); // 数学
        // The results adapter may be unset until a search runs, so it is checked for null before
        // counting.
        ServerRule.await(() -> results.getAdapter() != null && count(results) == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        clickRow(results, 0);
        Intent open = next(search);
        assertEquals(CourseDetailActivity.class.getName(), open.getComponent().getClassName());
        // Course id 101 is also the course the detail test opens.
        assertEquals(101, open.getIntExtra("course_id", 0));

        search.onBackPressed();
        // A new search screen opened without extras must still show the word searched before,
        // loaded from the server.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history2 = again.findViewById(R.id.history_recycler_view);
        ServerRule.await(() -> count(history2) == 1);
        again.findViewById(R.id.tv_clear_history).performClick();
        ServerRule.await(() -> count(history2) == 0);
        // Clearing the history also empties the server's oldSearch table.
        assertTrue(server.store().table("oldSearch").size() == 0);
    }

    @Test
    public void articleDetailShowsThePageAndShares() {
        // Gson builds the bean from JSON with only id and caption set.
        com.talrivel.zhongkaopai.model.bean.InfoBean.InfoListBean article =
                new com.google.gson.Gson().fromJson("{\"id\":201,\"caption\":\"今年中考体育分值调整\"}",
                        com.talrivel.zhongkaopai.model.bean.InfoBean.InfoListBean.class);
        InfoDetailActivity a = Robolectric.buildActivity(InfoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity.class).putExtra("info", article)).setup().get();
        android.webkit.WebView web = findWeb(a.findViewById(R.id.view_main));
        // The page URL is built from the article id, so it ends with 201.html.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("/201.html"));
        ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        // The share action opens a dialog, which must be showing.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first search of the view tree for the first WebView; returns null if there is none.
     */
    private static android.webkit.WebView findWeb(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void courseDetailCollectsALessonAndPostsAComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("course_id", 101);
        detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        CourseDetailActivity a = (CourseDetailActivity) detail.get();
        // The title appears once the course loads, so the screen is ready before its fragments are
        // used.
        ServerRule.await(() -> "初一数学：有理数".equals(((TextView) a.findViewById(R.id.tv_title)).getText().toString()));
        CourseInfoFragment info = fragment(a, CourseInfoFragment.class);

        info.getView().findViewById(R.id.image_collect).performClick();
        ServerRule.await(() -> server.store().table("oldFavorites").size() == 1);
        // Collecting records the lesson's catalog id, 10111, as the only row in oldFavorites.
        assertEquals(10111, server.store().table("oldFavorites").get(0).getAsJsonObject().get("courseCatalogId").getAsInt());
        // The icon's tag becomes 1 once collected, so the second click removes the favorite.
        ServerRule.await(() -> Integer.valueOf(1).equals(info.getView().findViewById(R.id.image_collect).getTag()));
        info.getView().findViewById(R.id.image_collect).performClick();
        ServerRule.await(() -> server.store().table("oldFavorites").size() == 0);

        // A layout pass lets the detail's pages create the discussion fragment.
        layout(a.getWindow().getDecorView());
        ServerRule.await(() -> fragment(a, CourseDiscussFragment.class) != null);
        CourseDiscussFragment discuss = fragment(a, CourseDiscussFragment.class);
        ((EditText) discuss.getView().findViewById(R.id.et_content)).setText("讲得很清楚");
        discuss.getView().findViewById(R.id.image_commit).performClick();
        RecyclerView comments = discuss.getView().findViewById(R.id.view_main);
        // The posted comment shows as the list's only row, and then the success toast is checked.
        ServerRule.await(() -> count(comments) == 1);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
    }
}
