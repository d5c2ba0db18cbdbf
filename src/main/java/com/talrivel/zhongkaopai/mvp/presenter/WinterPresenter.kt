/*
 * Connects WinterContract.View to WinterModel. Each method runs checkViewAttached, shows loading,
 * subscribes to the matching model call and registers it through addSubscription. On success it
 * dismisses loading and calls one view callback; on failure it routes the throwable through
 * ExceptionHandle to showError.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.WinterContract
import com.talrivel.zhongkaopai.mvp.model.WinterModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class WinterPresenter : BasePresenter<WinterContract.View>(), WinterContract.Presenter {

    /**
     * Created on the first request, then reused by all three methods for this presenter's
     * lifetime.
     */
    private val winterModel: WinterModel by lazy { WinterModel() }


    override fun queryUserPunchCardCount() {

        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(winterModel.queryUserPunchCardCount().subscribe({
            // mRootView may be null when the result arrives; the ?. then skips dismissLoading and
            // the callback.
            mRootView?.apply {
                dismissLoading()
                // Only a "0000" code forwards hulkResult. Any other code just ends loading, with
                // no error shown.
                if (it.code == "0000") {
                    queryUserPunchCardCount(it.hulkResult)
                }
            }
        }, {
            mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        )
    }


    override fun studyPunchCard() {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(winterModel.studyPunchCard().subscribe({
            mRootView?.apply {
                dismissLoading()
                // Unlike queryUserPunchCardCount, the whole response is passed on without a code
                // check.
                studyPunchCard(it)
            }
        }, {
            mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        )

    }

    override fun requestBanner(type: Int) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(winterModel.requestBanner(type).subscribe({
            mRootView?.apply {
                dismissLoading()
                setBanner(it)
            }
        }, {
            mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        )
    }
}
