/*
 * Fetches the user's profile, panel counts and task red-message state through MineModel for the
 * MineContract view. The three methods are independent and may be called in any order. Each shows
 * loading and subscribes, and on success dismisses loading and hands the result to a matching
 * setter, while errors go to showError. Every disposable is passed to addSubscription.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.MineContract
import com.talrivel.zhongkaopai.mvp.model.MineModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class MinePresenter : BasePresenter<MineContract.View>(), MineContract.Presenter {


    /**
     * Lazy, so the model is built on the first request and reused by all three methods.
     */
    private val mineModel: MineModel by lazy { MineModel() }

    override fun requestUserInfo() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mineModel.requestUserInfo().subscribe(
                {
                    // The callbacks run later, and the ?. skips them if the view reference is null
                    // by then.
                    mRootView?.run {
                        dismissLoading()
                        setUserInfo(it)
                    }
                },
                {
                    mRootView?.run {
                        showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                }
        )
        addSubscription(disposable)
    }

    override fun queryUserPanelCount() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = mineModel.queryUserPanelCount().subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setPanelCount(it)
                    }
                },
                {
                    mRootView?.run {
                        showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                }
        )
        addSubscription(disposable)
    }

    override fun queryRedMessage() {
        checkViewAttached()
        mRootView?.showLoading()
        // Uses the model's task red-message query, and its result feeds setRedMessage.
        val disposable = mineModel.queryTaskRedMessage().subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setRedMessage(it)
                    }
                },
                {
                    mRootView?.run {
                        showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                }
        )
        addSubscription(disposable)
    }
}
