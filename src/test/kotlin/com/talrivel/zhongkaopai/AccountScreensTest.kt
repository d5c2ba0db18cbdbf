/*
 * Drives the account screens under Robolectric against the server data that ServerRule provides,
 * then checks both the server's stored user and the app's local session. Each test signs in with
 * the signIn helper, builds one activity, types into its fields and clicks. It then waits on
 * ServerRule.await for a visible end state, such as the activity finishing or a toast appearing.
 * The assertions read the stored user through user(), and the token and account data through
 * TokenManager and AccountSharedPreferences. setUp resets the server before every test and
 * tearDown clears the canned QQ answer.
 */
package com.talrivel.zhongkaopai

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hacknife.loginsharepay.impl.LoginSharePay
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.ui.activity.login.ActivationActivity
import com.talrivel.zhongkaopai.ui.activity.login.ThirdBindingActivity
import com.talrivel.zhongkaopai.ui.activity.mine.sys.BindingActivity
import com.talrivel.zhongkaopai.ui.activity.mine.sys.SystemActivity
import com.talrivel.zhongkaopai.ui.activity.mine.us.ModifyNameActivity
import com.talrivel.zhongkaopai.ui.activity.mine.us.ModifyPwdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class AccountScreensTest {
    /**
     * The tests expect this account to start with password 123456 and name 李明.
     */
    private val phone = "13800000001"

    @Before
    fun setUp() {
        ServerRule.reset()
    }

    @After
    fun tearDown() {
        // The canned QQ answer is held on LoginSharePay rather than on the test instance, so it is
        // cleared after every test to keep it from reaching the next one.
        LoginSharePay.qqLoginAnswer = null
    }

    /**
     * Reads the stored user when an assertion runs, after the screen's request has been handled.
     */
    private fun user() = ServerRule.server().store().find("users", "phone", phone)

    @Test
    fun modifyNameSavesTheNewName() {
        signIn(phone)
        // The screen is opened with the current name as its name extra, and the test then
        // overwrites the field with the new name.
        val intent = Intent(RuntimeEnvironment.getApplication(), ModifyNameActivity::class.java).putExtra("name", "李明")
        val a = Robolectric.buildActivity(ModifyNameActivity::class.java, intent).setup().get()
        a.findViewById<EditText>(R.id.ed_name)!!.setText("李小明")
        a.findViewById<View>(R.id.nav_right)!!.performClick()
        // The activity finishing marks the end of the save round trip; both the server record and
        // the locally stored account data must then carry the new name.
        ServerRule.await { a.isFinishing }
        assertEquals("李小明", user().get("name").asString)
        assertEquals("李小明", AccountSharedPreferences.getInstance().getAccountData()?.name)
    }

    @Test
    fun modifyPasswordChecksTheOldOne() {
        signIn(phone)
        val a = Robolectric.buildActivity(ModifyPwdActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.ed_old_pwd)!!.setText("000000")
        a.findViewById<EditText>(R.id.ed_new_pwd)!!.setText("abc123")
        a.findViewById<EditText>(R.id.ed_confirm_pwd)!!.setText("abc123")
        a.findViewById<View>(R.id.nav_right)!!.performClick()
        // The first attempt uses a wrong old password, so the test waits for the toast and checks
        // that the stored password is still 123456 before retrying.
        ServerRule.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast())
        assertEquals("123456", user().get("password").asString)
        // Without this pause the second tap would fall inside the one-second window, and the await
        // on isFinishing below would not be met.
        Thread.sleep(1100) // the title-bar button takes one tap a second
        a.findViewById<EditText>(R.id.ed_old_pwd)!!.setText("123456")
        a.findViewById<View>(R.id.nav_right)!!.performClick()
        ServerRule.await { a.isFinishing }
        assertEquals("abc123", user().get("password").asString)
    }

    @Test
    fun logoutClearsTheSession() {
        signIn(phone)
        val a = Robolectric.buildActivity(SystemActivity::class.java).setup().get()
        val logout = a.findViewById<View>(R.id.bt_loginout)!!
        // The logout button must be visible for a signed-in user before it can be tapped.
        assertEquals(View.VISIBLE, logout.visibility)
        logout.performClick()
        // Logout asks for confirmation in a dialog, and only tapping its confirm button lets the
        // logout go ahead.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm_sure)!!.performClick()
        ServerRule.await { a.isFinishing }
        // After logout the token reads as an empty string rather than null, the account data is
        // gone, and the server must have received the loginOut request.
        assertEquals("", TokenManager.getToken())
        assertNull(AccountSharedPreferences.getInstance().getAccountData())
        assertEquals("/app/v2/user/loginOut", ServerRule.lastRequest("/app/v2/user/loginOut").path())
    }

    @Test
    fun bindingQqThroughTheSignInService() {
        signIn(phone)
        // installClient makes the QQ package look installed so the screen takes the QQ path, and
        // the canned answer supplies the QQ reply with openid QQ-OPENID-7.
        installClient("com.tencent.mobileqq")
        LoginSharePay.qqLoginAnswer = """{"openid":"QQ-OPENID-7","nickname":"小李","figureurl_qq":"https://qq.example/7.png"}"""
        val a = Robolectric.buildActivity(BindingActivity::class.java).setup().get()
        assertEquals("QQ未绑定", a.findViewById<TextView>(R.id.tv_qq)!!.text.toString())
        a.findViewById<View>(R.id.ly_qq)!!.performClick()
        // The label switches from QQ未绑定 to QQ已绑定 once the binding is accepted, and the stored user
        // then has qqBindStatus "1".
        ServerRule.await { a.findViewById<TextView>(R.id.tv_qq)!!.text.toString() == "QQ已绑定" }
        assertEquals("1", user().get("qqBindStatus").asString)
    }

    @Test
    fun thirdBindingByPasswordSignsIn() {
        // There is no signIn here because this screen is reached before login. With mType "2" the
        // unionId is bound as the user's weiXinKey, and a correct account and password both bind
        // the account and sign in, leaving a non-empty token.
        val intent = Intent(RuntimeEnvironment.getApplication(), ThirdBindingActivity::class.java)
                .putExtra("unionId", "WX-UNION-9").putExtra("headimgurl", "https://wx.example/9.png").putExtra("mType", "2")
        val a = Robolectric.buildActivity(ThirdBindingActivity::class.java, intent).setup().get()
        a.findViewById<EditText>(R.id.ed_account)!!.setText(phone)
        a.findViewById<EditText>(R.id.ed_pwd)!!.setText("123456")
        a.findViewById<View>(R.id.bt_binding)!!.performClick()
        ServerRule.await { a.isFinishing }
        assertEquals("WX-UNION-9", user().get("weiXinKey").asString)
        assertFalse(TokenManager.getToken().isEmpty())
    }

    @Test
    fun activationCodesAreRefused() {
        signIn(phone)
        val a = Robolectric.buildActivity(ActivationActivity::class.java).setup().get()
        // This code is expected to be refused: the screen shows 激活码无效, starts no other screen and
        // stays open.
        a.findViewById<EditText>(R.id.ed_code)!!.setText("ZKP-2026-0001")
        a.findViewById<View>(R.id.tv_finish)!!.performClick()
        ServerRule.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
        assertFalse(a.isFinishing)
    }
}
