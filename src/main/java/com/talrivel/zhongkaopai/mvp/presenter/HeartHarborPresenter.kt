/*
 * Drives a screen with two independent requests. requestBanner fetches banner data for a given
 * type, and requestHeartHarbor fetches one page for the stored typeId. request() resets pageNo to
 * 1, and loadMoreData() increments it before requesting. Errors from either request go to
 * showError with ExceptionHandle.errorCode.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.HeartHarborContract
import com.talrivel.zhongkaopai.mvp.model.HeartHarborModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class HeartHarborPresenter : BasePresenter<HeartHarborContract.View>(), HeartHarborContract.Presenter {

    private var pageNo = 1
    private var pageSize = 10

    private var typeId = 1
    /**
     * Changing typeId does not reset pageNo, so loadMoreData() called right after this keeps
     * counting pages from the previous type.
     */
    fun setTypeId(typeId: Int) {
        this.typeId = typeId
    }

    private val heartHarborModel by lazy { HeartHarborModel() }

    fun request() {
        pageNo = 1
        requestHeartHarbor(typeId, pageNo, pageSize)
    }

    fun loadMoreData() {
        pageNo++
        requestHeartHarbor(typeId, pageNo, pageSize)
    }

    override fun requestBanner(type: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = heartHarborModel.requestBanner(type).subscribe({
            mRootView?.apply {
                dismissLoading()
                setBanner(it)
            }
        }, {
            mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        addSubscription(disposable1)
    }


    override fun requestHeartHarbor(typeId: Int, pageNo: Int, pageSize: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = heartHarborModel.requestHeartHarhor(typeId, pageNo, pageSize).subscribe({
            mRootView?.apply {
                dismissLoading()
                setHeartHarbor(it)
            }
        }, {
            // A failed page above 1 is undone only while it is still the current page. For
            // example, pageNo 4 failing drops it to 3. A failure that arrives after request() has
            // reset pageNo leaves it untouched.
            if (pageNo > 1 && pageNo == this@HeartHarborPresenter.pageNo) {
                this@HeartHarborPresenter.pageNo = pageNo - 1
            }
            mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        addSubscription(disposable1)
    }
}
