/*
 * Takes one homework through three roles in turn. User 10002 releases it from ReleaseWorkActivity,
 * and user 10001 answers it in MyWorkSubmitActivity. 10002 then grades it by calling
 * WorkDetailsModel directly, and 10001's MyWorkDetailsActivity must show the grade, the review and
 * the answer. signInUser switches the user before each next screen is built. The task id read from
 * the store after the release links the later screens and rows, and ServerRule.await bridges each
 * asynchronous request.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mwork

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.model.WorkDetailsModel
import com.talrivel.zhongkaopai.signInUser
import com.talrivel.zhongkaopai.ui.activity.mine.work.ReleaseWorkActivity
import com.talrivel.zhongkaopai.ui.activity.mine.work.WorkRemindActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** Homework: the teacher releases it, the student submits, the teacher's grade shows on the student's details. */
@RunWith(RobolectricTestRunner::class)
class HomeworkTest {

    /**
     * Taken from ServerRule and then reset before the test.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = ServerRule.server()
        ServerRule.reset()
    }

    @Test
    fun releaseSubmitAndGrade() {
        signInUser("10002")
        // The release screen takes its subject from this preference, which the stored subject 数学
        // confirms below.
        AccountSharedPreferences.getInstance().faBuKeMu = "数学"
        val release = Robolectric.buildActivity(ReleaseWorkActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ReleaseWorkActivity::class.java)
                .putExtra("mClassName", "初三（1）班").putExtra("mClassId", 1)).setup().get()
        release.findViewById<EditText>(R.id.edWorkTitle)!!.setText("一元二次方程")
        // The content mixes an ampersand, a superscript and Chinese text, so the store equality
        // check below catches any loss in how the form is sent.
        release.findViewById<EditText>(R.id.edWorkContent)!!.setText("解方程 x² - 5x + 6 = 0 & 写出过程")
        // The deadline is written straight onto the view, and the screen reads it from there on
        // submit.
        release.findViewById<TextView>(R.id.tv_lastSubTime)!!.text = "2099-06-01 20:00:00"
        release.findViewById<View>(R.id.tv_submit)!!.performClick()
        ServerRule.await { release.isFinishing }
        // A successful release finishes the screen and starts WorkRemindActivity with the same
        // class id.
        val remind = shadowOf(release).nextStartedActivity
        assertEquals(WorkRemindActivity::class.java.name, remind.component!!.className)
        assertEquals(1, remind.getIntExtra("mClassId", 0))
        // The task is found by its name. Its store-assigned id is what the student's submit and
        // details screens are opened with.
        val task = server.store().find("tasks", "taskName", "一元二次方程")
        assertEquals("解方程 x² - 5x + 6 = 0 & 写出过程", task.get("content").asString)
        assertEquals("数学", task.get("subject").asString)
        val taskId = task.get("id").asInt

        signInUser("10001")
        val submit = Robolectric.buildActivity(MyWorkSubmitActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MyWorkSubmitActivity::class.java)
                .putExtra("teacherTaskId", taskId)).setup().get()
        ServerRule.await { submit.findViewById<TextView>(R.id.tv_workName)!!.text.contains("一元二次方程") }
        submit.findViewById<EditText>(R.id.ed_content)!!.setText("x=2 或 x=3")
        submit.findViewById<View>(R.id.tv_submit)!!.performClick()
        ServerRule.await { submit.isFinishing }
        // Of the student-task rows for this task, the one for 10001 is taken. Status "2" is what
        // submit writes, while MyWorkTest shows that save writes "1".
        val mine = server.store().where("studentTasks", "teacherTaskId", "$taskId").first { it.get("studentId").asString == "10001" }
        assertEquals("2", mine.get("taskStatus").asString)
        assertEquals("x=2 或 x=3", mine.get("content").asString)

        signInUser("10002")
        var graded = false
        // Grading uses no teacher screen. The flag turns true only when the reply code is "0000",
        // and await then waits for it.
        WorkDetailsModel().addCorrect(mine.get("id").asInt, "优秀作业", "过程完整").subscribe { graded = it.code == "0000" }
        ServerRule.await { graded }

        signInUser("10001")
        val details = Robolectric.buildActivity(MyWorkDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MyWorkDetailsActivity::class.java)
                .putExtra("teacherTaskId", taskId).putExtra("studentTaskId", mine.get("id").asInt)).setup().get()
        val score = details.findViewById<TextView>(R.id.tv_score)!!
        val answer = details.findViewById<TextView>(R.id.tv_stu_content)!!
        // Waits until both views are non-empty, since they are filled after the details load.
        ServerRule.await { score.text.isNotEmpty() && answer.text.isNotEmpty() }
        // The grade label is shown with its score in full-width parentheses: 优秀作业 shows as 90
        // points, although the grading call passed no score.
        assertEquals("优秀作业（90分）", score.text.toString())
        assertEquals("过程完整", details.findViewById<TextView>(R.id.tv_reviewContent)!!.text.toString())
        assertEquals("x=2 或 x=3", answer.text.toString())
    }
}
