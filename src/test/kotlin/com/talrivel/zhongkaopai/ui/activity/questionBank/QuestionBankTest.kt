/*
 * Drives the question-bank screens against the server from ServerRule with a signed-in user. It
 * covers the grade and textbook-version pickers on practice pages, paper lists with their filters
 * and paging, and practice and paper records. Pages live in ViewPagers inside host fragments. The
 * helpers pick a page index, then search every fragment manager recursively for the fragment whose
 * "subjectString" argument matches. Dialogs are found by tag, usually their class name, in
 * whichever manager showed them. Every read of loaded rows goes through ServerRule.await. The tall
 * w360dp-h1200dp configuration lets lists attach more rows at once, which matters because the
 * tests count attached children.
 */
package com.talrivel.zhongkaopai.ui.activity.questionBank

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.hi.dhl.jprogressview.JProgressView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.Texts
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.signIn
import com.talrivel.zhongkaopai.widget.WebActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The question bank: grade, practice by textbook version, paper lists and their filters, the records. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class QuestionBankTest {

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

    /** The page fragment of the subject, anywhere under the manager. */
    private fun <T : Fragment> page(fm: FragmentManager, type: Class<T>, subject: String): T? {
        for (f in fm.fragments) {
            if (type.isInstance(f) && f.arguments?.getString("subjectString") == subject) return type.cast(f)
            page(f.childFragmentManager, type, subject)?.let { return it }
        }
        return null
    }

    private fun <T : Fragment> showPage(activity: FragmentActivity, host: Fragment, type: Class<T>, subject: String, index: Int): T {
        // Selecting the pager item lets the adapter create the page. The await covers both
        // creation and the inflation of its view.
        host.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = index
        ServerRule.await { page(activity.supportFragmentManager, type, subject)?.view != null }
        return page(activity.supportFragmentManager, type, subject)!!
    }

    /**
     * Waits for an exact count of attached rows, so extra rows keep it waiting just as missing
     * ones do.
     */
    private fun rows(view: android.view.View, id: Int, count: Int): RecyclerView {
        val list = view.findViewById<RecyclerView>(id)
        ServerRule.await { list.childCount == count }
        return list
    }

    private fun dialogList(activity: FragmentActivity, fm: FragmentManager, tag: String, id: Int): RecyclerView {
        // The dialog is looked up in the given manager, because sheets shown from a fragment live
        // in that fragment's child manager.
        ServerRule.await { (fm.findFragmentByTag(tag) as DialogFragment?)?.view != null }
        return (fm.findFragmentByTag(tag) as DialogFragment).requireView().findViewById(id)
    }

    @Test
    fun gradeAndPractiseByVersionOpenAKnowledgePoint() {
        val bank = Robolectric.buildActivity(QuestionBankActivity::class.java).setup().visible().get()
        val grade = bank.findViewById<TextView>(R.id.textViewGrade)
        grade.performClick()
        val grades = dialogList(bank, bank.supportFragmentManager, QuestionBankGradeSelectFragment::class.java.name, R.id.recyclerview)
        ServerRule.await { grades.childCount == 4 }
        // The fourth grade row sets "九年级" and dismisses the sheet, which is why the tag must
        // vanish.
        grades.getChildAt(3).performClick()
        ServerRule.await { bank.supportFragmentManager.findFragmentByTag(QuestionBankGradeSelectFragment::class.java.name) == null }
        assertEquals("九年级", grade.text.toString())

        // Practice pages sit in fragment1's pager, where 数学 is index 1.
        val maths = showPage(bank, bank.fragment1, QuestionBankPractiseListFragment::class.java, "数学", 1)
        val label = maths.requireView().findViewById<TextView>(R.id.textView)
        ServerRule.await { label.text.isNotEmpty() }
        // The label reads "当前版本：" followed by version and book, here the default one.
        assertEquals("当前版本：人教版-七年级上", label.text.toString())
        val chapters = rows(maths.requireView(), R.id.recyclerView, 2)
        // Tapping expands the first chapter. points() then looks for the visible nested list with
        // two rows, since collapsed chapters keep their lists hidden.
        chapters.getChildAt(0).performClick()
        fun points() = (0 until chapters.childCount).map { chapters.getChildAt(it).findViewById<RecyclerView>(R.id.recyclerView) }
            .firstOrNull { it.visibility == android.view.View.VISIBLE && it.childCount == 2 }
        ServerRule.await { points() != null }
        // The second point's card opens WebActivity with a JSON "other_js" extra carrying its
        // nodeCode.
        points()!!.getChildAt(1).findViewById<android.view.View>(R.id.cardView).performClick()
        val web = shadowOf(bank).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("M1-7A-1-2", JSONObject(web.getStringExtra("other_js")!!).getString("nodeCode"))

        label.performClick()
        val tag = QuestionBankVersionSelectFragment::class.java.name
        // The version sheet opens in the page's child manager, not the activity's.
        val versions = dialogList(bank, maths.childFragmentManager, tag, R.id.recyclerView_1)
        ServerRule.await { versions.childCount == 2 }
        // Picking the second version loads its books into recyclerView_2. The single book is
        // chosen, then confirmed.
        versions.getChildAt(1).performClick()
        val dialog = maths.childFragmentManager.findFragmentByTag(tag) as DialogFragment
        val books = rows(dialog.requireView(), R.id.recyclerView_2, 1)
        books.getChildAt(0).performClick()
        dialog.requireView().findViewById<TextView>(R.id.textView_confirm).performClick()
        ServerRule.await { label.text.toString() == "当前版本：北师大版-七年级上" }
        // After the confirm the chapters are requested again; the latest nodeCode shows which book
        // they were loaded for.
        ServerRule.await { ServerRule.lastRequest("/app/v2/examDepot/bookNodeLow/list").param("nodeCode") == "M2-7A" }
    }

    /** The version sheet restored without its data after a rotation closes; opened again it still changes the version. */
    @Test
    fun versionSheetClosesOnRecreationAndWorksWhenOpenedAgain() {
        val controller = Robolectric.buildActivity(QuestionBankActivity::class.java).setup().visible()
        val maths = showPage(controller.get(), controller.get().fragment1, QuestionBankPractiseListFragment::class.java, "数学", 1)
        val tag = QuestionBankVersionSelectFragment::class.java.name
        ServerRule.await { maths.requireView().findViewById<TextView>(R.id.textView).text.isNotEmpty() }
        maths.requireView().findViewById<TextView>(R.id.textView).performClick()
        dialogList(controller.get(), maths.childFragmentManager, tag, R.id.recyclerView_1)

        // recreate() destroys and rebuilds the activity. The restored page must not bring back the
        // version sheet.
        val bank = controller.recreate().get()
        // The page is looked up again because the earlier reference belongs to the destroyed
        // activity.
        val restored = page(bank.supportFragmentManager, QuestionBankPractiseListFragment::class.java, "数学")!!
        assertNull(restored.childFragmentManager.findFragmentByTag(tag))

        val label = restored.requireView().findViewById<TextView>(R.id.textView)
        ServerRule.await { label.text.toString() == "当前版本：人教版-七年级上" }
        label.performClick()
        // A sheet opened after recreation must still change the version the same way as before.
        val versions = dialogList(bank, restored.childFragmentManager, tag, R.id.recyclerView_1)
        ServerRule.await { versions.childCount == 2 }
        versions.getChildAt(1).performClick()
        val dialog = restored.childFragmentManager.findFragmentByTag(tag) as DialogFragment
        rows(dialog.requireView(), R.id.recyclerView_2, 1).getChildAt(0).performClick()
        dialog.requireView().findViewById<TextView>(R.id.textView_confirm).performClick()
        ServerRule.await { label.text.toString() == "当前版本：北师大版-七年级上" }
    }

    /** 历史 has no textbook version in the bank: its page stays empty instead of failing on the missing first version. */
    @Test
    fun practiseSubjectWithoutVersionsShowsNoError() {
        val bank = Robolectric.buildActivity(QuestionBankActivity::class.java).setup().visible().get()
        val history = showPage(bank, bank.fragment1, QuestionBankPractiseListFragment::class.java, "历史", 3)
        // The test first waits until the page has really asked for the 历史 books, then lets the
        // remaining traffic settle before reading the page.
        ServerRule.await { ServerRule.server().requests().any { it.path() == "/app/v2/examDepot/bookNodeBySubject/list" && it.param("subject") == "历史" } }
        ServerRule.server().awaitQuiet(200, 5000)
        ServerRule.await { true }
        assertEquals("当前版本：", history.requireView().findViewById<TextView>(R.id.textView).text.toString())
        // No toast at all: the empty version list must not surface any message.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    /** The same screen as a tab: the grade sheet lives in the fragment's own manager; the right button opens the records. */
    @Test
    fun infoTabPicksGradeAndOpensRecords() {
        // A bare FragmentActivity hosts the fragment, so everything checked comes from the
        // fragment alone.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val info = QuestionBankInfoFragment.getInstance()
        // commitNow attaches the fragment synchronously, so requireView() works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, info).commitNow()
        val grade = info.requireView().findViewById<TextView>(R.id.textViewGrade)
        assertEquals("九年级", grade.text.toString())
        grade.performClick()
        val grades = dialogList(host, info.childFragmentManager, QuestionBankGradeSelectFragment::class.java.name, R.id.recyclerview)
        ServerRule.await { grades.childCount == 4 }
        // The third grade row gives "八年級"? no: it gives "八年级", and the label is checked right
        // after the click with no wait.
        grades.getChildAt(2).performClick()
        assertEquals("八年级", grade.text.toString())

        // The second tab row moves the pager to item 1.
        info.requireView().findViewById<RecyclerView>(R.id.recyclerview).getChildAt(1).performClick()
        assertEquals(1, info.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem)
        info.requireView().findViewById<android.view.View>(R.id.imageButtonRight).performClick()
        assertEquals(MyQuestionBankRecordActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun papersTabListsBothKindsAndMoreOpensTheFilter() {
        val bank = Robolectric.buildActivity(QuestionBankActivity::class.java).setup().visible().get()
        // The second tab row switches to the papers pager held by fragment2.
        bank.findViewById<RecyclerView>(R.id.recyclerview).getChildAt(1).performClick()
        val maths = showPage(bank, bank.fragment2, QuestionBankTestPaperListFragment::class.java, "数学", 1)
        // The page has two lists, expected with three rows and two rows.
        rows(maths.requireView(), R.id.recyclerview_1, 3)
        rows(maths.requireView(), R.id.recyclerview_2, 2)
        val shown = Texts.shown(maths.requireView())
        assertTrue(shown.contains("120人已练  全站平均分86.5"))
        assertTrue(shown.contains("2025年北京中考数学真题"))

        // textView_2 starts the paper filter screen with type 2 and the subject as its title.
        maths.requireView().findViewById<TextView>(R.id.textView_2).performClick()
        val more = shadowOf(bank).nextStartedActivity
        assertEquals(QuestionBankTestPaperSelectActivity::class.java.name, more.component!!.className)
        assertEquals(2, more.getIntExtra("type", 0))
        assertEquals("数学", more.getStringExtra("title"))
    }

    /**
     * Opens the filter with the given id and taps the option at index once the
     * StringSelectFragment list has that many rows.
     */
    private fun pick(activity: FragmentActivity, filter: Int, index: Int) {
        activity.findViewById<android.view.View>(filter).performClick()
        val options = dialogList(activity, activity.supportFragmentManager, com.talrivel.zhongkaopai.widget.StringSelectFragment::class.java.name, R.id.rv)
        ServerRule.await { options.childCount > index }
        options.getChildAt(index).performClick()
    }

    @Test
    fun paperFiltersNarrowTheList() {
        val intent = Intent(RuntimeEnvironment.getApplication(), QuestionBankTestPaperSelectActivity::class.java)
            .putExtra("type", 1).putExtra("title", "数学")
        val select = Robolectric.buildActivity(QuestionBankTestPaperSelectActivity::class.java, intent).setup().visible().get()
        // Type 1 with 数学 starts with three papers.
        rows(select.window.decorView, R.id.recyclerView, 3)
        // The province list must have loaded before the region filter is opened.
        ServerRule.await { ServerRule.lastRequest("/app/v2/common/province/list") != null }

        // The second option of linearLayout_3 narrows the list to two papers, and the third option
        // of linearLayout_1 narrows it to one.
        pick(select, R.id.linearLayout_3, 1)
        rows(select.window.decorView, R.id.recyclerView, 2)
        pick(select, R.id.linearLayout_1, 2)
        val papers = rows(select.window.decorView, R.id.recyclerView, 1)
        assertEquals("期中试卷", select.findViewById<TextView>(R.id.textView_1).text.toString())
        assertEquals("北京市", select.findViewById<TextView>(R.id.textView_3).text.toString())
        // The latest paper request carries both filters as ids: paperTypeId "5" and regionId
        // "110000".
        val request = ServerRule.lastRequest("/app/v2/examDepot/paper/list")
        assertEquals("5", request.param("paperTypeId"))
        assertEquals("110000", request.param("regionId"))

        papers.getChildAt(0).performClick()
        val web = shadowOf(select).nextStartedActivity
        // The remaining paper opens with its paperId, 2, in other_js.
        assertEquals(2, JSONObject(web.getStringExtra("other_js")!!).getInt("paperId"))
    }

    /**
     * Scrolls to the last item and waits until the list can scroll no further, so the pull starts
     * at the bottom. Then a down at y 1000 and an up at y 0, 100 ms apart, are sent straight to
     * the refresh layout.
     */
    private fun pullUp(refresh: SmartRefreshLayout, list: RecyclerView) {
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        ServerRule.await { !list.canScrollVertically(1) }
        val t = SystemClock.uptimeMillis()
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 1000f, 0))
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f, 0f, 0))
    }

    /** 数学 has three papers, one page: pulling up past them asks for the empty second page once, not again on every pull. */
    @Test
    fun paperLoadMoreStopsAtTheEmptyPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), QuestionBankTestPaperSelectActivity::class.java)
            .putExtra("type", 1).putExtra("title", "数学")
        val select = Robolectric.buildActivity(QuestionBankTestPaperSelectActivity::class.java, intent).setup().visible().get()
        val list = rows(select.window.decorView, R.id.recyclerView, 3)
        val refresh = select.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // The first pull asks for page 2, which is empty and shows the "没有数据" toast. The second
        // pull must not ask again.
        pullUp(refresh, list)
        ServerRule.await { ShadowToast.getTextOfLatestToast() == "没有数据" }
        pullUp(refresh, list)
        ServerRule.server().awaitQuiet(200, 5000)
        ServerRule.await { true }
        // All requests for page 2 over the whole test are counted. Exactly one shows that the
        // second pull sent nothing, and the list keeps its three papers.
        val paged = ServerRule.server().requests().filter { it.path() == "/app/v2/examDepot/paper/list" && it.param("pageNo") == "2" }
        assertEquals(1, paged.size)
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun practiseRecordsArePagedPerSubject() {
        // Sixteen physics records for user 10001 are inserted, one per day.
        for (i in 1..16) {
            val row = JsonObject()
            row.addProperty("id", 100 + i)
            row.addProperty("userId", "10001")
            row.addProperty("subject", "物理")
            row.addProperty("resBookName", "物理练习$i")
            row.addProperty("doTime", 60)
            // %02d pads the day, so i = 3 gives "2026-12-03 08:00:00", and record 16 is the
            // newest.
            row.addProperty("updateTime", String.format("2026-12-%02d 08:00:00", i))
            row.addProperty("finishStatus", "1")
            // Together with finishStatus "1", accuracy 0.5 should show as 50% in both text and
            // bar.
            row.addProperty("accuracy", 0.5)
            ServerRule.server().store().insert("questionRecords", row)
        }
        val records = Robolectric.buildActivity(MyQuestionBankRecordActivity::class.java).setup().visible().get()
        // On the records pager, 物理 is index 4.
        val physics = showPage(records, records.fragment1, MyQuestionBankPractiseRecordListFragment::class.java, "物理", 4)
        val list = physics.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The first page holds 15 of the 16 records. Newest comes first, so row 0 is 物理练习16.
        ServerRule.await { list.adapter!!.itemCount == 15 }
        assertEquals("物理练习16", (list.getChildAt(0).findViewById<TextView>(R.id.textView_1)).text.toString())
        // A finished record's bar shows its accuracy in percent, as its text does.
        assertEquals("50%", list.getChildAt(0).findViewById<TextView>(R.id.textView_4).text.toString())
        assertEquals(50f, list.getChildAt(0).findViewById<JProgressView>(R.id.jProgressView).progress, 0.01f)

        // Pulling up loads page 2, which adds the sixteenth record. The request carries pageNo "2"
        // and the same subject.
        pullUp(physics.requireView().findViewById(R.id.smartRefreshLayout), list)
        ServerRule.await { list.adapter!!.itemCount == 16 }
        assertEquals("2", ServerRule.lastRequest("/app/v2/examDepot/questionRecord/list").param("pageNo"))
        assertEquals("物理", ServerRule.lastRequest("/app/v2/examDepot/questionRecord/list").param("subject"))
    }

    @Test
    fun paperRecordsShowScoreOrProgress() {
        val records = Robolectric.buildActivity(MyQuestionBankRecordActivity::class.java).setup().visible().get()
        // The second tab row switches to paper records in fragment2, where 数学 is index 2.
        records.findViewById<RecyclerView>(R.id.recyclerview).getChildAt(1).performClick()
        val maths = showPage(records, records.fragment2, MyQuestionBankTestPaperRecordListFragment::class.java, "数学", 2)
        val list = rows(maths.requireView(), R.id.recyclerView, 2)
        // Newest first: the unfinished mid-term (answered 9 of 25), then the monthly test scored in percent.
        assertEquals("9/25", list.getChildAt(0).findViewById<TextView>(R.id.textView_4).text.toString())
        assertEquals("90%", list.getChildAt(1).findViewById<TextView>(R.id.textView_4).text.toString())

        // Tapping the unfinished paper opens it with paperId 2 and recordId 2.
        list.getChildAt(0).performClick()
        val web = shadowOf(records).nextStartedActivity
        val other = JSONObject(web.getStringExtra("other_js")!!)
        assertEquals(2, other.getInt("paperId"))
        assertEquals(2, other.getInt("recordId"))
    }
}
