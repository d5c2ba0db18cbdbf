/*
 * Pages through the user's task list. request() restarts at page 1 and loadMoreData() moves to the
 * next page, and both go through queryMyTaskList. A failed load-more rolls the page counter back,
 * so the next load-more retries the page that failed.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.MyWorkContract
import com.talrivel.zhongkaopai.mvp.model.MyWorkModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class MyWorkPresenter : BasePresenter<MyWorkContract.View>(), MyWorkContract.Presenter {

    private val myWorkModel: MyWorkModel by lazy { MyWorkModel() }

    private var pageNo = 1
    /**
     * Fixed at 10 in this class and sent with every request.
     */
    private var pageSize = 10

    fun request() {
        pageNo = 1
        queryMyTaskList(pageNo, pageSize)
    }

    fun loadMoreData() {
        pageNo++
        queryMyTaskList(pageNo, pageSize)
    }

    override fun queryMyTaskList(pageNo: Int, pageSize: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = myWorkModel.queryMyTaskList(pageNo, pageSize)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setWorkList(it)
                    }
                }, {
                    // The lambda's pageNo is the page that failed, and the field is read with
                    // this@. The field rolls back only if that page is above 1 and is still the
                    // current page. Example: loadMoreData moves 1→2, page 2 fails, and the field
                    // returns to 1. If request() has meanwhile reset the field to 1, it is left
                    // alone.
                    if (pageNo > 1 && pageNo == this@MyWorkPresenter.pageNo) {
                        this@MyWorkPresenter.pageNo = pageNo - 1
                    }
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable1)
    }

}
