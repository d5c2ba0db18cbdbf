/*
 * Drives the registration screen through three requests that all follow the same path: show
 * loading on the view, call the lazily built RegisteredModel, then send the single result or error
 * back through mRootView. On success, loading is dismissed before the data is passed on. Each
 * subscription is handed to addSubscription from BasePresenter. Both account-creating requests
 * report back through setRegistered.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.RegisteredContract
import com.talrivel.zhongkaopai.mvp.model.RegisteredModel
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class RegisteredPresenter : BasePresenter<RegisteredContract.View>(), RegisteredContract.Presenter {
    /**
     * Built on the first request, not when the presenter is constructed.
     */
    private val registeredModel by lazy {
        RegisteredModel()
    }

    override fun sendMsg(phone: String, code: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // In the error branch, Kotlin evaluates arguments left to right, so
        // ExceptionHandle.errorCode is read after handleException(throwable) has already run on
        // the same throwable.
        val disposable = registeredModel.sendMsg(phone, code)
                .subscribe({
                    // The safe calls on mRootView skip these view callbacks when no view is held
                    // at the moment the result arrives.
                    mRootView?.dismissLoading()
                    mRootView?.setMsg(it)
                }, { throwable ->
                    mRootView?.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }

    override fun requestRegistered(code: String, rePassword: String, phone: String, password: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = registeredModel.requestRegistered(code, rePassword, phone, password)

                .subscribe({ t: RegisteredBean ->
                    mRootView?.dismissLoading()
                    mRootView?.setRegistered(t)
                }, { throwable ->
                    mRootView?.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }

    override fun requestRegisterBindThird(phone: String, password: String, code: String, thirdKey: String, type: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // Works like requestRegistered, with thirdKey and type added. Because the view gets the
        // same setRegistered callback, it cannot tell from the callback which of the two requests
        // finished.
        val disposable = registeredModel.requestRegisterBindThird(phone, password, code, thirdKey, type)

                .subscribe({ t: RegisteredBean ->
                    mRootView?.dismissLoading()
                    mRootView?.setRegistered(t)
                }, { throwable ->
                    mRootView?.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }


}
