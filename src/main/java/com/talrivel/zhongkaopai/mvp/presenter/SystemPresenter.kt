/*
 * Handles logging out: requestLoginOut shows loading and subscribes to
 * SystemModel.requestLoginOut. On success it dismisses loading and passes the result to setLogout.
 * On failure the view gets the message and code from ExceptionHandle.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.SystemContract
import com.talrivel.zhongkaopai.mvp.model.SystemModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class SystemPresenter : BasePresenter<SystemContract.View>(), SystemContract.Presenter {
    /**
     * Created lazily on the first logout request.
     */
    private val systemModel: SystemModel by lazy { SystemModel() }

    override fun requestLoginOut() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = systemModel.requestLoginOut()
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.setLogout(it)
                }, { throwable ->
                    mRootView?.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }
}
