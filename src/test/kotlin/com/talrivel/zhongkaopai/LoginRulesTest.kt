/*
 * Checks the log-in screen's guards and links under Robolectric: consent before any request, a
 * disabled account's dialog, WeChat sign-in for a bound account, links to other screens, and the
 * activation notice's button. setUp resets the server and clears the token so that no session from
 * another test shows through. tearDown clears the canned WeChat answer and resets the server
 * again. The tests wait on ServerRule.await only where the screen's outcome depends on a server
 * reply.
 */
package com.talrivel.zhongkaopai

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.hacknife.loginsharepay.impl.LoginSharePay
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.ui.activity.login.ActivationActivity
import com.talrivel.zhongkaopai.ui.activity.login.ActivationTipsActivity
import com.talrivel.zhongkaopai.ui.activity.login.ForgetPasswordActivity
import com.talrivel.zhongkaopai.ui.activity.login.LoginActivity
import com.talrivel.zhongkaopai.ui.activity.login.RegisteredDesActivity
import com.talrivel.zhongkaopai.ui.activity.mine.sys.PolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The log-in screen's rules: consent first, a disabled account's dialog, WeChat sign-in, its links; the activation notice. */
@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {
    private val phone = "13800000001"

    @Before
    fun setUp() {
        ServerRule.reset()
        TokenManager.clearToken()
    }

    private fun open(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Fills in the account and its correct password but leaves the consent box as each test sets
     * it.
     */
    private fun fill(a: LoginActivity) {
        a.findViewById<EditText>(R.id.ed_account)!!.setText(phone)
        a.findViewById<EditText>(R.id.ed_pwd)!!.setText("123456")
    }

    @After
    fun tearDown() {
        LoginSharePay.wechatLoginAnswer = null
        ServerRule.reset()
    }

    @Test
    fun nothingIsSentWithoutConsent() {
        val a = open()
        fill(a)
        a.findViewById<View>(R.id.bt_login)!!.performClick()
        // The toast is read right after the click with no wait, so the consent check must run
        // before any request is made.
        assertEquals("请同意中考派用户须知和隐私政策", ShadowToast.getTextOfLatestToast())
        // Gives any request that was wrongly sent time to be recorded before checking that none
        // reached the password login endpoint.
        Thread.sleep(300)
        assertNull(ServerRule.lastRequest("/app/v2/user/login/password"))
    }

    @Test
    fun disabledAccountIsToldInADialog() {
        // Sets status on the stored user before logging in. With it, the screen must show the
        // disabled-account message in a confirm dialog, keep the token empty and stay open.
        ServerRule.server().store().find("users", "phone", phone).addProperty("status", "2020")
        val a = open()
        fill(a)
        a.findViewById<CheckBox>(R.id.checkBox)!!.isChecked = true
        a.findViewById<View>(R.id.bt_login)!!.performClick()
        ServerRule.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("该账号已被禁用，请联系客服", dialog.findViewById<TextView>(R.id.tv_confirm_content)!!.text.toString())
        assertTrue(TokenManager.getToken().isEmpty())
        assertFalse(a.isFinishing)
    }

    @Test
    fun boundWeChatAccountSignsIn() {
        // Gives the user a weiXinKey equal to the answer's unionid, so WeChat sign-in finds a
        // bound account and logs straight in. The authorization request carries type "2".
        ServerRule.server().store().find("users", "phone", phone).addProperty("weiXinKey", "WX-UNION-1")
        installClient("com.tencent.mm")
        LoginSharePay.wechatLoginAnswer = """{"unionid":"WX-UNION-1","nickname":"小李","headimgurl":"https://wx.example/1.png"}"""
        val a = open()
        a.findViewById<CheckBox>(R.id.checkBox)!!.isChecked = true
        a.findViewById<View>(R.id.iv_wechat)!!.performClick()
        ServerRule.await { a.isFinishing }
        assertEquals("2", ServerRule.lastRequest("/app/v2/user/thirdLoginAuthorization").param("type"))
        assertFalse(TokenManager.getToken().isEmpty())
        assertEquals("李明", AccountSharedPreferences.getInstance().getAccountData()?.name)
    }

    @Test
    fun linksOpenPolicyPasswordHelpAndRegistrationNotes() {
        val a = open()
        // nextStartedActivity removes each started intent as it is read, so each click is matched,
        // in order, to the screen it opened.
        for ((link, screen) in listOf(R.id.textView_xuzhi to PolicyActivity::class.java,
                R.id.tv_forget to ForgetPasswordActivity::class.java, R.id.tv_register to RegisteredDesActivity::class.java)) {
            a.findViewById<View>(link)!!.performClick()
            assertEquals(screen.name, shadowOf(a).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun activationNoticeLeadsToActivation() {
        val a = Robolectric.buildActivity(ActivationTipsActivity::class.java).setup().get()
        a.findViewById<View>(R.id.tv_go_activation)!!.performClick()
        assertEquals(ActivationActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }
}
