/*
 * MVP presenter base that holds the attached view and the Rx subscriptions it started. attachView
 * casts the view to T; detachView drops it and clears the subscriptions so pending work is
 * disposed, while the container stays usable for a later attach. checkViewAttached throws until
 * attachView has been called.
 */
package com.talrivel.librarys.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Describe:MVP Presenter 基类
 *
 */
open class BasePresenter<T : IBaseView> {

    var mRootView: T? = null
        private set

    private var compositeDisposable = CompositeDisposable()

    @Suppress("UNCHECKED_CAST")
    open fun attachView(mRootView: IBaseView) {
        this.mRootView = mRootView as T
    }

    open fun detachView() {
        mRootView = null
        // 界面销毁时取消未完成的请求
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }

    private val isViewAttached: Boolean
        get() = mRootView != null

    fun checkViewAttached() {
        if (!isViewAttached) throw MvpViewNotAttachedException()
    }

    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    private class MvpViewNotAttachedException internal constructor() : RuntimeException("Please call IPresenter.attachView(IBaseView) before" + " requesting data to the IPresenter")
}
