/*
 * Covers class management through the UI and ClassManagerModel, signing in as different users
 * between steps. A teacher creates a class and fetches an invite link for it with a member type.
 * The token after token= in that link is handed to JoinClassActivity as joinToken, and after
 * joining, the member row in the server's store must carry the type the link was made with. Other
 * tests check a teacher join with a chosen subject, a refused class and an unknown token, both of
 * which keep the token, and the teacher's class list.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mclass

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.mvp.model.ClassManagerModel
import com.talrivel.zhongkaopai.signIn
import com.talrivel.zhongkaopai.signInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** The teacher's class list; a teacher creates a class and a student opens its invite link's token and asks to join. */
@RunWith(RobolectricTestRunner::class)
class ClassCreateAndJoinTest {

    /**
     * The server is kept from start() so that tests can read and edit its store directly.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = ServerRule.server()
        // Reset runs before every test, so classes created and members added or removed by one
        // test do not reach the next.
        ServerRule.reset()
    }

    @Test
    fun createClassThenJoinThroughTheLink() {
        // Signs in as user 10002, the teacher who creates the class and requests the invite link.
        signInUser("10002")
        val create = Robolectric.buildActivity(ClassCreateActivity::class.java).setup().get()
        create.findViewById<EditText>(R.id.ed_className)!!.setText("初三（2）班")
        create.findViewById<EditText>(R.id.ed_teacherName)!!.setText("王老师")
        create.findViewById<EditText>(R.id.ed_teacherPhone)!!.setText("13800000002")
        create.findViewById<View>(R.id.bt_createClass)!!.performClick()
        ServerRule.await { create.isFinishing }
        // The new class's id is looked up by the class name entered above and is used for both the
        // link and the member lookup.
        val classId = server.store().find("classes", "className", "初三（2）班").get("id").asInt

        var link = ""
        // The second argument sets the member type the link grants: 5 here, and the joined member
        // must later be stored with type 5.
        ClassManagerModel().getAddMemberUrl(classId, 5).subscribe { link = it.result?.url ?: "" }
        ServerRule.await { link.isNotEmpty() }

        signInUser("10001")
        val join = Robolectric.buildActivity(JoinClassActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), JoinClassActivity::class.java)
                .putExtra("joinToken", link.substringAfter("token="))).setup().get()
        val title = join.findViewById<TextView>(R.id.tv_title)!!
        ServerRule.await { title.text.startsWith("Hi，王老师邀请你加入") }
        // The invite text must end with the school and class names.
        assertTrue(title.text.endsWith("第一中学初三（2）班"))
        join.findViewById<View>(R.id.bt_finish)!!.performClick()
        ServerRule.await { join.isFinishing }
        // Looks among the new class's members for the row of user 10001, the user who joined.
        val member = server.store().where("members", "classId", "$classId").first { it.get("userId").asString == "10001" }
        assertEquals(5, member.get("type").asInt)
    }

    @Test
    fun invitedTeacherJoinsWithTheSubjectPicked() {
        signInUser("10002")
        var link = ""
        // Here the link is for class 1 with type 4, and the joined teacher must be stored with
        // type 4.
        ClassManagerModel().getAddMemberUrl(1, 4).subscribe { link = it.result?.url ?: "" }
        ServerRule.await { link.isNotEmpty() }

        // Removes user 10003's existing memberships so that the find() below can only return the
        // row the join creates.
        server.store().remove("members") { it.get("userId").asString == "10003" }
        signIn("13800000003")
        val join = Robolectric.buildActivity(JoinClassActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), JoinClassActivity::class.java)
                .putExtra("joinToken", link.substringAfter("token="))).setup().get()
        val subjects = join.findViewById<View>(R.id.ly_subject)!!
        // The subject picker is expected to appear for this invite, and it is awaited before a
        // subject is picked.
        ServerRule.await { subjects.visibility == View.VISIBLE }
        // Selects spinner index 3, which must be stored as the subject 物理.
        join.findViewById<Spinner>(R.id.sp_subject)!!.setSelection(3)
        shadowOf(Looper.getMainLooper()).idle() // the spinner reports the pick on the next turn of the loop
        join.findViewById<View>(R.id.bt_finish)!!.performClick()
        ServerRule.await { join.isFinishing }
        val member = server.store().find("members", "userId", "10003")
        assertEquals(4, member.get("type").asInt)
        assertEquals("物理", member.get("subject").asString)
    }

    /** A refused class and an unknown invite show their message and leave the user signed in. */
    @Test
    fun refusalsKeepTheUserSignedIn() {
        signInUser("10002")
        val create = Robolectric.buildActivity(ClassCreateActivity::class.java).setup().get()
        create.findViewById<EditText>(R.id.ed_teacherName)!!.setText("王老师")
        create.findViewById<EditText>(R.id.ed_teacherPhone)!!.setText("13800000002")
        create.findViewById<View>(R.id.bt_createClass)!!.performClick()
        // Creating a class with no name must show this toast.
        ServerRule.await { ShadowToast.getTextOfLatestToast() == "班级名称不能为空" }
        // The token is still set after the refusal, so the user has not been signed out.
        assertTrue(TokenManager.token.isNotEmpty())

        val join = Robolectric.buildActivity(JoinClassActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), JoinClassActivity::class.java).putExtra("joinToken", "unknown")).setup().get()
        val title = join.findViewById<TextView>(R.id.tv_title)!!
        ServerRule.await { title.text == "邀请链接已失效" }
        // An unknown invite must leave the finish button unclickable and the token still set.
        assertFalse(join.findViewById<View>(R.id.bt_finish)!!.isClickable)
        assertTrue(TokenManager.token.isNotEmpty())
    }

    @Test
    fun classListShowsTheTeachersClasses() {
        signInUser("10002")
        val activity = Robolectric.buildActivity(ClassManagerActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // Teacher 10002's list must show exactly one class.
        ServerRule.await { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("初三（1）班", row.findViewById<TextView>(R.id.item_class_name)!!.text.toString())
        // The counts line must read one teacher and two students, and the invite action must be
        // visible.
        assertEquals("老师1人， 学生2人", row.findViewById<TextView>(R.id.tv_count)!!.text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tv_invite)!!.visibility)
        // With a class listed, the tips block must be hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ly_tips)!!.visibility)
    }
}
