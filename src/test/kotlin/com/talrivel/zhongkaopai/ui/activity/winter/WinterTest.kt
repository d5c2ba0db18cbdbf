/*
 * Robolectric tests of the winter check-in screens against the ServerRule server. setUp resets the
 * server and signs in each time, and tearDown signs out. punched seeds punch records straight into
 * the server's store, so a test fixes each user's count before the screen loads. text passes
 * expected strings through Html.fromHtml, so they compare equal to what the TextView shows once
 * markup is stripped. Each test waits on the count text, the clock label or the row count before
 * it asserts.
 */
package com.talrivel.zhongkaopai.ui.activity.winter

import android.text.Html
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.signIn
import com.talrivel.zhongkaopai.ui.activity.course.SyncFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The winter check-in: punch, the count and rank it gives, the activity rows and the ranking page. */
@RunWith(RobolectricTestRunner::class)
class WinterTest {

    @Before
    fun setUp() {
        ServerRule.server()
        ServerRule.reset()
        signIn("13800000001")
    }

    @After
    fun tearDown() {
        TokenManager.clearToken()
    }

    /**
     * Inserts one punchCards row per day for the user. The %02d format pads the day, so days = 5
     * gives days 01 through 05 of one month.
     */
    private fun punched(userId: String, days: Int) {
        for (d in 1..days) {
            val row = JsonObject()
            row.addProperty("userId", userId)
            row.addProperty("date", "2026-01-%02d".format(d))
            ServerRule.server().store().insert("punchCards", row)
        }
    }

    private fun text(html: String) = Html.fromHtml(html).toString()

    @Test
    fun punchCardRaisesTheCountAndRank() {
        // The signed-in user appears as 10001, as the rank URL test shows. With 5 days against
        // 10002's 6, the first text expects rank 2.
        punched("10001", 5)
        punched("10002", 6)
        val winter = Robolectric.buildActivity(WinterActivity::class.java).setup().visible().get()
        val count = winter.findViewById<TextView>(R.id.tvCount)
        ServerRule.await { count.text.isNotEmpty() }
        assertEquals(text("已打卡5天，已上榜，排名2名；请保持，加油，欧力给!"), count.text.toString())

        val clock = winter.findViewById<TextView>(R.id.tvClock)
        // The punch adds a sixth day, tying 10002. The expected text then ranks the user 1, and
        // the button must end up disabled with ivClock shown.
        clock.performClick()
        ServerRule.await { clock.text.toString() == "已打卡" }
        assertEquals(text("已打卡6天，已上榜，排名1名；小主你太棒了，坚持学习会让你越来月越富有哦!"), count.text.toString())
        assertFalse(clock.isEnabled)
        assertEquals(View.VISIBLE, winter.findViewById<View>(R.id.ivClock).visibility)

        val rows = winter.findViewById<RecyclerView>(R.id.mRecordRecyclerView)
        // Waits for all 5 activity rows. The third row's button must open SyncFragmentActivity.
        ServerRule.await { rows.childCount == 5 }
        assertEquals("想了解下学期课程？", rows.getChildAt(2).findViewById<TextView>(R.id.tv_title).text.toString())
        rows.getChildAt(2).findViewById<View>(R.id.tv_btn).performClick()
        assertEquals(SyncFragmentActivity::class.java.name, shadowOf(winter).nextStartedActivity.component!!.className)
    }

    @Test
    fun topicsAreListedWhenTheCountQueryFails() {
        // Undoes setUp's sign-in, so the count query runs signed out.
        TokenManager.clearToken()
        val winter = Robolectric.buildActivity(WinterActivity::class.java).setup().visible().get()
        // The wait below needs both the recorded count request and all 5 rows. The empty count is
        // therefore checked only after the query has really been answered, not merely before it
        // returned.
        val rows = winter.findViewById<RecyclerView>(R.id.mRecordRecyclerView)
        // signed out, the count query is answered "请先登录" and the count stays empty
        ServerRule.await { ServerRule.lastRequest("/app/v2/user/queryUserPunchCardCount") != null && rows.childCount == 5 }
        assertEquals("", winter.findViewById<TextView>(R.id.tvCount).text.toString())
        assertEquals("上学期丢课，落课肿么办？", rows.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun rankOpensTheUsersRankingPage() {
        // The screen is set up without visible(), and the click on tvRank still records the
        // started intent.
        val winter = Robolectric.buildActivity(WinterActivity::class.java).setup().get()
        winter.findViewById<View>(R.id.tvRank).performClick()
        val next = shadowOf(winter).nextStartedActivity
        val rank = Robolectric.buildActivity(WinterRankActivity::class.java, next).setup().get()
        // The shadow WebView keeps the last URL passed to loadUrl. The expected URL carries the
        // signed-in user's id 10001 as userId.
        val url = shadowOf(rank.findViewById<WebView>(R.id.web_rank_detail)).lastLoadedUrl
        assertEquals("https://www.host.example/punchCard?userId=10001", url)
    }
}
