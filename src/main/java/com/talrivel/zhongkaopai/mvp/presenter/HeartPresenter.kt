/*
 * Feeds a view with a banner and heart content fetched through HeartModel. request() starts the
 * banner load with type 6 and then the heart load, without waiting for the first to finish. Each
 * call shows loading and passes a successful result to its own view setter. A failure goes to
 * showError with ExceptionHandle's message and errorCode, and the subscription is handed to
 * addSubscription.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.HeartContract
import com.talrivel.zhongkaopai.mvp.model.HeartModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class HeartPresenter : BasePresenter<HeartContract.View>(), HeartContract.Presenter {

    /**
     * The model is built on first use, so a presenter that never requests data never creates one.
     */
    private val heartModel by lazy {
        HeartModel()
    }

    fun request() {
        // Both loads call showLoading, and each success calls dismissLoading, so whichever load
        // finishes first dismisses the indicator.
        requestBanner(6)
        requestHeart()
    }

    override fun requestHeart() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = heartModel.requestHeart()
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setHeart(it)
                    }
                }, {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }

    override fun requestBanner(type: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = heartModel.requestBanner(type)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setBanner(it)
                    }
                }, {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }
}
