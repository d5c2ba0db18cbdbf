/*
 * Calls the app's log-in and account endpoints through LoginPresenter, MinePresenter and the
 * Retrofit service, and checks the answer codes and fields. LoginView and MineView only record the
 * answer they care about. login() attaches a fresh LoginView, runs one presenter call and waits
 * for that answer. The captcha test reads the gap's x from the captcha image with gapX. The token
 * test stores the token returned by a password log-in before MinePresenter uses it, then expires
 * it on the server and expects a different code from the same call.
 */
package com.talrivel.zhongkaopai.mvp

import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.mvp.contract.LoginContract
import com.talrivel.zhongkaopai.mvp.contract.MineContract
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.RemindCountBean
import com.talrivel.zhongkaopai.mvp.model.bean.UserStudyInfoBean
import com.talrivel.zhongkaopai.mvp.presenter.LoginPresenter
import com.talrivel.zhongkaopai.mvp.presenter.MinePresenter
import com.talrivel.zhongkaopai.net.RetrofitManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.util.Base64
import javax.imageio.ImageIO

/** Log-in and account calls through the app's presenters against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountPresenterTest {

    /**
     * Records the answer of a password, code or third-party log-in in answer; all other callbacks
     * are ignored, so a failure reported only through showError would never end a wait.
     */
    private class LoginView : LoginContract.View {
        var answer: RegisteredBean? = null
        override fun showError(msg: String, errorCode: Int) {}
        override fun setVerifyCode(messageBean: MessageBean) {}
        override fun setMsg(messageBean: MessageBean) {}
        override fun setLogin(registeredBean: RegisteredBean) { answer = registeredBean }
        override fun setthirdLoginAuth(registeredBean: RegisteredBean, type: String) { answer = registeredBean }
        override fun showLoading() {}
        override fun dismissLoading() {}
    }

    /**
     * Keeps only the user-info answer; the panel count, red message and error callbacks are
     * ignored.
     */
    private class MineView : MineContract.View {
        var user: RegisteredBean? = null
        override fun showError(msg: String, errorCode: Int) {}
        override fun setUserInfo(messageBean: RegisteredBean) { user = messageBean }
        override fun setPanelCount(userStudyInfoBean: UserStudyInfoBean) {}
        override fun setRedMessage(remindCountBean: RemindCountBean) {}
        override fun showLoading() {}
        override fun dismissLoading() {}
    }

    @Before
    fun setUp() {
        ServerRule.reset()
    }

    /**
     * Each call uses a new LoginView, so an answer from an earlier log-in can never satisfy this
     * wait.
     */
    private fun login(call: LoginPresenter.() -> Unit): RegisteredBean {
        val view = LoginView()
        LoginPresenter().apply { attachView(view) }.call()
        ServerRule.await { view.answer != null }
        return view.answer!!
    }

    @Test
    fun passwordLoginGivesTokenAndWrongPasswordIsRefused() {
        val ok = login { requestLoginPassword("13800000001", "123456") }
        // 0000 is the success code these answers are expected to carry.
        assertEquals("0000", ok.code)
        assertEquals("李明", ok.result?.name)
        assertTrue(ok.result?.token.orEmpty().isNotEmpty())

        val wrong = login { requestLoginPassword("13800000001", "654321") }
        // A wrong password still reaches setLogin, with code 1009 and no result, which is why
        // login() can return for it.
        assertEquals("1009", wrong.code)
        assertNull(wrong.result)
    }

    @Test
    fun codeLoginAfterSlideCaptchaCreatesPlainAccount() {
        val phone = "13912345678"
        val captcha = RetrofitManager.service.getSlideCaptchaCode(phone).blockingFirst().result!!
        // An x that misses the gap must be refused with 1007, and no SMS code may be recorded for
        // the phone.
        val refused = RetrofitManager.service.getSendSlideAuthCode(phone, "{\"x\":1,\"y\":5}", captcha.token).blockingFirst()
        assertEquals("1007", refused.code)
        assertNull(ServerRule.lastSmsCode(phone))

        val again = RetrofitManager.service.getSlideCaptchaCode(phone).blockingFirst().result!!
        // The second attempt uses a new captcha and token, and x is read from its image so that it
        // lands on the gap.
        val x = gapX(again.originalImageBase64)
        val sent = RetrofitManager.service.getSendSlideAuthCode(phone, "{\"x\":$x,\"y\":5}", again.token).blockingFirst()
        assertEquals("0000", sent.code)

        val user = login { requestLoginCode(phone, ServerRule.lastSmsCode(phone)) }
        assertEquals("0000", user.code)
        // An account first created by code log-in is expected to start with isPerfect 0 and role
        // 101.
        assertEquals("0", user.result?.isPerfect)
        assertEquals("101", user.result?.role)
    }

    @Test
    fun tokenIsSentAndAnExpiredOneIsReported() {
        val token = login { requestLoginPassword("13800000002", "123456") }.result!!.token!!
        // Stores the token so that requests made by the presenter carry it.
        TokenManager.updateToken(token)
        val view = MineView()
        val mine = MinePresenter().apply { attachView(view) }
        mine.requestUserInfo()
        ServerRule.await { view.user != null }
        assertEquals("王老师", view.user?.result?.name)

        ServerRule.server().expireToken(token)
        // Cleared so the wait below can only end on the answer to the second request.
        view.user = null
        mine.requestUserInfo()
        ServerRule.await { view.user != null }
        // After the server expires the token, the same call must answer with code 1003 and not
        // with the user.
        assertEquals("1003", view.user?.code)
    }

    /** Left edge of the captcha's gap: the first column holding the gap's colour. */
    private fun gapX(base64: String): Int {
        // Scans column by column, top to bottom within each column, so the first match gives the
        // leftmost x. Masking with 0xFFFFFF drops the alpha byte so that only RGB is compared, and
        // -1 is returned when no pixel matches.
        val img = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(base64)))
        for (x in 0 until img.width) for (y in 0 until img.height) {
            if (img.getRGB(x, y) and 0xFFFFFF == 0x1F3A5F) return x
        }
        return -1
    }
}
