/*
 * Robolectric tests of the VIP screens. Each test builds an activity, or a fragment in a bare
 * host, against the ServerRule server and waits for the server-filled lists to reach an expected
 * row count. It then clicks rows and checks the text shown, the request parameters sent and the
 * intent of the activity started. rows and plays are the shared waits: rows for a list's row
 * count, plays for the video player to receive its media. Sign-in is per test, and tearDown clears
 * it.
 */
package com.talrivel.zhongkaopai.ui.activity.vip

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.playercore.widget.AliyunVodPlayerView
import com.czp.searchmlist.FlowLayout
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.signIn
import com.talrivel.zhongkaopai.ui.activity.course.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The VIP area: the membership card, exam explanations by subject, the majors library and a major's details. */
@RunWith(RobolectricTestRunner::class)
class VipScreensTest {

    @Before
    fun setUp() {
        ServerRule.server()
        ServerRule.reset()
    }

    @After
    fun tearDown() {
        // Clears the token that signIn stored, so the next test starts signed out unless it signs
        // in itself.
        TokenManager.clearToken()
    }

    /**
     * Finds the list and waits until exactly count rows are laid out. childCount counts only
     * attached row views, not the adapter's items, so it suits short lists that fit on screen.
     */
    private fun rows(view: View, id: Int, count: Int): RecyclerView {
        val list = view.findViewById<RecyclerView>(id)
        ServerRule.await { list.childCount == count }
        return list
    }

    /** The player started by the intent gets its chapter's first lesson from the server. */
    private fun plays(intent: Intent) {
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        val video = player.findViewById<AliyunVodPlayerView>(R.id.video_view)
        // A non-null currentMediaInfo is taken as proof that the lesson the player requested has
        // come back and been handed to the player view.
        ServerRule.await { video.currentMediaInfo != null }
    }

    @Test
    fun membershipCardFollowsTheAccountsRole() {
        // A freshly signed-in ordinary account must see the 会员 label and have textViewVip shown.
        signIn("13800000001")
        var card = Robolectric.buildActivity(VipGradeActivity::class.java).setup().get()
        assertEquals("VIP会员", card.findViewById<TextView>(R.id.textViewVip_1).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.textViewVip).visibility)

        // The account is promoted, then signed in again before a new card is built. The second
        // card must switch its label, hide textViewVip and show the expiry date that the promoted
        // account carries.
        ServerRule.makeMember("13800000001")
        signIn("13800000001")
        card = Robolectric.buildActivity(VipGradeActivity::class.java).setup().get()
        assertEquals("至尊会员", card.findViewById<TextView>(R.id.textViewVip_1).text.toString())
        assertEquals(View.GONE, card.findViewById<View>(R.id.textViewVip).visibility)
        assertEquals("到期时间：2099-12-31", card.findViewById<TextView>(R.id.textViewTime).text.toString())
    }

    @Test
    fun examExplanationsFilterBySubjectAndOpenThePlayer() {
        signIn("13800000001")
        val real = Robolectric.buildActivity(RealQuestionActivity::class.java).setup().visible().get()
        // Both lists are awaited at their first size, 3 subjects and 3 chapters, before the click.
        // The later wait for 1 row then observes the reload caused by the click, not the first
        // load.
        val subjects = rows(real.window.decorView, R.id.left_list, 3)
        rows(real.window.decorView, R.id.right_list, 3)
        // Clicks the third subject, index 2. The next checks expect one chapter and a request
        // whose subjectId is "3".
        subjects.getChildAt(2).performClick()
        val chapters = rows(real.window.decorView, R.id.right_list, 1)
        assertEquals("2025北京中考英语完形填空讲解", chapters.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("3", ServerRule.lastRequest("/app/v2/course/courseChapterZTList").param("subjectId"))

        chapters.getChildAt(0).performClick()
        // nextStartedActivity returns the intent recorded when the chapter row was clicked. No
        // activity is really started until plays builds one from it.
        val player = shadowOf(real).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("203", player.getStringExtra("mChapterId"))
        plays(player)
    }

    /** A career course of the VIP area opens the player on its lessons. */
    @Test
    fun careerCourseOpensThePlayer() {
        ServerRule.makeMember("13800000001")
        signIn("13800000001")
        // The fragment is hosted in a plain FragmentActivity. commitNow attaches it synchronously,
        // so requireView works on the next line.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val vip = VipPrefectureFragment.getInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, vip).commitNow()
        // Waits for the 2 career courses, then clicks the first; the intent it starts is fed to
        // plays.
        rows(vip.requireView(), R.id.recyclerview_3, 2).getChildAt(0).performClick()
        plays(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun majorOpensItsSubjectWithEverySection() {
        // This test does not sign in, so the majors library is loaded signed out.
        val majors = Robolectric.buildActivity(ProfessionalInfoActivity::class.java).setup().visible().get()
        rows(majors.window.decorView, R.id.left_list, 2)
        val groups = rows(majors.window.decorView, R.id.right_list, 2)
        // The second group's FlowLayout holds 2 major cards. Clicking the second must start an
        // intent with majorSubjectId "12".
        val cards = groups.getChildAt(1).findViewById<FlowLayout>(R.id.fl_content)
        assertEquals(2, cards.childCount)
        cards.getChildAt(1).performClick()
        val next = shadowOf(majors).nextStartedActivity
        assertEquals("12", next.getStringExtra("majorSubjectId"))

        val subject = Robolectric.buildActivity(SubjectInfoActivity::class.java, next).setup().visible().get()
        val sections = subject.findViewById<RecyclerView>(R.id.right_list)
        // findViewHolderForAdapterPosition gives null until row 0 is bound. The safe calls and the
        // "" fallback keep the wait polling instead of throwing.
        ServerRule.await { (sections.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_title)?.text ?: "") == "软件工程" }
        // Unlike childCount, adapter itemCount counts all 7 section titles, whether laid out or
        // not.
        assertEquals(7, subject.findViewById<RecyclerView>(R.id.left_list).adapter!!.itemCount)
        // Checks two far-down sections by position, title and content: position 2 for the
        // requirements and position 6 for the career directions.
        for ((position, title, text) in listOf(Triple(2, "培养要求", "逻辑思维强"), Triple(6, "就业方向", "软件开发、测试、项目管理"))) {
            // Rows below the screen have no holder until the list scrolls and lays them out, hence
            // the scroll followed by a wait for a non-null holder.
            sections.scrollToPosition(position)
            ServerRule.await { sections.findViewHolderForAdapterPosition(position) != null }
            val row = sections.findViewHolderForAdapterPosition(position)!!.itemView
            assertEquals(title, row.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(text, row.findViewById<TextView>(R.id.tv_content).text.toString())
        }
        // A related major's card loads that major.
        sections.scrollToPosition(5)
        ServerRule.await { sections.findViewHolderForAdapterPosition(5) != null }
        // Section 5 holds the related majors as FlowLayout cards, and its first card is clicked.
        sections.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<FlowLayout>(R.id.fl_content).getChildAt(0).performClick()
        // Scrolls back so row 0 is bound again. The wait ends only when its title has changed to
        // the related major's name.
        sections.scrollToPosition(0)
        ServerRule.await { (sections.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_title)?.text ?: "") == "计算机科学与技术" }
    }
}
