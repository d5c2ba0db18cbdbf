/*
 * Exercises the heart tab's screens against the server held by ServerRule, signed in as
 * 13800000001. Each list test builds its activity visible, waits through list() for the expected
 * number of rows, clicks one row and checks the intent it starts. The FM test then runs the player
 * screen and checks play and pause through MediaPlayerUtil. The article test opens the details
 * screen and reads its fields. The career-report test posts a result, waits for the long image,
 * and reopens the details to find the report offered. tearDown clears the token after every test.
 */
package com.talrivel.zhongkaopai.ui.activity.heart

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.Texts
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import com.talrivel.zhongkaopai.utils.MediaPlayerUtil

/** The heart tab's lists: FM to its player, the harbour and the information centre to an article, the test list. */
@RunWith(RobolectricTestRunner::class)
class HeartScreensTest {

    @Before
    fun setUp() {
        ServerRule.server()
        ServerRule.reset()
        signIn("13800000001")
    }

    @After
    fun tearDown() {
        // Clears the token after each test so that no later test starts signed in.
        TokenManager.clearToken()
    }

    /**
     * Waits until the list holds exactly count child views and returns it; callers build their
     * activity with visible() so that the rows get laid out.
     */
    private fun list(activity: android.app.Activity, count: Int): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        ServerRule.await { list.childCount == count }
        return list
    }

    @Test
    fun fmItemOpensPlayerWithItsRankAndPlayAddress() {
        val fm = Robolectric.buildActivity(HeartFmActivity::class.java).setup().visible().get()
        // Clicks the third of four rows, which must start the player with mId 3.
        list(fm, 4).getChildAt(2).performClick()
        val next = shadowOf(fm).nextStartedActivity
        assertEquals(3, next.getIntExtra("mId", -1))

        val controller = Robolectric.buildActivity(FmPlayerActivity::class.java, next).setup()
        val player = controller.get()
        // The rank text and the play-auth request may arrive in either order, so each is awaited.
        ServerRule.await { player.findViewById<TextView>(R.id.tv_rank).text.isNotEmpty() }
        ServerRule.await { ServerRule.lastRequest("/app/v2/heart/getAudioPlayAuth") != null }
        assertEquals("和父母好好说话", player.findViewById<TextView>(R.id.tv_title).text.toString())
        // Third by plays: 1203, 986, 742, 651.
        assertEquals("排行第3名", player.findViewById<TextView>(R.id.tv_rank).text.toString())
        // The play-auth request must carry the audio code of the item that was opened.
        assertEquals("fm-0003", ServerRule.lastRequest("/app/v2/heart/getAudioPlayAuth").param("audioCode"))

        // Play plays the address the play-auth answer gave; a second tap pauses it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/fm/3.mp3"), ShadowMediaPlayer.MediaInfo(600000, 0))
        // (taps closer than a second apart count once; the address may still be on its way)
        val play = player.findViewById<View>(R.id.iv_play)
        // The click sits inside the condition, so it is retried on each check until the player
        // reports playing.
        ServerRule.await { play.performClick(); MediaPlayerUtil.getInstance().isPlaying() == true }
        // Sleeping 1100 ms clears the one-second window, so the next tap counts as a new tap.
        Thread.sleep(1100)
        play.performClick()
        assertEquals(false, MediaPlayerUtil.getInstance().isPlaying())
        // Takes the player screen through pause, stop and destroy, so it is not left playing into
        // later tests.
        controller.pause().stop().destroy()
    }

    @Test
    fun harbourArticleOpensItsDetails() {
        val harbour = Robolectric.buildActivity(HeartHarborActivity::class.java).setup().visible().get()
        // Opens the second of the two harbour rows.
        list(harbour, 2).getChildAt(1).performClick()
        val next = shadowOf(harbour).nextStartedActivity
        assertEquals(InformationDetailsActivity::class.java.name, next.component!!.className)

        val details = Robolectric.buildActivity(InformationDetailsActivity::class.java, next).setup().get()
        val content = details.findViewById<TextView>(R.id.tv_content)
        ServerRule.await { content.text.isNotEmpty() }
        assertEquals("和同学闹矛盾怎么办", details.findViewById<TextView>(R.id.tv_title).text.toString())
        // Trimmed so that whitespace around the article body does not affect the comparison.
        assertEquals("先冷静，再真诚沟通。", content.text.toString().trim())
        assertEquals("浏览：319人", details.findViewById<TextView>(R.id.tv_viewCount).text.toString())
    }

    @Test
    fun informationCentreListsTheNewsType() {
        val info = Robolectric.buildActivity(InformationActivity::class.java).setup().visible().get()
        list(info, 1)
        assertTrue(Texts.shown(info).contains("中考报名时间公布"))
        // The list request must be sent with typeId 0.
        assertEquals("0", ServerRule.lastRequest("/app/v2/information/queryInformationList").param("typeId"))
    }

    @Test
    fun testListItemOpensThatTestsDetails() {
        val tests = Robolectric.buildActivity(HeartTestListActivity::class.java).setup().visible().get()
        // Clicking the second of two tests must start the details screen with testId 2.
        list(tests, 2).getChildAt(1).performClick()
        val next = shadowOf(tests).nextStartedActivity
        assertEquals(HeartTestDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("testId", -1))
    }

    /** The career test (type 2) posts its type code and shows the report as the long image; reopened, the test offers its report. */
    @Test
    fun careerReportShowsTheLongImage() {
        // A score of 4 for test type 2; the result screen must post that score to addRecord and
        // show the report as the long image.
        val intent = Intent(RuntimeEnvironment.getApplication(), HeartTestResultActivity::class.java)
            .putExtra("testId", -1).putExtra("mScore", 4).putExtra("testName", "生涯规划测评").putExtra("mTypeInt", 2)
        val result = Robolectric.buildActivity(HeartTestResultActivity::class.java, intent).setup().get()
        val image = result.findViewById<com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView>(R.id.longImg)
        // Waits until the report image has actually been set on the view.
        ServerRule.await { image.hasImage() }
        assertEquals("4", ServerRule.lastRequest("/app/v2/course/addRecord").param("score"))
        assertEquals(View.VISIBLE, image.visibility)
        // With the long image shown, both the retest button and the progress view are expected to
        // be hidden.
        assertEquals(View.GONE, result.findViewById<View>(R.id.tv_retest).visibility)
        assertEquals(View.GONE, result.findViewById<View>(R.id.mProgress).visibility)

        // Opened with an empty extras bundle, the details screen must still find the saved record
        // and offer 查看报告.
        val details = Robolectric.buildActivity(HeartTestDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HeartTestDetailsActivity::class.java).putExtras(Bundle())).setup().get()
        val last = details.findViewById<TextView>(R.id.tv_last_test)
        ServerRule.await { last.text == "查看报告" }
        assertEquals(View.VISIBLE, last.visibility)
    }
}
