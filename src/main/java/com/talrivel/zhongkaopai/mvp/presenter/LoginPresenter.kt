/*
 * Drives login. Sending a message, password login, code login, third-party login and fetching a
 * verification code all follow one pattern: check the view, show loading, subscribe to the
 * LoginModel call and keep the subscription. On success the presenter dismisses loading and passes
 * the result to the view, and on failure it shows ExceptionHandle's message and code. Password and
 * code login both report to the same setLogin callback, so the view handles their results alike.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.LoginContract
import com.talrivel.zhongkaopai.mvp.model.LoginModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {
    /**
     * Created lazily on first use and shared by every login call.
     */
    private val loginModel by lazy { LoginModel() }

    /**
     * Sends phone and code to the model's sendMsg. The result reaches setMsg, which is separate
     * from getVerifyCode's setVerifyCode.
     */
    override fun sendMsg(phone: String, code: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val subscription = loginModel.sendMsg(phone, code).subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setMsg(it)
                    }

                },
                {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())

                }
        )
        addSubscription(subscription)
    }

    override fun requestLoginPassword(phone: String, password: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val subscription = loginModel.requestLoginPassword(phone, password).subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setLogin(it)
                    }
                },
                {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                }
        )
        addSubscription(subscription)
    }

    /**
     * Follows the same result path as requestLoginPassword and differs only in the model call, so
     * the view cannot tell from setLogin which method produced the result.
     */
    override fun requestLoginCode(phone: String, code: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val subscription = loginModel.requestLoginCode(phone, code).subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setLogin(it)
                    }

                },
                {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                }
        )
        addSubscription(subscription)
    }

    override fun requestThirdLoginAuth(thirdKey: String, name: String, photo: String, type: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val subscription = loginModel.requestThirdLoginAuth(thirdKey, name, photo, type).subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        // type is passed to the model and also handed back with the result, so the
                        // view knows which kind of third-party login the reply belongs to.
                        setthirdLoginAuth(it, type)
                    }
                },
                {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                }
        )
        addSubscription(subscription)
    }

    /**
     * Only the phone number is sent, and the returned value goes to setVerifyCode.
     */
    override fun getVerifyCode(phone: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val subscription = loginModel.getVerifyCode(phone).subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setVerifyCode(it)
                    }
                },
                {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                }
        )
        addSubscription(subscription)
    }
}
