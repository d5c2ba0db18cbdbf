/*
 * Exercises WorkDetailsActivity for task 1 of class 1. In the first test, a seeded submission is
 * annotated in DoodleViewActivity and graded through a dialog, and then the student reads the
 * grade. In the second test, the task's images, the reminder for students who have not submitted,
 * and deletion are checked. Images are real PNGs uploaded through WorkDetailsModel, so their URLs
 * exist on the server before they are written into stored rows. Every step polls with
 * ServerRule.await because loading, uploading and grading finish asynchronously. Activity results
 * are passed back by hand with receiveResult.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.mvp.model.WorkDetailsModel
import com.talrivel.zhongkaopai.signInUser
import com.talrivel.zhongkaopai.ui.activity.mine.mwork.MyWorkDetailsActivity
import com.talrivel.zhongkaopai.ui.adapter.WorkDetailsCommentAdapter
import com.talrivel.zhongkaopai.widget.ShowImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import java.io.File
import java.io.FileOutputStream

/** The teacher's homework details: submitted work annotated and graded, unsubmitted students reminded, the homework deleted. */
@RunWith(RobolectricTestRunner::class)
class WorkDetailsActivityTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = ServerRule.server()
        ServerRule.reset()
    }

    /** An image uploaded to the stand-in as a student's submission would be; its URL. */
    private fun upload(name: String): String {
        // The image is written locally first because uploadFile takes a file path.
        val image = tmp.newFile(name)
        FileOutputStream(image).use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        var url = ""
        // The subscriber keeps only the first result's URL. The await below blocks until the
        // asynchronous upload has filled it in, so an empty string means it has not arrived yet.
        WorkDetailsModel().uploadFile(image.absolutePath).subscribe { url = it.result!![0].url!! }
        ServerRule.await { url.isNotEmpty() }
        return url
    }

    /**
     * Opens the details screen the way the homework list would: task id, class id, class name and
     * title as extras.
     */
    private fun details(): WorkDetailsActivity = Robolectric.buildActivity(WorkDetailsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WorkDetailsActivity::class.java)
            .putExtra("teacherTaskId", 1).putExtra("mClassId", 1).putExtra("mClassName", "初三（1）班")
            .putExtra("mWorkTitle", "二次函数练习")).setup().get()

    @Test
    fun annotateAndGradeASubmission() {
        signInUser("10002")
        // Student task 2 is the seeded submission. Pointing its imgUrl at a real upload lets the
        // editor load an actual image.
        server.store().find("studentTasks", "id", "2").addProperty("imgUrl", upload("work.png"))
        val activity = details()
        val list = activity.findViewById<RecyclerView>(R.id.mSubmmitRecyclerView)!!
        // Both conditions are awaited, so neither the row nor the header count is read before its
        // update has landed.
        ServerRule.await { list.childCount == 1 && activity.findViewById<TextView>(R.id.tv_submitted)!!.text == "已提交（1）" }
        assertEquals("未提交（1）", activity.findViewById<TextView>(R.id.tv_unsubmitted)!!.text.toString())
        assertEquals("已完成，见图片", list.getChildAt(0).findViewById<TextView>(R.id.tv_work_comment)!!.text.toString())

        // annotate the student's image: it opens in the editor, the saved result is uploaded and shown on the row
        list.getChildAt(0).findViewById<View>(R.id.ly_review)!!.performClick()
        // ly_review switches the row into review mode, shown by tv_edit becoming visible. The
        // image tap is made only after that.
        ServerRule.await { list.getChildAt(0).findViewById<View>(R.id.tv_edit)?.visibility == View.VISIBLE }
        list.getChildAt(0).findViewById<View>(R.id.iv_img)!!.performClick()
        // The editor may be started only after asynchronous work, so the test waits for it instead
        // of reading it at once.
        ServerRule.await { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val doodle = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WorkDetailsActivity.REQ_CODE_DOODLE, doodle.requestCode)
        // The captured Intent carries the parameters the details screen built, so the editor opens
        // the student's image.
        val editor = Robolectric.buildActivity(DoodleViewActivity::class.java, doodle.intent).setup().get()
        editor.findViewById<View>(R.id.nav_right)!!.performClick()
        val saved = File(shadowOf(editor).resultIntent.getStringExtra("key_image_path")!!)
        // Robolectric does not route results between separately built activities. The editor's
        // result code and Intent are therefore delivered to the details screen by hand.
        shadowOf(activity).receiveResult(doodle.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        // The returned file is uploaded and added under ly_reviseContent; one child means one
        // correction image.
        ServerRule.await { (list.getChildAt(0).findViewById<ViewGroup>(R.id.ly_reviseContent)!!).childCount == 1 }
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.ly_reviseTitle)!!.visibility)
        // The stored correction URL must end with "_" plus the saved file name, which ties the
        // upload to the file the editor wrote.
        assertTrue((list.adapter as WorkDetailsCommentAdapter).getCurData()!!.correctImgUrl!!.endsWith("_" + saved.name))

        // grade it through the review dialog
        list.getChildAt(0).findViewById<View>(R.id.ly_revise)!!.performClick()
        // The review dialog is a DialogFragment shown under the tag "ReviewWorkDialog".
        ServerRule.await { activity.supportFragmentManager.findFragmentByTag("ReviewWorkDialog") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("ReviewWorkDialog") as DialogFragment).requireView()
        // This is the fifth radio button. The student later sees it as "勉强完成（60分）", so this choice
        // maps to a score of 60.
        dialog.findViewById<RadioGroup>(R.id.rg_review_score)!!.getChildAt(4).performClick()
        dialog.findViewById<EditText>(R.id.ed_review_content)!!.setText("步骤不全")
        dialog.findViewById<View>(R.id.tv_review_confirm)!!.performClick()
        ServerRule.await { list.getChildAt(0).findViewById<TextView>(R.id.tv_expression)!!.text == "勉强完成" }
        assertEquals("步骤不全", list.getChildAt(0).findViewById<TextView>(R.id.tv_correct)!!.text.toString())
        // Once graded, the row hides ly_revise, so the same work cannot be graded again from the
        // list.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.ly_revise)!!.visibility)
        // The two filters are checked in turn. The ungraded filter now shows no rows, and the
        // graded filter shows this one.
        activity.findViewById<View>(R.id.ly_unReView)!!.performClick()
        ServerRule.await { list.childCount == 0 }
        activity.findViewById<View>(R.id.ly_ReView)!!.performClick()
        ServerRule.await { list.childCount == 1 }

        // the student sees the grade with its label
        signInUser("10003")
        // Signed in as student 10003, whose student task 2 belongs to teacher task 1.
        val mine = Robolectric.buildActivity(MyWorkDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MyWorkDetailsActivity::class.java)
                .putExtra("teacherTaskId", 1).putExtra("studentTaskId", 2)).setup().get()
        val score = mine.findViewById<TextView>(R.id.tv_score)!!
        ServerRule.await { score.text.isNotEmpty() }
        assertEquals("勉强完成（60分）", score.text.toString())
    }

    @Test
    fun remindTheRestViewImagesAndDelete() {
        signInUser("10002")
        // Two uploaded URLs joined by a comma is the form imgUrl stores several images in.
        val images = upload("a.png") + "," + upload("b.png")
        server.store().find("tasks", "id", "1").addProperty("imgUrl", images)
        val activity = details()
        val content = activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        ServerRule.await { content.childCount == 2 }
        // Tapping the second of the two content rows must open ShowImageActivity at "2/2". So both
        // the position and the full list travel in the Intent.
        content.getChildAt(1).performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(ShowImageActivity::class.java.name, viewer.component!!.className)
        val shown = Robolectric.buildActivity(ShowImageActivity::class.java, viewer).setup().get()
        assertEquals("2/2", shown.findViewById<TextView>(R.id.tv_show_image_index)!!.text.toString())

        // tv_unsubmitted switches to the list of students who have not submitted; the seeded
        // student is the only one.
        activity.findViewById<View>(R.id.tv_unsubmitted)!!.performClick()
        val rest = activity.findViewById<RecyclerView>(R.id.mUnSubmmitRecyclerView)!!
        ServerRule.await { rest.childCount == 1 }
        assertEquals("李明", rest.getChildAt(0).findViewById<TextView>(R.id.tv_stuName)!!.text.toString())
        val remind = activity.findViewById<TextView>(R.id.tv_remind)!!
        // Reminding must change the button text and set warnStatus to "1" on that student's task
        // in the store.
        remind.performClick()
        ServerRule.await { remind.text == "已经提醒过学生交作业" }
        assertEquals("1", server.store().find("studentTasks", "id", "1").get("warnStatus").asString)
        // The copied list only needs to contain the student's name, not match an exact string.
        activity.findViewById<View>(R.id.tv_copy_list)!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("李明"))

        // nav_right asks for confirmation in a dialog before deleting.
        activity.findViewById<View>(R.id.nav_right)!!.performClick()
        ServerRule.await { ShadowDialog.getLatestDialog() != null }
        val sheet = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content)!!
        // findViewsWithText matches substrings without regard to case. The exact-text filter
        // therefore picks the "是" button out of any other matching views.
        ArrayList<View>().also { sheet.findViewsWithText(it, "是", View.FIND_VIEWS_WITH_TEXT) }
            .first { (it as TextView).text == "是" }.performClick()
        // Confirming finishes the screen and removes task 1 from the store, so find returns null.
        ServerRule.await { activity.isFinishing }
        assertNull(server.store().find("tasks", "id", "1"))
    }
}
