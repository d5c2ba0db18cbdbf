/*
 * Loads the user's study records page by page from RecordModel and passes each page, or the error,
 * to the attached view. request restarts at page 1 and loadMoreData asks for the next page; both
 * read the shared pageNo and pageSize fields.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.RecordContract
import com.talrivel.zhongkaopai.mvp.model.RecordModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class RecordPresenter : BasePresenter<RecordContract.View>(), RecordContract.Presenter {
    private val recordModel: RecordModel by lazy { RecordModel() }
    private var pageNo: Int = 1
    private var pageSize: Int = 10

    fun request() {
        pageNo = 1
        queryUserRecordStudy(pageNo, pageSize)
    }

    /**
     * 加载更多数据
     */
    fun loadMoreData() {
        // Uses a pre-increment, so the stored pageNo already names the new page when the request
        // is sent. That lets a failure of that page be matched against the stored value and
        // undone.
        queryUserRecordStudy(++pageNo, pageSize)
    }


    /**
     * The arguments are used as given. The stored pageNo only changes through request and
     * loadMoreData, and is stepped back when the page loadMoreData asked for fails.
     */
    override fun queryUserRecordStudy(pageNo: Int, pageSize: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = recordModel.queryUserRecordStudy(pageNo, pageSize)
                .subscribe({ bean ->
                    mRootView?.let {
                        it.dismissLoading()
                        it.setRecordList(bean)
                    }
                }, { e ->
                    if (pageNo > 1 && pageNo == this@RecordPresenter.pageNo) {
                        this@RecordPresenter.pageNo = pageNo - 1
                    }
                    mRootView?.showError(ExceptionHandle.handleException(e), ExceptionHandle.errorCode)
                })
        addSubscription(disposable1)

    }
}
