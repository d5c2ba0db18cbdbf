/*
 * Loads the home screen's data. Each request method checks that the view is attached, shows
 * loading, subscribes to the matching HomeModel call and keeps the subscription through
 * addSubscription. On success the view is asked to dismiss loading and is given the data. On
 * failure it gets the message and code from ExceptionHandle. request fires all six calls at once,
 * and since each has its own subscription the results can reach the view in any order.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.HomeContract
import com.talrivel.zhongkaopai.mvp.model.HomeModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class HomePresenter : BasePresenter<HomeContract.View>(), HomeContract.Presenter {
    /**
     * Built on first access, so the model exists only once some request runs, and one instance
     * serves every call of this presenter.
     */
    private val homeModel by lazy {
        HomeModel()
    }

    /**
     * Starts six independent requests without waiting for any of them. The banner is requested
     * twice, with type 1 and type 11, and each reply carries its type to setBanner so the view can
     * tell the two apart.
     */
    fun request() {
        requestBanner(1)
        requestHeart()
        requestCourse()
        requestBanner(11)
        requestInfo()
        requestUserInfo()
    }

    override fun requestBanner(type: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val subscription = homeModel.requestBanner(type).subscribe(
                {
                    // The safe call on mRootView skips the update when the view is null by the
                    // time the result arrives.
                    mRootView?.run {
                        dismissLoading()
                        mRootView?.setBanner(it, type)
                    }
                },
                {
                    // Kotlin evaluates arguments left to right, so handleException runs on the
                    // throwable before getErrorCode is read.
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                })
        addSubscription(subscription)
    }

    override fun requestCourse() {
        checkViewAttached()
        mRootView?.showLoading()
        val subscription = homeModel.requestCourse().subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setCourseRec(it)
                    }},
                {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                }
        )
        addSubscription(subscription)
    }

    override fun requestHeart() {
        checkViewAttached()
        mRootView?.showLoading()
        val subscription = homeModel.requestHeart().subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setHeart(it)
                    }
                },
                {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                }
        )
        addSubscription(subscription)
    }

    override fun requestInfo() {
        checkViewAttached()
        mRootView?.showLoading()
        val subscription = homeModel.requestInfo().subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setInformationRec(it)
                    }

                },
                {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                }
        )
        addSubscription(subscription)
    }

    override fun requestUserInfo() {
        checkViewAttached()
        mRootView?.showLoading()
        val subscription = homeModel.requestUserInfo().subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setUserInfo(it)
                    }
                },
                {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                }
        )
        addSubscription(subscription)
    }


    private var nextPageUrl: String? = null
}
