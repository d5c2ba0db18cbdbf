/*
 * Drives the class screens under Robolectric against an in-process server whose store the tests
 * read back. Each step waits with ServerRule.await until asynchronous replies reach the views, and
 * then compares the on-screen text with store rows. start gives every test a freshly reset server.
 * end puts back the static share hooks on LoginSharePay, so a forced answer or a recorded share
 * does not carry over. The invite test switches the member spinner to get a second link. The quit
 * test rebuilds the class screen to check the state after leaving.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mclass

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.hacknife.loginsharepay.impl.LoginSharePay
import com.hacknife.loginsharepay.model.MessageBody
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.signInUser
import com.talrivel.zhongkaopai.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** The head teacher's invite links (student, then teacher) and a student leaving the class. */
@RunWith(RobolectricTestRunner::class)
class ClassInviteAndQuitTest {

    /**
     * Taken from ServerRule and then reset before every test, so each test reads the store through
     * this handle after the reset.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = ServerRule.server()
        ServerRule.reset()
    }

    @After
    fun end() {
        // LoginSharePay holds these as static fields, so they are restored after every test
        // whatever its outcome.
        LoginSharePay.shareAnswer = false
        LoginSharePay.lastShare = null
    }

    /**
     * Keeps everything after the first "token=", so a link ending "?token=abc" gives "abc". A link
     * with no token comes back whole, which is substringAfter's default.
     */
    private fun tokenOf(url: CharSequence) = url.toString().substringAfter("token=")

    /** 初三（1）班's invite screen, once the server's link shows. */
    private fun openInvite(): InviteActivity {
        // The class id and both names go in as extras. The teacher and class names reappear
        // verbatim in the share summary asserted later.
        val activity = Robolectric.buildActivity(InviteActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), InviteActivity::class.java)
                .putExtra("mId", 1).putExtra("mClassName", "初三（1）班").putExtra("mTeacherName", "王老师")).setup().get()
        // The link arrives asynchronously, so callers must not read tv_inviteUrl before this wait.
        // Until then its text holds no token.
        ServerRule.await { activity.findViewById<TextView>(R.id.tv_inviteUrl)!!.text.contains("token=") }
        return activity
    }

    @Test
    fun inviteLinksCarryTheRoleAndCopy() {
        signInUser("10002")
        val activity = openInvite()
        val url = activity.findViewById<TextView>(R.id.tv_inviteUrl)!!
        // The link is checked only through the store: its token must match an invites row whose
        // type is "5" for the spinner's default choice.
        assertEquals("5", server.store().find("invites", "token", tokenOf(url.text)).get("type").asString)
        // Makes the faked share report success, which is what produces the 分享成功 toast awaited
        // next.
        LoginSharePay.shareAnswer = true
        activity.findViewById<View>(R.id.ly_qq)!!.performClick()
        ServerRule.await { ShadowToast.getTextOfLatestToast() == "分享成功" }
        // lastShare keeps the builder handed to the share call. Its fields show what the QQ share
        // carried: the title, a summary built from the teacher and class names, and the current
        // link.
        val qq = LoginSharePay.lastShare as MessageBody.QQMessageBodyBuilder
        assertEquals(listOf("班级邀请", "王老师邀请你加入初三（1）班", url.text.toString()), listOf(qq.title, qq.summary, qq.targetUrl))

        val studentLink = url.text.toString()
        // Choosing position 1 makes the screen fetch a new link. The wait therefore needs both a
        // token and text that differs from the student link, or it could pass on the old one.
        activity.findViewById<Spinner>(R.id.sp_member)!!.setSelection(1)
        ServerRule.await { url.text.contains("token=") && url.text.toString() != studentLink }
        // The link for position 1 is stored with type "4".
        assertEquals("4", server.store().find("invites", "token", tokenOf(url.text)).get("type").asString)
        // No success answer is set here, because only the recorded WeChat builder and its teacher
        // title 邀请老师 are checked.
        activity.findViewById<View>(R.id.ly_wechat)!!.performClick()
        val wechat = LoginSharePay.lastShare as MessageBody.WechatMessageBodyBuilder
        assertEquals(listOf("邀请老师", "王老师邀请你加入初三（1）班", url.text.toString()), listOf(wechat.title, wechat.description, wechat.webpageUrl))

        // Copy must put exactly the shown link as the clipboard's first item.
        activity.findViewById<View>(R.id.tv_copy)!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun studentSeesAndLeavesTheClass() {
        signInUser("10001")
        val activity: Activity = Robolectric.buildActivity(MyClassActivity::class.java).setup().get()
        val name = activity.findViewById<TextView>(R.id.tv_className)!!
        ServerRule.await { name.text == "初三（1）班" }
        assertEquals("共3个班成员", activity.findViewById<TextView>(R.id.tv_count)!!.text.toString())

        // The right nav button opens a dialog. Its 是 entry is found by a text search over the
        // dialog's content view, then tapped.
        activity.findViewById<View>(R.id.nav_right)!!.performClick()
        ServerRule.await { ShadowDialog.getLatestDialog() != null }
        val sheet = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content)!!
        ArrayList<View>().also { sheet.findViewsWithText(it, "是", View.FIND_VIEWS_WITH_TEXT) }
            .first { (it as TextView).text == "是" }.performClick()
        // Leaving finishes the screen, and the member row for 10001 must then be gone from the
        // store.
        ServerRule.await { activity.isFinishing }
        assertNull(server.store().find("members", "userId", "10001"))

        // A fresh screen for the user, now without a class, shows the tips view and hides the
        // leave button.
        val again = Robolectric.buildActivity(MyClassActivity::class.java).setup().get()
        ServerRule.await { again.findViewById<View>(R.id.ly_tips)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, again.findViewById<View>(R.id.nav_right)!!.visibility)
    }

    /** The invite link is one that the app's own link filter takes: a tap opens the splash screen. */
    @Test
    fun tappedInviteLinkOpensTheApp() {
        signInUser("10002")
        val activity = openInvite()
        val url = activity.findViewById<TextView>(R.id.tv_inviteUrl)!!
        // Builds the intent a browser tap would send. queryIntentActivities resolves it against
        // the manifest's intent filters, so the assertion fails if the link stops matching
        // SplashActivity's filter or if any other activity also matches it.
        val tap = Intent(Intent.ACTION_VIEW, Uri.parse(url.text.toString())).addCategory(Intent.CATEGORY_BROWSABLE)
        val opens = activity.packageManager.queryIntentActivities(tap, 0)
        assertEquals(listOf(SplashActivity::class.java.name), opens.map { it.activityInfo.name })
    }
}
