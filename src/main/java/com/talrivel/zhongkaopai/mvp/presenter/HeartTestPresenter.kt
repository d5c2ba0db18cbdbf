/*
 * Loads test lists, test details, question lists and score records through HeartTestModel and
 * passes each result to the matching view setter. Every request follows one pattern: check the
 * view, show loading and subscribe. On success it dismisses loading and delivers the result; on
 * failure it reports ExceptionHandle's message and errorCode through showError. The subscription
 * is then handed to addSubscription. Only the paged list keeps state: pageNo and pageSize feed
 * requestHeartTest, request() restarts at page one and loadMoreData moves forward.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.HeartTestContract
import com.talrivel.zhongkaopai.mvp.model.HeartTestModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class HeartTestPresenter : BasePresenter<HeartTestContract.View>(), HeartTestContract.Presenter {

    private val heartTestModel by lazy {
        HeartTestModel()
    }
    /**
     * The page most recently asked for; only request(), loadMoreData() and the failure rollback
     * change it.
     */
    private var pageNo: Int = 1
    /**
     * Nothing here reassigns this, so every page request asks for 10 items.
     */
    private var pageSize: Int = 10


    fun request() {
        // Resetting to 1 makes a refresh start over, and the next loadMoreData then asks for page
        // 2.
        pageNo = 1
        requestHeartTest(pageNo, pageSize)
    }


    fun loadMoreData() {
        // Pre-increment keeps pageNo equal to the page just requested; a failed request steps it
        // back, so the next load-more asks for the same page again.
        requestHeartTest(++pageNo, pageSize);
    }

    override fun requestHeartTest(pageNo: Int, pageSize: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = heartTestModel.requestHeartTest(pageNo, pageSize)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setHeartTest(it)
                    }
                }, {
                    // The parameter pageNo shadows the field, so the field is reached through
                    // this@HeartTestPresenter. The rollback happens only when the failed page is
                    // still the newest one asked for. For example, if page 3 fails after request()
                    // has reset the field to 1, then 3 is not equal to 1 and the field stays at 1.
                    // The pageNo > 1 guard keeps a failed first page from lowering the field to 0.
                    if (pageNo > 1 && pageNo == this@HeartTestPresenter.pageNo) {
                        this@HeartTestPresenter.pageNo = pageNo - 1
                    }
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }

    override fun requestTestInfo(id: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = heartTestModel.requestTestInfo(id)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setTestInfo(it)
                    }
                }, {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }

    override fun requestTestQuestionsList(id: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = heartTestModel.requestTestQuestionsList(id)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setQuestionList(it)
                    }
                }, {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }

    /**
     * The saved-record result is delivered through setTestInfo, the same setter that
     * requestTestInfo, querySYTestInfo and courseaddRecord use.
     */
    override fun addRecord(testId: Int, score: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = heartTestModel.addRecord(testId, score)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setTestInfo(it)
                    }
                }, {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }

    /**
     * Unlike requestTestInfo, this call takes no id, but it delivers through the same setTestInfo.
     */
    override fun querySYTestInfo() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = heartTestModel.querySYTestInfo()
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setTestInfo(it)
                    }
                }, {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }

    /**
     * This is the id-free counterpart of requestTestQuestionsList and delivers through the same
     * setQuestionList.
     */
    override fun queryQuestionsList() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = heartTestModel.queryQuestionsList()
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setQuestionList(it)
                    }
                }, {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }

    override fun vipaddRecord(score: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = heartTestModel.vipaddRecord(score)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        // This is the only record call whose result goes to setMessage instead of
                        // setTestInfo.
                        setMessage(it)
                    }
                }, {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }

    override fun courseaddRecord(score: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = heartTestModel.courseaddRecord(score)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setTestInfo(it)
                    }
                }, {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable)
    }

}
