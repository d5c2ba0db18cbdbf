/*
 * Connects the third-party account binding screen to ThirdBindingModel. Each of the four methods
 * checks the view, shows loading, subscribes to the matching model Observable and passes the
 * result to one view setter. On success, loading is dismissed before the result is delivered; on
 * failure, the throwable goes through ExceptionHandle to showError. Every subscription's
 * Disposable is handed to addSubscription.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.ThirdBindingContract
import com.talrivel.zhongkaopai.mvp.model.ThirdBindingModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class ThirdBindingPresenter : BasePresenter<ThirdBindingContract.View>(), ThirdBindingContract.Presenter {

    /**
     * Built on first access, then shared by every request this presenter makes.
     */
    private val thirdBindingModel: ThirdBindingModel by lazy { ThirdBindingModel() }

    override fun sendMsg(phone: String, code: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(thirdBindingModel.sendMsg(phone,code).subscribe({
            mRootView?.dismissLoading()
            mRootView?.setMsg(it)
        },{
            // Arguments are evaluated left to right, so errorCode is read only after
            // handleException has run on the throwable.
            mRootView?.showError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
        }))
    }

    /**
     * Both bind methods pass phone and thirdKey/type through unchanged and differ only in whether
     * a password or a code proves ownership. Each flow has its own view callback.
     */
    override fun requestPwdBindThird(phone: String, password: String, thirdKey: String, type: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(thirdBindingModel.requestPwdBindThird(phone,password,thirdKey,type).subscribe({
            mRootView?.dismissLoading()
            mRootView?.setPwdBindThird(it)
        },{
            mRootView?.showError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
        }))
    }

    override fun requestCodeBindThird(phone: String, code: String, thirdKey: String, type: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(thirdBindingModel.requestCodeBindThird(phone,code,thirdKey,type).subscribe({
            mRootView?.dismissLoading()
            mRootView?.setCodeBindThird(it)
        },{
            mRootView?.showError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
        }))
    }

    override fun getVerifyCode(phone: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(thirdBindingModel.getVerifyCode(phone).subscribe({
            mRootView?.dismissLoading()
            mRootView?.setVerifyCode(it)
        },{
            mRootView?.showError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
        }))
    }
}
