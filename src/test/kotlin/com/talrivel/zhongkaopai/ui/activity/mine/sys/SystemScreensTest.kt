/*
 * Checks the settings screen's rows for the user signed in by phone. They are the update check,
 * cache clearing, the service line, the agreement and policy pages, feedback, and about us, plus
 * the online chat on the main screen's last tab and WeChat unbinding. Most tests click a row, take
 * the next started activity or latest dialog from Robolectric's shadows, and build or inspect that
 * target directly. The store is reset before and after each test. A test that changes a user row
 * signs in again so the app reads the changed profile.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.sys

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.aliyun.playercore.constants.PlayParameter
import com.flyco.tablayout.CommonTabLayout
import com.talrivel.librarys.upgrade.DownloadService
import com.talrivel.librarys.utils.FileUtil
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.signIn
import com.talrivel.zhongkaopai.ui.activity.MainActivity
import com.talrivel.zhongkaopai.view.activity.FaceBackActivity
import org.junit.After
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

/** 系统设置 and the screens it opens; 第三方绑定's unbinding. */
@RunWith(RobolectricTestRunner::class)
class SystemScreensTest {
    private val phone = "13800000001"

    @Before
    fun setUp() {
        ServerRule.reset()
        signIn(phone)
    }

    /** Leaves the shipped data for the classes that follow. */
    @After
    fun tearDown() {
        ServerRule.reset()
    }

    /**
     * Builds the settings screen through the full lifecycle up to resumed.
     */
    private fun open() = Robolectric.buildActivity(SystemActivity::class.java).setup().get()

    @Test
    fun updateCheckOffersTheNewerVersionAndDownloadsIt() {
        // The appVersion object is edited in place, so the check sees a newer version code. The
        // download url points at a file path on the same server.
        val version = ServerRule.server().store().`object`("appVersion")
        version.addProperty("versionCode", 2)
        version.addProperty("profile", "新增错题本")
        version.addProperty("androidUrl", ServerRule.server().baseUrl() + "/files/app.apk")
        // Granted up front so the screen's permission checks pass without a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val a = open()
        a.findViewById<View>(R.id.ly_Update)!!.performClick()
        ServerRule.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("新增错题本", dialog.findViewById<TextView>(R.id.tv_confirm_content)!!.text.toString())
        // Confirming the dialog must start the download.
        dialog.findViewById<View>(R.id.tv_confirm_sure)!!.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Other services may be started first, so the queue is drained until the DownloadService
        // intent appears. first throws if none does.
        val service = generateSequence { app.nextStartedService }.first { it.component?.className == DownloadService::class.java.name }
        assertEquals(version.get("androidUrl").asString, service.getStringExtra("url"))
    }

    @Test
    fun clearCacheDeletesTheChosenImagesAndVideos() {
        // Files of 2048 and 3072 bytes give the 2.00KB and 3.00KB labels below.
        val image = File(FileUtil.getDefaultCacheDir(), "cover.png")
        image.writeBytes(ByteArray(2048))
        val videos = File(Environment.getExternalStorageDirectory(), PlayParameter.VID_SAVE_DIR).apply { mkdirs() }
        val video = File(videos, "v11.mp4").apply { writeBytes(ByteArray(3072)) }
        val a = open()
        a.findViewById<View>(R.id.ly_clearData)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("清除图片（2.00KB)", dialog.listView.adapter.getItem(0).toString())
        assertEquals("清除视频（3.00KB）", dialog.listView.adapter.getItem(1).toString())
        // Only item 0 (images) is checked. The looper is idled after the positive button so that
        // any posted work finishes before the files are checked.
        dialog.listView.performItemClick(null, 0, 0)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(image.exists())
        assertTrue(video.exists())
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())

