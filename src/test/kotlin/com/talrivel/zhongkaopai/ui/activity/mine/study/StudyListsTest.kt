/*
 * Tests the collection, notes and study-record lists of user 10001 against rows in the server
 * store. Each test resets the store, signs in, builds a screen, lays out its list with list() so
 * children exist to click, and waits for the adapter count. Deletes go through an action sheet
 * that confirm() answers. Results are checked both on screen and through mine(), which reads the
 * user's remaining rows. add() tops up a table so paging can be seen, and scrollToEnd() moves to
 * the last row so the screen asks for the next page.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.study

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.signIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** 我的收藏, 我的笔记 and 学习记录 against the stand-in's rows of the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class StudyListsTest {
    private val uid = "10001"

    @Before
    fun setUp() {
        ServerRule.reset()
        signIn("13800000001")
    }

    /**
     * Matches rows on the string user id, so only this user's rows are counted.
     */
    private fun mine(table: String) = ServerRule.server().store().where(table, "userId", uid)

    /**
     * Measures and lays out at 1000 by 400 px on every call. It is called again whenever rows
     * change, so new children exist before they are clicked.
     */
    private fun list(a: Activity): RecyclerView = a.findViewById<RecyclerView>(R.id.mRecyclerView)!!.apply {
        measure(0, 0)
        layout(0, 0, 1000, 400)
    }

    /** Taps the action sheet's first item ("是"). */
    private fun confirm() {
        // The sheet's items are read from the latest dialog, so the sheet must already be showing.
        val items = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.lLayout_content)!!
        // Checks the label first, so a change in the sheet's order fails here rather than tapping
        // the wrong action.
        assertEquals("是", (items.getChildAt(0) as TextView).text.toString())
        items.getChildAt(0).performClick()
    }

    /** Scrolls to the last row and lets the list come to rest, as a user's fling does. */
    private fun scrollToEnd(rv: RecyclerView) {
        // Jumps to the last item and lays it out. A 1 px smooth scroll followed by stopScroll then
        // takes the list through scrolling back to rest, which is where a load-more check on
        // scroll state would run.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        list(rv.context as Activity)
        rv.smoothScrollBy(0, 1)
        rv.stopScroll()
    }

    /** Adds rows of the user to a stand-in table, each under its own chapter. */
    private fun add(table: String, count: Int) {
        for (i in 1..count) {
            val row = JsonObject()
            // nextId keeps new ids after the existing rows. Chapter ids 91, 92 and onward give
            // each added row its own chapter.
            row.addProperty("id", ServerRule.server().store().nextId(table, "id"))
            row.addProperty("userId", uid)
            row.addProperty("courseId", 1)
            row.addProperty("courseChapterId", "9$i")
            row.addProperty("courseChapterName", "第${i}节")
            row.addProperty("content", "笔记$i")
            row.addProperty("lastView", 60)
            row.addProperty("videoDuration", 600)
            // Row i is dated on day i with the day padded to two digits, so rows up to 22 all stay
            // valid dates.
            row.addProperty("createTime", "2026-10-%02d 08:00:00".format(i))
            ServerRule.server().store().insert(table, row)
        }
    }

    @Test
    fun collectionBatchDeleteLeavesTheRest() {
        val a = Robolectric.buildActivity(MyCollectionActivity::class.java).setup().get()
        val rv = list(a)
        ServerRule.await { rv.adapter!!.itemCount == 3 }
        a.findViewById<View>(R.id.nav_right)!!.performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ly_bottom)!!.visibility)
        list(a)
        // Children 0 and 2 are the rows with ids 3 and 1, which is why the batch request sends
        // "3,1" and only id 2 is left.
        rv.getChildAt(0).performClick()
        rv.getChildAt(2).performClick()
        a.findViewById<View>(R.id.tv_delete)!!.performClick()
        confirm()
        ServerRule.await { rv.adapter!!.itemCount == 1 }
        assertEquals("3,1", ServerRule.lastRequest("/app/v2/user/deleteUserBatchByIds").param("ids"))
        assertEquals(listOf("2"), mine("courseCollections").map { it.get("id").asString })
        // After the delete, edit mode closes and the bottom bar is hidden again.
        assertEquals(View.GONE, a.findViewById<View>(R.id.ly_bottom)!!.visibility)
    }

    @Test
    fun collectionSelectAllDeletesEverything() {
        val a = Robolectric.buildActivity(MyCollectionActivity::class.java).setup().get()
        val rv = list(a)
        ServerRule.await { rv.adapter!!.itemCount == 3 }
        a.findViewById<View>(R.id.nav_right)!!.performClick()
        val all = a.findViewById<TextView>(R.id.tv_all_select)!!
        // Select all flips its own label to 取消全选.
        all.performClick()
        assertEquals("取消全选", all.text.toString())
        a.findViewById<View>(R.id.tv_delete)!!.performClick()
        confirm()
        // Emptying the list shows the tips view and hides the edit button.
        ServerRule.await { a.findViewById<View>(R.id.ly_tips)!!.visibility == View.VISIBLE }
        assertEquals(0, mine("courseCollections").size)
        assertEquals(View.GONE, a.findViewById<View>(R.id.nav_right)!!.visibility)
    }

    @Test
    fun notesArePagedByCourseUntilTheLastPage() {
        // Each group is a header row plus a note row. Pages of 10 groups therefore give 20, then
        // 40, then 50 items.
        add("courseNotes", 22) // with the 3 shipped chapters: 25 groups, pages of 10
        val a = Robolectric.buildActivity(MyNotesActivity::class.java).setup().get()
        val rv = list(a)
        ServerRule.await { rv.adapter!!.itemCount == 20 }
        scrollToEnd(rv)
        ServerRule.await { rv.adapter!!.itemCount == 40 }
        scrollToEnd(rv)
        ServerRule.await { rv.adapter!!.itemCount == 50 }
        // Pages are numbered from 1, so the third request is for the last, partial page.
        assertEquals("3", ServerRule.lastRequest("/app/v2/user/queryCourseNoteList").param("pageNo"))
    }

    @Test
    fun deletingOneNoteRemovesJustIt() {
        val a = Robolectric.buildActivity(MyNotesActivity::class.java).setup().get()
        val rv = list(a)
        ServerRule.await { rv.adapter!!.itemCount == 6 }
        // rows: header, newest note (id 3), header, note 2, header, note 1
        rv.getChildAt(1).findViewById<View>(R.id.ll_delete)!!.performClick()
        confirm()
        ServerRule.await { rv.adapter!!.itemCount == 4 }
        assertEquals(listOf("1", "2"), mine("courseNotes").map { it.get("id").asString }.sorted())
    }

    @Test
    fun deletingAllNotesShowsTheEmptyTip() {
        val a = Robolectric.buildActivity(MyNotesActivity::class.java).setup().get()
        val rv = list(a)
        ServerRule.await { rv.adapter!!.itemCount == 6 }
        // On the notes screen the right nav button deletes all of the user's notes once confirmed.
        a.findViewById<View>(R.id.nav_right)!!.performClick()
        confirm()
        ServerRule.await { a.findViewById<View>(R.id.ly_tips)!!.visibility == View.VISIBLE }
        assertEquals(0, mine("courseNotes").size)
        // Both the store and the adapter end up empty.
        assertEquals(0, rv.adapter!!.itemCount)
    }

    @Test
    fun recordsArePagedWithTheirProgress() {
        // At ten records per page, the count goes from 10 to 11. A further end-scroll brings no
        // rows and shows the 已经到底了 toast.
        add("studyRecords", 9) // with the 2 shipped: 11 records
        val screen = Robolectric.buildActivity(MyRecordActivity::class.java).setup()
        val rv = list(screen.get())
        ServerRule.await { rv.adapter!!.itemCount == 10 }
        // The progress label is written as 学习进度 followed by a space and a whole percent.
        assertEquals("学习进度： 100%", rv.getChildAt(0).findViewById<TextView>(R.id.tv_schedule)!!.text.toString())
        scrollToEnd(rv)
        ServerRule.await { rv.adapter!!.itemCount == 11 }
        scrollToEnd(rv)
        ServerRule.await { ShadowToast.getTextOfLatestToast() == "已经到底了" }
        // back from a record's lesson: the list starts again from the first page
        screen.pause().resume()
        // The count falls back to the 10 rows of page one.
        ServerRule.await { rv.adapter!!.itemCount == 10 }
    }

    @Test
    fun recordsShowTheirEditButtonBeforeItIsTapped() {
        val a = Robolectric.buildActivity(MyRecordActivity::class.java).setup().get()
        val rv = list(a)
        ServerRule.await { rv.adapter!!.itemCount == 2 }
        // The edit toggle already reads 编辑 before any tap. It switches to 取消 and shows the bottom
        // bar.
        val edit = a.findViewById<TextView>(R.id.nav_right)!!
        assertEquals("编辑", edit.text.toString())
        edit.performClick()
        assertEquals("取消", edit.text.toString())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ly_bottom)!!.visibility)
    }
}
