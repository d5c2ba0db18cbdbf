package com.talrivel.zhongkaopai.presenter

import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.app.App
import com.talrivel.zhongkaopai.base.BaseView
import com.talrivel.zhongkaopai.model.bean.UserBean
import com.talrivel.zhongkaopai.presenter.login.LoginContract
import com.talrivel.zhongkaopai.presenter.login.LoginPresenter
import com.talrivel.zhongkaopai.presenter.user.PasswordContract
import com.talrivel.zhongkaopai.presenter.user.PasswordPresenter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The older part's presenters against the stand-in's /baseApi.html. */
@RunWith(RobolectricTestRunner::class)
class OldServerPresenterTest {

    private open class View : BaseView {
        var error: String? = null
        override fun showErrorMsg(msg: String) { error = msg }
        override fun useNightMode(isNight: Boolean) {}
        override fun stateLoading() {}
        override fun stateError() {}
        override fun stateEmpty() {}
        override fun stateMain() {}
    }

    private class LoginView : View(), LoginContract.View {
        var user: UserBean? = null
        override fun showContent(user: UserBean) { this.user = user }
    }

    private class PasswordView : View(), PasswordContract.View {
        var result: Boolean? = null
        override fun showResult(isSuccess: Boolean) { result = isSuccess }
    }

    @Before
    fun setUp() {
        ServerRule.reset()
    }

    private fun login(password: String): LoginView {
        val view = LoginView()
        LoginPresenter(App.getAppComponent().dataManager).apply { attachView(view) }.login("13800000001", password)
        ServerRule.await { view.user != null || view.error != null }
        return view
    }

    @Test
    fun loginThenPasswordChangeChecksTheOldPassword() {
        assertEquals("用户名或密码错误", login("000000").error)
        val user = login("123456").user!!
        assertEquals("小明", user.nickName)
        App.getAppComponent().dataManager.setUserId(user.id.toString())

        val wrong = PasswordView()
        PasswordPresenter(App.getAppComponent().dataManager).apply { attachView(wrong) }.updatePassword("111111", "abcdef")
        ServerRule.await { wrong.result != null }
        assertEquals(false, wrong.result)

        val right = PasswordView()
        PasswordPresenter(App.getAppComponent().dataManager).apply { attachView(right) }.updatePassword("123456", "abcdef")
        ServerRule.await { right.result != null }
        assertEquals(true, right.result)
        assertEquals("小明", login("abcdef").user?.nickName)
    }
}
