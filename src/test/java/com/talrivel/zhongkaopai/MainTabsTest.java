/*
 * Each test starts MainActivity against the local ServerRule server, after seeding or editing the
 * server's store. It then waits with ServerRule.await for asynchronous replies before it asserts.
 * setUp resets the server and grants phone and storage permissions ahead of each start, and
 * tearDown clears the token. Tests without a login wait for the sign-out toast. The search test
 * closes the course screen it opened. Both steps keep late replies away from later tests.
 */
package com.talrivel.zhongkaopai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrivel.zhongkaopai.helper.TokenManager;
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences;
import com.talrivel.zhongkaopai.mvp.model.bean.UserBean;
import com.talrivel.zhongkaopai.ui.activity.MainActivity;
import com.talrivel.zhongkaopai.view.activity.CourseDetailActivity;
import com.talrivel.zhongkaopai.view.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen: the tabs the server's switch asks for, and the home and mine tabs' data. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() {
        // Runs first in each test's setup, ahead of any store edits the test makes.
        ServerRule.reset();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // TokenManager is a Kotlin object shared by every test, so a token issued in one test
        // would otherwise still be set in the next.
        TokenManager.INSTANCE.clearToken();
    }

    private static MainActivity startMain() {
        // setup() takes the activity through create, start and resume before the tab wait below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("joinToken", ""))
                .setup().get();
        // Waits until the tab layout holds at least one tab, so callers can count or click tabs
        // right away.
        ServerRule.await(() -> ((CommonTabLayout) main.findViewById(R.id.tab_layout)).getTabCount() > 0);
        return main;
    }

    /**
     * Without a login, Mine's user info answers 请先登录 and Mine clears the token. The test waits
     * for that answer to be handled, as a late one would clear the next test's login.
     */
    private static void awaitMineSignedOut() {
        ServerRule.await(() -> ShadowToast.showedToast("请先登录"));
        // Clearing the recorded toasts keeps the next wait for the same text from passing on this
        // toast; the tab-count test waits twice.
        ShadowToast.reset();
    }

    @Test
    public void fiveTabsWhenTheServerShowsTheVipAreaAndFourWhenNot() {
        // The switch is stored as a string; per the assertions, 1 gives five tabs and 0 gives
        // four.
        ServerRule.server().store().object("switches").addProperty("isHideApple", "1");
        assertEquals(5, ((CommonTabLayout) startMain().findViewById(R.id.tab_layout)).getTabCount());
        awaitMineSignedOut();

        // The same switch row is edited again, and a second MainActivity is started alongside the
        // first.
        ServerRule.server().store().object("switches").addProperty("isHideApple", "0");
        assertEquals(4, ((CommonTabLayout) startMain().findViewById(R.id.tab_layout)).getTabCount());
        awaitMineSignedOut();
    }

    @Test
    public void homeShowsTheRecommendedCourses() {
        JsonObject chapter = new JsonObject();
        chapter.addProperty("id", "9901");
        chapter.addProperty("courseChapterName", "初三化学·酸碱盐");
        chapter.addProperty("typeId", 1);
        chapter.addProperty("viewCount", 999999);
        ServerRule.server().store().insert("courseChapters", chapter);

        MainActivity main = startMain();
        ServerRule.await(() -> Texts.shown(main).contains("初三化学·酸碱盐"));
        awaitMineSignedOut();
    }

    @Test
    public void mineShowsTheLoggedInName() {
        JsonObject user = ServerRule.server().store().find("users", "userId", "10001");
        // The token is set before the activity is built, so its first requests already carry it.
        TokenManager.INSTANCE.updateToken(ServerRule.server().issueToken(user));

        MainActivity main = startMain();
        CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
        // The tab layout's first child holds the tab views, and the last of them is clicked.
        ViewGroup tabViews = (ViewGroup) tabs.getChildAt(0);
        tabViews.getChildAt(tabs.getTabCount() - 1).performClick();
        // Idling the main looper runs the tab switch before the wait for the name.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ServerRule.await(() -> user.get("name").getAsString().equals(
                ((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        // isShown also requires every ancestor to be visible, so the name is on the visible page
        // and not only filled in.
        assertTrue(main.findViewById(R.id.tv_name).isShown());
    }

    @Test
    public void homeQuestionCenterSendsTheCardNumberOverHttps() {
        JsonObject user = ServerRule.server().store().find("users", "userId", "10001");
        TokenManager.INSTANCE.updateToken(ServerRule.server().issueToken(user));
        // The token and the locally stored account both come from the same store user.
        AccountSharedPreferences.Companion.getInstance().updateAccountData(new Gson().fromJson(user, UserBean.class));

        MainActivity main = startMain();
        ServerRule.await(() -> main.findViewById(R.id.home_header6) != null);
        main.findViewById(R.id.home_header6).performClick();

        // The click starts a wrapping intent, and the browser intent is unwrapped from its
        // EXTRA_INTENT.
        Intent browser = Shadows.shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https", browser.getData().getScheme());
        assertEquals("20260001", browser.getData().getQueryParameter("username"));
    }

    @Test
    public void homeSearchBarFindsTheServersCoursesAndOpensOne() {
        H5SupportKt.signInUser("10001");
        MainActivity main = startMain();
        ServerRule.await(() -> AccountSharedPreferences.Companion.getInstance().getAccountData() != null);
        main.findViewById(R.id.mSearchView).performClick();
        // Robolectric only records the launch, so the test builds SearchActivity itself from this
        // intent.
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("数学");
        search.findViewById(R.id.tv_right).performClick();
        RecyclerView results = search.findViewById(R.id.result_recycler_view);
        ServerRule.await(() -> results.getAdapter().getItemCount() == 1);
        // The search must also be saved to the oldSearch table under the signed-in user's id.
        assertEquals("10001", ServerRule.server().store().table("oldSearch").get(0).getAsJsonObject().get("userId").getAsString());
        // The list is measured and laid out by hand at 1000 by 2000, because
        // findViewHolderForAdapterPosition returns null until a layout pass has made a holder for
        // position 0.
        results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1000, 2000);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The course screen is built from the intent that the result click recorded.
        ActivityController<CourseDetailActivity> detail = Robolectric.buildActivity(CourseDetailActivity.class,
                Shadows.shadowOf(search).getNextStartedActivity()).setup();
        ServerRule.await(() -> "初一数学：有理数".equals(((TextView) detail.get().findViewById(R.id.tv_title)).getText().toString()));
        ServerRule.close(detail); // its presenter would answer later tests' course posts on the RxBus
    }

    @Test
    public void mineLaysOutEveryRowOfTheTeachersHub() {
        H5SupportKt.signIn("13800000002");

        MainActivity main = startMain();
        CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tabs.getTabCount() - 1).performClick();
        ServerRule.await(() -> Texts.shown(main).contains("作业管理"));
        // Checked without a wait, so this row must already be shown once 作业管理 is.
        assertTrue(Texts.shown(main).contains("学习统计"));
    }
}
