/*
 * Covers the teacher's homework screens against the server from ServerRule. WorkClassActivity
 * lists classes with a pending count, and a tile starts WorkListActivity. Its rows open
 * ReleaseWorkActivity for drafts and WorkDetailsActivity for published work. Each test resets the
 * server and signs in as teacher "10002", so the rows come from seed data plus any drafts inserted
 * here. Screens are chained by feeding each captured started Intent into the next Robolectric
 * controller. ServerRule.await polls until asynchronous loads settle before anything is read.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.signInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** The teacher's homework: a class picked, its list with drafts and ungraded badges, the remind-students page. */
@RunWith(RobolectricTestRunner::class)
class WorkClassAndListTest {

    /**
     * Set again in start() for every test and used to write rows straight into the server's store.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = ServerRule.server()
        // The reset runs before sign-in, so the sign-in and the inserted drafts start from the
        // freshly reset store.
        ServerRule.reset()
        signInUser("10002")
    }

    /**
     * Inserts an unpublished task (taskStatus "0") for class 1, owned by teacher 10002. Its
     * content is built from the name, so each draft can be told apart.
     */
    private fun draft(name: String) {
        val t = JsonObject()
        t.addProperty("classId", 1)
        t.addProperty("teacherId", "10002")
        t.addProperty("taskName", name)
        t.addProperty("content", "$name 的内容")
        t.addProperty("imgUrl", "")
        t.addProperty("taskStatus", "0")
        t.addProperty("lastSubmitTime", "2099-01-02 20:00:00")
        t.addProperty("type", "1")
        t.addProperty("questionCount", 0)
        t.addProperty("createTime", "2026-12-03 09:00:00")
        t.addProperty("updateTime", "2026-12-03 09:00:00")
        server.store().insert("tasks", t)
    }

    /**
     * Only attached children are searched, so a row scrolled out of view gives null. Callers await
     * or scroll before relying on it. The match is on the exact title text.
     */
    private fun row(list: RecyclerView, name: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.item_work_name)!!.text == name }

    @Test
    fun pickAClassThenOpenHomeworkAndDrafts() {
        // Set before the class screen is built, so its first load already sees the value.
        AccountSharedPreferences.getInstance().faBuKeMu = "数学"
        draft("草稿一")
        draft("草稿二")
        val classes = Robolectric.buildActivity(WorkClassActivity::class.java).setup().get()
        val tiles = classes.findViewById<LinearLayout>(R.id.ly_class)!!
        // Tiles are added after the asynchronous load, and the seed data gives exactly one class.
        ServerRule.await { tiles.childCount == 1 }
        val tile = tiles.getChildAt(0) as LinearLayout
        assertEquals("初三（1）班", (tile.getChildAt(0) as TextView).text.toString())
        assertEquals("1", (tile.getChildAt(1) as TextView).text.toString()) // one submission waits for grading
        tile.performClick()
        // The tile click's Intent carries the class id under "mClassId". It is reused as-is to
        // build the list screen.
        val open = shadowOf(classes).nextStartedActivity
        assertEquals(1, open.getIntExtra("mClassId", 0))

        val works = Robolectric.buildActivity(WorkListActivity::class.java, open).setup().get()
        val list = works.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // Three rows are expected: the two drafts plus the seeded published task. Waiting for a
        // draft row as well ensures the rows are bound, not just counted by the adapter.
        ServerRule.await { list.adapter!!.itemCount == 3 && row(list, "草稿一") != null }
        assertEquals("未发布", row(list, "草稿二")!!.findViewById<TextView>(R.id.tv_taskStatus)!!.text.toString())
        // A draft shows the "未发布" status and hides iv_state. The published row is expected to show
        // iv_state further down.
        assertEquals(View.GONE, row(list, "草稿二")!!.findViewById<View>(R.id.iv_state)!!.visibility)

        // the tapped draft opens for editing, not the first one found
        row(list, "草稿一")!!.performClick()
        // The edit screen is built from the Intent the tapped row started, so its title proves
        // which draft was passed along.
        val edit = Robolectric.buildActivity(ReleaseWorkActivity::class.java, shadowOf(works).nextStartedActivity).setup().get()
        val title = edit.findViewById<EditText>(R.id.edWorkTitle)!!
        ServerRule.await { title.text.isNotEmpty() }
        assertEquals("草稿一", title.text.toString())

        // The published row is at position 2 and may be off screen. Scrolling binds it so row()
        // can find it.
        list.scrollToPosition(2)
        ServerRule.await { row(list, "二次函数练习")?.findViewById<View>(R.id.iv_state)?.visibility == View.VISIBLE }
        row(list, "二次函数练习")!!.performClick()
        val published = shadowOf(works).nextStartedActivity
        // Published tasks open WorkDetailsActivity with their id under "teacherTaskId"; here that
        // is seeded task 1.
        assertEquals(WorkDetailsActivity::class.java.name, published.component!!.className)
        assertEquals(1, published.getIntExtra("teacherTaskId", 0))
    }

    @Test
    fun remindPageListsStudentsWithoutReminders() {
        // The remind page needs only the class id; the seeded class has a single student row.
        val activity = Robolectric.buildActivity(WorkRemindActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WorkRemindActivity::class.java).putExtra("mClassId", 1)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        ServerRule.await { list.childCount == 1 }
        assertEquals("李明", list.getChildAt(0).findViewById<TextView>(R.id.tv_student_name)!!.text.toString())
        assertEquals("否", list.getChildAt(0).findViewById<TextView>(R.id.tv_bindwechat)!!.text.toString())
        // tv_copy must place exactly the activity's copyString on the system clipboard as the
        // first clip item.
        activity.findViewById<View>(R.id.tv_copy)!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(activity.copyString, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // nav_right just closes the page.
        activity.findViewById<View>(R.id.nav_right)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
