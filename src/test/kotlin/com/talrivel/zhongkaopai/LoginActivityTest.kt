/*
 * Tests the log-in and registration screens end to end under Robolectric: password and SMS log-in,
 * registration with its slide captcha, QQ third-party sign-in, and a token replaced on the server.
 * Each test opens a screen, fills its fields through helpers such as submit and clicks. It then
 * waits on ServerRule.await for the screen to finish, a toast to appear or an activity to start.
 * Finally it checks TokenManager, AccountSharedPreferences and the server's stored users. setUp
 * resets the server before each test, and tearDown clears the canned QQ answer so it cannot leak
 * into another test.
 */
package com.talrivel.zhongkaopai

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.hacknife.loginsharepay.impl.LoginSharePay
import com.luozm.captcha.Captcha
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.ui.activity.login.LoginActivity
import com.talrivel.zhongkaopai.ui.activity.login.RegisteredActivity
import com.talrivel.zhongkaopai.ui.activity.login.ThirdBindingActivity
import com.talrivel.zhongkaopai.ui.activity.mine.us.ModifyNameActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val phone = "13800000001"

    @Before
    fun setUp() {
        ServerRule.reset()
    }

    @After
    fun tearDown() {
        LoginSharePay.qqLoginAnswer = null
    }

    /**
     * Robolectric's setup() drives the activity through create, start and resume, so its views
     * exist before the test touches them.
     */
    private fun open(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Ticks the consent box before clicking, because LoginRulesTest shows that no login request is
     * sent without it. The secret goes into ed_pwd whether it is a password or an SMS code.
     */
    private fun submit(a: LoginActivity, account: String, secret: String) {
        a.findViewById<EditText>(R.id.ed_account)!!.setText(account)
        a.findViewById<EditText>(R.id.ed_pwd)!!.setText(secret)
        a.findViewById<CheckBox>(R.id.checkBox)!!.isChecked = true
        a.findViewById<View>(R.id.bt_login)!!.performClick()
    }

    @Test
    fun passwordLoginStoresTokenAndAccount() {
        val a = open()
        submit(a, phone, "123456")
        // On success the screen finishes, the token is non-empty, and the stored name and account
        // phone come from the server's user.
        ServerRule.await { a.isFinishing }
        assertTrue(TokenManager.getToken().isNotEmpty())
        assertEquals("李明", AccountSharedPreferences.getInstance().getAccountData()?.name)
        assertEquals(phone, AccountSharedPreferences.getInstance().account)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val a = open()
        // 654321 is not this account's password (123456), so the server's message appears as a
        // toast and the screen stays open with no token.
        submit(a, phone, "654321")
        ServerRule.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        assertTrue(TokenManager.getToken().isEmpty())
    }

    @Test
    fun smsLoginPassesTheSlideCaptchaAndUsesTheSentCode() {
        val a = open()
        // tv_msg switches to SMS log-in. tv_send then opens the slide captcha, and the code is
        // only recorded once solveCaptcha has dragged the piece onto the gap.
        a.findViewById<View>(R.id.tv_msg)!!.performClick()
        a.findViewById<EditText>(R.id.ed_account)!!.setText(phone)
        a.findViewById<View>(R.id.tv_send)!!.performClick()
        solveCaptcha(phone)
        // Once the code is sent, the send button shows a countdown whose text contains 秒.
        assertTrue(a.findViewById<TextView>(R.id.tv_send)!!.text.contains("秒"))
        // The code the server recorded for this phone is typed in as the secret.
        submit(a, phone, ServerRule.lastSmsCode(phone))
        ServerRule.await { a.isFinishing }
        assertTrue(TokenManager.getToken().isNotEmpty())
    }

    @Test
    fun registrationSendsTheCodeAfterTheSlideCaptchaAndCreatesTheAccount() {
        // This phone is expected to have no account yet, so registration creates one.
        val newPhone = "13900000011"
        val a = Robolectric.buildActivity(RegisteredActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.ed_account)!!.setText(newPhone)
        a.findViewById<View>(R.id.tv_send)!!.performClick()
        // drag the piece onto the hole of the local captcha (the piece runs over 0.8 of the width)
        val captcha = ShadowDialog.getLatestDialog().findViewById<Captcha>(R.id.captCha)!!
        // Reads the Captcha view's private fields by reflection. If puzzle, holeLeft or seekBar is
        // renamed in that class, getDeclaredField throws and the test fails.
        val puzzle = captcha.javaClass.getDeclaredField("puzzle").apply { isAccessible = true }.get(captcha)
        val hole = puzzle.javaClass.getDeclaredField("holeLeft").apply { isAccessible = true }.getFloat(puzzle)
        val bar = captcha.javaClass.getDeclaredField("seekBar").apply { isAccessible = true }.get(captcha) as SeekBar
        // Maps the hole to a seek bar position, treating holeLeft as a fraction of the width over
        // which the piece covers 0.8. For example, holeLeft 0.4 with max 100 gives round(0.4 / 0.8
        // * 100) = 50.
        bar.progress = Math.round(hole / 0.8f * bar.max)
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        ServerRule.await { ServerRule.lastSmsCode(newPhone) != null }
        a.findViewById<EditText>(R.id.ed_msg)!!.setText(ServerRule.lastSmsCode(newPhone))
        a.findViewById<EditText>(R.id.ed_pwd)!!.setText("abc123")
        a.findViewById<EditText>(R.id.ed_confirm)!!.setText("abc123")
        a.findViewById<View>(R.id.bt_registered)!!.performClick()
        // Finishing marks a completed registration, and the stored password must then be the one
        // typed.
        ServerRule.await { a.isFinishing }
        assertEquals("abc123", ServerRule.server().store().find("users", "phone", newPhone).get("password").asString)
        // the new account's profile is incomplete; its token must not reach the next test's screens
        TokenManager.clearToken()
    }

    @Test
    fun unboundQqAccountGoesToThirdBinding() {
        // No stored user is bound to this openid, so instead of signing in the screen opens
        // ThirdBindingActivity with the openid as unionId and mType "1".
        installClient("com.tencent.mobileqq")
        LoginSharePay.qqLoginAnswer = """{"openid":"QQ-OPENID-NEW","nickname":"小明","figureurl_qq":"https://qq.example/q.png"}"""
        val a = open()
        a.findViewById<CheckBox>(R.id.checkBox)!!.isChecked = true
        a.findViewById<View>(R.id.iv_qq)!!.performClick()
        ServerRule.await { shadowOf(a).peekNextStartedActivity() != null }
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ThirdBindingActivity::class.java.name, next.component?.className)
        assertEquals("QQ-OPENID-NEW", next.getStringExtra("unionId"))
        assertEquals("1", next.getStringExtra("mType"))
    }

    @Test
    fun qqLoginWorksAgainAfterAFailedOne() {
        installClient("com.tencent.mobileqq")
        // the first QQ sign-in comes back without an account (no openid)
        LoginSharePay.qqLoginAnswer = """{"ret":100030,"msg":"用户没有对该api进行授权"}"""
        val a = open()
        a.findViewById<CheckBox>(R.id.checkBox)!!.isChecked = true
        a.findViewById<View>(R.id.iv_qq)!!.performClick()
        ServerRule.await { true }
        // The failed answer must not reach the server, so no thirdLoginAuthorization request may
        // be recorded.
        assertNull(ServerRule.lastRequest("/app/v2/user/thirdLoginAuthorization"))

        Thread.sleep(1100) // the QQ button takes one tap a second
        LoginSharePay.qqLoginAnswer = """{"openid":"QQ-OPENID-NEW","nickname":"小明","figureurl_qq":"https://qq.example/q.png"}"""
        // A second tap with a valid answer must still lead on, showing the earlier failure did not
        // leave the QQ button stuck.
        a.findViewById<View>(R.id.iv_qq)!!.performClick()
        ServerRule.await { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(ThirdBindingActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun tokenReplacedElsewhereSendsTheAppToLogin() {
        signIn(phone)
        // Issuing a second token for the same user leaves the app holding the older one, and the
        // next request made with it must send the app to LoginActivity.
        ServerRule.server().issueToken(ServerRule.server().store().find("users", "phone", phone))
        val a = Robolectric.buildActivity(ModifyNameActivity::class.java, android.content.Intent(RuntimeEnvironment.getApplication(), ModifyNameActivity::class.java).putExtra("name", "李明")).setup().get()
        a.findViewById<EditText>(R.id.ed_name)!!.setText("李小明")
        a.findViewById<View>(R.id.nav_right)!!.performClick()
        ServerRule.await { shadowOf(a).peekNextStartedActivity() != null }
        // The app finishes the current screen, clears its token and opens LoginActivity. Meanwhile
        // the rename never reaches the stored user, whose name stays 李明.
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        assertTrue(a.isFinishing)
        assertTrue(TokenManager.getToken().isEmpty())
        assertEquals("李明", ServerRule.server().store().find("users", "phone", phone).get("name").asString)
    }
}
