/*
 * Drives the collection screen. Each request shows the loading state and subscribes to a
 * CollectionModel call. On success it hands the result to the attached view; on error it passes
 * the ExceptionHandle message and code to showError. The list is paged through pageNo, which
 * request resets to 1 and loadMoreData advances before fetching, and a failed page fetch steps
 * pageNo back so the same page can be asked for again.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.CollectionContract
import com.talrivel.zhongkaopai.mvp.model.CollectionModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class CollectionPresenter : BasePresenter<CollectionContract.View>(), CollectionContract.Presenter {
    private val collectionModel: CollectionModel by lazy { CollectionModel() }
    /**
     * Page most recently requested; it starts at 1 and changes only through request, loadMoreData
     * and the rollback in the list error handler.
     */
    private var pageNo = 1
    private var pageSize = 10

    fun request() {
        pageNo = 1
        queryUserCollectionList(pageNo, pageSize)
    }

    fun loadMoreData(year: String? = null, month: String? = null) {
        pageNo++
        queryUserCollectionList(pageNo, pageSize)
    }

    override fun queryUserCollectionList(pageNo: Int, pageSize: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        // The subscription is passed to addSubscription below, together with those made by the
        // delete calls.
        val disposable = collectionModel.queryUserCollectionList(pageNo, pageSize).subscribe({
            mRootView?.apply {
                dismissLoading()
                setCollectionList(it)
            }
        }, {
            // Here pageNo is the parameter, the page this call asked for. Example: page 3 fails
            // while the field is still 3, so the field drops to 2 and the next loadMoreData asks
            // for 3 again; if request has since reset the field to 1, the values differ and
            // nothing is rolled back.
            if (pageNo > 1 && pageNo == this@CollectionPresenter.pageNo) {
                this@CollectionPresenter.pageNo = pageNo - 1
            }
            mRootView?.apply {
                showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }


    override fun deleteUserBatchByIds(ids: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = collectionModel.deleteUserBatchByIds(ids).subscribe({
            mRootView?.apply {
                dismissLoading()
                setMeesage(it)
            }
        }, {
            mRootView?.apply {
                showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    override fun deleteUserCourseCollectionAll() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = collectionModel.deleteUserCourseCollectionAll().subscribe({
            mRootView?.apply {
                dismissLoading()
                setMeesage(it)
            }
        }, {
            mRootView?.apply {
                showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }
}
