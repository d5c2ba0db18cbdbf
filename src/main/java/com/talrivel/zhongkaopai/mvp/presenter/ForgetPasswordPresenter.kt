/*
 * Runs the account recovery calls: sending a message, getting a verification code, resetting the
 * password with a code, and resetting it by security question. Each method follows one pattern. It
 * checks the view is attached, shows loading and subscribes to the matching ForgetPasswordModel
 * call. A success result goes to that method's own view callback, and failures go to showError.
 * Each subscription is registered with addSubscription.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.ForgetPasswordContract
import com.talrivel.zhongkaopai.mvp.model.ForgetPasswordModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

/**
 * index:找回密码页面相关
 */
class ForgetPasswordPresenter : BasePresenter<ForgetPasswordContract.View>(), ForgetPasswordContract.Presenter {

    /**
     * Created on first use, so the model exists only once one of the requests below is made.
     */
    private val forgetPasswordModel: ForgetPasswordModel by lazy { ForgetPasswordModel() }
    override fun sendMsg(phone: String, code: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = forgetPasswordModel.sendMsg(phone, code).subscribe({
            mRootView?.apply {
                dismissLoading()
                setMsg(it)
            }
        }, {
            mRootView?.apply {
                // Arguments are evaluated left to right, so errorCode is read after
                // handleException has run on this error; the same order holds in every error
                // handler here.
                showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    override fun retrievePassword(phone: String, authCode: String, newPassword: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = forgetPasswordModel.retrievePassword(phone, authCode, newPassword).subscribe({
            mRootView?.apply {
                dismissLoading()
                setPassword(it)
            }
        }, {
            mRootView?.apply {
                showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    override fun resetPasswordByQuestion(phone: String, question: String, answer: String, password: String, rePassword: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = forgetPasswordModel.resetPasswordByQuestion(phone, question, answer, password, rePassword).subscribe({
            mRootView?.apply {
                dismissLoading()
                setByQuestion(it)
            }
        }, {
            mRootView?.apply {
                showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    override fun getVerifyCode(phone: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = forgetPasswordModel.getVerifyCode(phone).subscribe({
            mRootView?.apply {
                dismissLoading()
                setVerifyCode(it)
            }
        }, {
            mRootView?.apply {
                showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }
}
