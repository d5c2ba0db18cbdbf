/*
 * Pages through HeartFmModel results. request() restarts at page 1, and loadMoreData() advances
 * the pageNo field. Both go through requestHeartFm, which passes results to the view and errors to
 * showError.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.HeartFmContract
import com.talrivel.zhongkaopai.mvp.model.HeartFmModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class HeartFmPresenter : BasePresenter<HeartFmContract.View>(), HeartFmContract.Presenter {

    private var pageNo = 1
    private var pageSize = 10

    private val heartFmModel by lazy { HeartFmModel() }

    fun request() {
        pageNo = 1
        requestHeartFm(pageNo, pageSize)
    }

    fun loadMoreData() {
        pageNo++
        requestHeartFm(pageNo, pageSize)
    }

    override fun requestHeartFm(pageNo: Int, pageSize: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = heartFmModel.requestHeartFm(pageNo, pageSize).subscribe({
            mRootView?.apply {
                dismissLoading()
                setHeartFm(it)
            }
        }, {
            // A failed later page is rolled back only if no newer call has moved pageNo since. For
            // example, page 3 fails while pageNo is 3, so pageNo returns to 2 and the next
            // loadMoreData asks for 3 again.
            if (pageNo > 1 && pageNo == this@HeartFmPresenter.pageNo) {
                this@HeartFmPresenter.pageNo = pageNo - 1
            }
            mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        addSubscription(disposable1)
    }
}
