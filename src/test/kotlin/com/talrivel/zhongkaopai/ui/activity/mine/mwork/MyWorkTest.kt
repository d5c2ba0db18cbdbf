/*
 * Exercises the homework list and submit screen for user 10001, who is signed in before every
 * test. homework adds a task row and a matching student-task row to the store so the list spans
 * more than one page. dragUp feeds real touch events to the RecyclerView so its scroll handling
 * triggers paging. row finds a laid-out child by its shown name. The save-then-submit test reuses
 * the intent the list started, so both submit screens load the same student task.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mwork

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.Texts
import com.talrivel.zhongkaopai.signInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** The student's homework list (badges, load more) and the submit screen's save, then submit. */
@RunWith(RobolectricTestRunner::class)
class MyWorkTest {

    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = ServerRule.server()
        ServerRule.reset()
        signInUser("10001")
    }

    /** A published homework of class 1 the student has already opened. */
    private fun homework(name: String) {
        // The task has status "1" and a far-off deadline. No id is set, so insert must assign one,
        // which is read back for the student task.
        val t = JsonObject()
        t.addProperty("classId", 1)
        t.addProperty("teacherId", "10002")
        t.addProperty("taskName", name)
        t.addProperty("content", "练习")
        t.addProperty("taskStatus", "1")
        t.addProperty("lastSubmitTime", "2099-01-01 20:00:00")
        t.addProperty("subject", "数学")
        t.addProperty("type", "1")
        t.addProperty("questionCount", 0)
        t.addProperty("updateTime", "2026-12-05 09:00:00")
        server.store().insert("tasks", t)
        // The student task starts at status "0" with red "0". That is why the badge for these rows
        // stays hidden in the list test.
        val st = JsonObject()
        st.addProperty("teacherTaskId", t.get("id").asInt)
        st.addProperty("studentId", "10001")
        st.addProperty("taskStatus", "0")
        st.addProperty("red", "0")
        server.store().insert("studentTasks", st)
    }

    /** Drags the list up as a finger would, slowly enough not to fling, so it settles at once. */
    private fun dragUp(list: RecyclerView) {
        // x is the middle of the list and y starts 10 px above the bottom. Thirty moves of 200 px,
        // 20 ms apart, drag the finger up 6000 px in all.
        var t = SystemClock.uptimeMillis()
        val x = list.width / 2f
        var y = list.height - 10f
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        repeat(30) {
            y -= 200f
            t += 20
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        // The last move holds still for 1000 ms before the up event. This drops the tracked
        // velocity to about zero, so no fling starts.
        t += 1000
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Searches only the children that are laid out, so the named row must be on screen. first
     * throws if it is not.
     */
    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_className)!!.text == "作业名称：$name" }

    @Test
    fun listLoadsMoreAndShowsNewHomework() {
        (1..11).forEach { homework("练习$it") }
        val activity = Robolectric.buildActivity(MyWorkActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        ServerRule.await { list.adapter!!.itemCount == 10 && list.childCount > 0 }

        // Reaching the end makes the list load the next page. The second drag scrolls further so
        // the 二次函数练习 row is laid out before row() searches for it.
        dragUp(list)
        ServerRule.await { list.adapter!!.itemCount == 12 }
        dragUp(list)
        ServerRule.await { list.childCount > 0 && row(list, "二次函数练习").findViewById<View>(R.id.iv_state)!!.visibility == View.VISIBLE }
        // That task is still undone, so it shows the badge and the status 未做, while the added 练习1
        // row shows no badge.
        assertEquals("未做", row(list, "二次函数练习").findViewById<TextView>(R.id.tv_taskStatus)!!.text.toString())
        assertEquals(View.GONE, row(list, "练习1").findViewById<View>(R.id.iv_state)!!.visibility)

        row(list, "二次函数练习").performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(MyWorkSubmitActivity::class.java.name, open.component!!.className)
        // The tap opens the submit screen with that task's id, 1.
        assertEquals(1, open.getIntExtra("teacherTaskId", 0))
    }

    @Test
    fun saveKeepsTheDraftThenSubmit() {
        val screen = Robolectric.buildActivity(MyWorkActivity::class.java)
        val list = screen.setup().get().findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // With no homework added, the list holds only the one existing task.
        ServerRule.await { list.childCount == 1 }
        list.getChildAt(0).performClick()
        // The intent started by the tap is kept and reused for both submit screens below.
        val open = shadowOf(screen.get()).nextStartedActivity

        val save = Robolectric.buildActivity(MyWorkSubmitActivity::class.java, open).setup().get()
        ServerRule.await { save.findViewById<TextView>(R.id.tv_workName)!!.text == "二次函数练习" }
        save.findViewById<EditText>(R.id.ed_content)!!.setText("做了前三题")
        // Save stores a draft: the status becomes "1", not submit's "2", and the screen finishes.
        save.findViewById<View>(R.id.tv_save)!!.performClick()
        ServerRule.await { save.isFinishing }
        assertEquals("1", server.store().find("studentTasks", "id", "1").get("taskStatus").asString)
        // Pausing and resuming makes the list load again, so its row now reads 未交作业.
        screen.pause().resume()
        ServerRule.await { list.getChildAt(0).findViewById<TextView>(R.id.tv_taskStatus)!!.text == "未交作业" }

        // A second screen built from the same intent must load the saved draft into the box. The
        // appended text checks that submit sends the whole content.
        val submit = Robolectric.buildActivity(MyWorkSubmitActivity::class.java, open).setup().get()
        val content = submit.findViewById<EditText>(R.id.ed_content)!!
        ServerRule.await { content.text.toString() == "做了前三题" }
        content.append("，全部完成")
        submit.findViewById<View>(R.id.tv_submit)!!.performClick()
        ServerRule.await { submit.isFinishing }
        val mine = server.store().find("studentTasks", "id", "1")
        assertEquals("2", mine.get("taskStatus").asString)
        assertEquals("做了前三题，全部完成", mine.get("content").asString)
    }

    @Test
    fun theHomeworksPictureCardsOfferNoEdit() {
        // Changing the returned row changes what the server sends next. Two comma-separated names
        // must give exactly two picture cards.
        server.store().find("tasks", "id", "1").addProperty("imgUrl", "a.png,b.png")
        val submit = Robolectric.buildActivity(MyWorkSubmitActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MyWorkSubmitActivity::class.java).putExtra("teacherTaskId", 1)).setup().get()
        val cards = submit.findViewById<ViewGroup>(R.id.ly_img)!!
        ServerRule.await { cards.childCount == 2 }
        // No text shown in the cards may be 编辑.
        assertFalse(Texts.shown(cards).contains("编辑"))
    }
}