        a.findViewById<View>(R.id.ly_clearData)!!.performClick()
        val again = ShadowDialog.getLatestDialog() as AlertDialog
        // The second run checks only item 1, so this time the video file goes.
        again.listView.performItemClick(null, 1, 1)
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(video.exists())
    }

    @Test
    fun contactCallsTheServiceLine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val a = open()
        a.findViewById<View>(R.id.ly_Contact)!!.performClick()
        // The contact popup is added as a window rather than a dialog. It is found as the last
        // view held by the shadow window manager.
        val popup = Shadow.extract<ShadowWindowManagerImpl>(a.getSystemService(WindowManager::class.java)).views.last()
        popup.findViewById<View>(R.id.tv_call)!!.performClick()
        val call = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // The call goes straight to the service number with ACTION_CALL, which needs the
        // permission granted above.
        assertEquals("tel:400-0000-000", call.data.toString())
    }

    @Test
    fun agreementAndPolicyShowTheShippedPages() {
        val a = open()
        // Each row opens a web activity whose class is read from the started intent. That activity
        // must load the named page from assets, and the asset must exist and be non-empty.
        for ((row, expected) in listOf(R.id.ly_Agreement to "register.html", R.id.ly_Policy to "policy.html")) {
            a.findViewById<View>(row)!!.performClick()
            val next = shadowOf(a).nextStartedActivity
            val page = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next).setup().get()
            val url = shadowOf(page.findViewById<WebView>(R.id.mWebView)!!).lastLoadedUrl
            assertEquals("file:///android_asset/$expected", url)
            assertTrue(page.assets.open(expected).use { it.readBytes() }.isNotEmpty())
        }
    }

    @Test
    fun feedbackRowSendsTheFeedbackForTheSignedInUser() {
        val a = open()
        a.findViewById<View>(R.id.ly_Feedback)!!.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(FaceBackActivity::class.java.name, next.component?.className)
        val feedback = Robolectric.buildActivity(FaceBackActivity::class.java, next).setup().get()
        feedback.findViewById<EditText>(R.id.et_content)!!.setText("视频卡顿")
        feedback.findViewById<EditText>(R.id.et_contact)!!.setText(phone)
        feedback.findViewById<View>(R.id.image_submit)!!.performClick()
        ServerRule.await { feedback.isFinishing }
        // Exactly the first feedback row is read. Its user id comes from the signed-in session,
        // since the form holds only content and contact.
        val sent = ServerRule.server().store().table("oldFeedback")[0].asJsonObject
        assertEquals("10001", sent.get("userId").asString)
        assertEquals("视频卡顿", sent.get("content").asString)
    }

    @Test
    fun aboutUsShowsTheVersionAndOpensTheSite() {
        val a = open()
        a.findViewById<View>(R.id.ly_About)!!.performClick()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        // The label is the version name followed by v版本.
        assertEquals("1.0.0v版本", about.findViewById<TextView>(R.id.tv_version_name)!!.text.toString())
        about.findViewById<View>(R.id.ly_website)!!.performClick()
        val site = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals("http://www.company.example", site.data.toString())
    }

    @Test
    fun onlineConsultingOnMineOpensTheServiceChat() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("joinToken", "")).setup().get()
        val tabs = main.findViewById<CommonTabLayout>(R.id.tab_layout)!!
        ServerRule.await { tabs.tabCount > 0 }
        (tabs.getChildAt(0) as ViewGroup).getChildAt(tabs.tabCount - 1).performClick()
        ServerRule.await { main.findViewById<View>(R.id.ly_online)?.isShown == true }
        // Activities started while MainActivity set up are drained first, so the next started
        // activity is the one from this tap.
        while (shadowOf(main).peekNextStartedActivity() != null) shadowOf(main).nextStartedActivity
        main.findViewById<View>(R.id.ly_online)!!.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(OnlineServiceWebActivity::class.java.name, next.component?.className)
        val chat = Robolectric.buildActivity(OnlineServiceWebActivity::class.java, next).setup().get()
        // The WebView is created in code two groups deep inside ly_content, so it is reached by
        // child index.
        val web = (chat.findViewById<ViewGroup>(R.id.ly_content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as WebView
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://support.example/chat/"))
    }

    @Test
    fun unbindingWeChatClearsTheBinding() {
        // The user row is changed before signing in again, so the binding screen starts in the
        // bound state.
        val user = ServerRule.server().store().find("users", "phone", phone)
        user.addProperty("weiXinKey", "WX-UNION-5")
        user.addProperty("weiXinBindStatus", "1")
        signIn(phone)
        val a = Robolectric.buildActivity(BindingActivity::class.java).setup().get()
        assertEquals("微信已绑定", a.findViewById<TextView>(R.id.tv_wechat)!!.text.toString())
        a.findViewById<View>(R.id.ly_wechat)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm_sure)!!.performClick()
        ServerRule.await { a.findViewById<TextView>(R.id.tv_wechat)!!.text.toString() == "微信未绑定" }
        // Unbinding writes status "0" and an empty key back into the same user row.
        assertEquals("0", user.get("weiXinBindStatus").asString)
        assertEquals("", user.get("weiXinKey").asString)
    }
}
