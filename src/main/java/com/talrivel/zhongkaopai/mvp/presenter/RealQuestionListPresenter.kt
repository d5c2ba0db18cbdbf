/*
 * Loads a paged list of real questions for one subject, plus a banner, from RealQuestionListModel
 * and reports them to the attached view. The fields subjectId, pageNo and pageSize hold the
 * current query. request, loadMoreData and resetRequestData change these fields and then call
 * refreshData, which sends them to requestRealQuestion.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.RealQuestionListContract
import com.talrivel.zhongkaopai.mvp.model.RealQuestionListModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class RealQuestionListPresenter : BasePresenter<RealQuestionListContract.View>(),
        RealQuestionListContract.Presenter {
    private val realQuestionListModel: RealQuestionListModel by lazy { RealQuestionListModel() }
    private var subjectId:Int = 0
    private var pageNo = 1
    private var pageSize: Int = 10




    fun refreshData(){
        requestRealQuestion(subjectId, pageNo, pageSize)

    }
    override fun requestRealQuestion(subjectId: Int, pageNo: Int, pageSize: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = realQuestionListModel.requestRealQuestion(subjectId, pageNo, pageSize)
                .subscribe({ bean ->
                    mRootView?.let {
                        it.dismissLoading()
                        it.setCourseList(bean)
                    }
                }, { e ->
                    if (pageNo > 1 && pageNo == this@RealQuestionListPresenter.pageNo) {
                        this@RealQuestionListPresenter.pageNo = pageNo - 1
                    }
                    mRootView?.showError(ExceptionHandle.handleException(e), ExceptionHandle.errorCode )
                })
        addSubscription(disposable1)
    }

    override fun requestBanner(type: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = realQuestionListModel.requestBanner(type)
                .subscribe({ bean ->
                    mRootView?.let {
                        it.dismissLoading()
                        it.setBanner(bean)
                    }
                }, { e ->
                    mRootView?.showError(ExceptionHandle.handleException(e), ExceptionHandle.errorCode )
                })
        addSubscription(disposable1)
    }

    /**
     * 加载第一页
     */
     fun request(subjectId: Int) {
        pageNo = 1
        this.subjectId = subjectId
        refreshData()
    }
    /**
     * 加载更多数据
     */
     fun loadMoreData() {
        pageNo++
        refreshData()
    }

    /**
     * 重置请求参数
     */
     fun resetRequestData() {
        subjectId = 0
        pageNo = 1
        pageSize = 10
        refreshData()
    }
}
