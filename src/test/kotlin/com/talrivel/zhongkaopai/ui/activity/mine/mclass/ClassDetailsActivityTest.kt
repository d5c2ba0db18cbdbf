/*
 * Checks the head teacher's member screen for class 1 against the server's store. The test first
 * replaces user 10003's membership with a pending student row. It waits for three members,
 * approves 张华 and checks that the stored type changes from 5 to 3. It then removes 李明 by
 * confirming with 是 in the dialog and checks that the count drops to two and that user 10001's row
 * is gone.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mclass

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.signInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/** The head teacher's member list: a pending student is approved, then a member is removed. */
@RunWith(RobolectricTestRunner::class)
class ClassDetailsActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun signInAsHeadTeacher() {
        server = ServerRule.server()
        ServerRule.reset()
        signInUser("10002")
    }

    /**
     * Finds a laid-out row by the displayed name; first() throws if no such row is present.
     */
    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_name)!!.text == name }

    @Test
    fun approveAndRemoveMembers() {
        // a student who followed the class's invite link and waits for approval
        val pending = JsonObject()
        // A pending member row for class 1 with type 5; approval is expected to change the type to
        // 3.
        pending.addProperty("classId", 1)
        pending.addProperty("userId", "10003")
        pending.addProperty("type", 5)
        // Removes any existing row for user 10003 first, so that this pending row is the only one
        // for that user.
        server.store().remove("members") { it.get("userId").asString == "10003" }
        server.store().insert("members", pending)

        val intent = Intent(RuntimeEnvironment.getApplication(), ClassDetailsActivity::class.java)
            .putExtra("mClassId", 1).putExtra("mType", 1)
        val activity = Robolectric.buildActivity(ClassDetailsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        val count = activity.findViewById<TextView>(R.id.tv_count)!!
        // Waits for both the count text and the three rows, since they may be updated separately.
        ServerRule.await { count.text == "共3个班成员" && list.childCount == 3 }

        row(list, "张华").findViewById<View>(R.id.tv_set)!!.performClick()
        // The row is looked up again after the click because the list may rebind its rows when it
        // updates.
        ServerRule.await { row(list, "张华").findViewById<View>(R.id.tv_set)!!.visibility == View.GONE }
        assertEquals("身份：学生", row(list, "张华").findViewById<TextView>(R.id.tv_identity)!!.text)
        // Approval must store type 3 for the member that was pending with type 5.
        assertEquals(3, server.store().find("members", "userId", "10003").get("type").asInt)

        row(list, "李明").findViewById<View>(R.id.tv_cancel)!!.performClick()
        ServerRule.await { ShadowDialog.getLatestDialog() != null }
        val sheet = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content)!!
        // findViewsWithText matches loosely, so the first view whose text is exactly 是 is picked.
        val yes = ArrayList<View>().also { sheet.findViewsWithText(it, "是", View.FIND_VIEWS_WITH_TEXT) }
            .first { (it as TextView).text == "是" }
        yes.performClick()
        // After the removal is confirmed the count must drop from 3 to 2.
        ServerRule.await { count.text == "共2个班成员" }
        // The removed member, 李明, is user 10001, whose row must be gone from the store.
        assertNull(server.store().find("members", "userId", "10001"))
    }
}
