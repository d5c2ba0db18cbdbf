/*
 * Loads a paged, filtered course list and a banner for the chapter screen. Filters, type, page and
 * banner type live in fields; request and resetRequestData write them and then call refreshData.
 * refreshData fetches page 1 of the course list together with the banner, while loadMoreData
 * fetches the next page with the same filters. Both fetches show loading, hand success results to
 * the view and send errors to showError, and a failed later page steps pageNo back.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.CourseChapterListContract
import com.talrivel.zhongkaopai.mvp.model.CourseChapterListModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

/**
 * @index:章
 */
class CourseChapterListPresenter : BasePresenter<CourseChapterListContract.View>(), CourseChapterListContract.Presenter {
    private var gradeId = 0;
    private var subjectId = 0;
    private var versionId = 0;
    private var typeId = 1;
    private var pageNo = 1;
    private var pageSize = 10;
    /**
     * Banner type used when requestBanner is called without an argument; setBannerType changes it.
     */
    private var bannerType = 2
    override fun requestCourse(typeId: Int, gradeId: Int, subjectId: Int, versionId: Int, pageNo: Int, pageSize: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = courseModel.requestCourse(typeId, gradeId, subjectId, versionId, pageNo, pageSize).subscribe({
            mRootView?.apply {
                dismissLoading()
                setCourseList(it)
            }
        }, {
            // The parameter pageNo is the page this call asked for: if page 2 fails while the
            // field is still 2, the field returns to 1 so the next loadMoreData retries page 2.
            if (pageNo > 1 && pageNo == this@CourseChapterListPresenter.pageNo) {
                this@CourseChapterListPresenter.pageNo = pageNo - 1
            }
            mRootView?.apply {
                showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)

    }

    private val courseModel: CourseChapterListModel by lazy { CourseChapterListModel() }
    override fun requestBanner(type: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = courseModel.requestBanner(type).subscribe({
            mRootView?.apply {
                dismissLoading()
                setBanner(it, type)
            }
        }, {
            mRootView?.apply {
                showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    fun setTypeId(typeId: Int) {
        this.typeId = typeId
    }

    fun setBannerType(mType: Int) {
        this.bannerType = mType
    }

    /**
     * A call to requestBanner() with no argument lands here. The inner call passes a non-null Int,
     * which Kotlin resolves to the more specific requestBanner(Int) override, so it does not
     * recurse.
     */
    private fun requestBanner(mType: Int? = null) {
        if (mType != null) {
            bannerType = mType
        }
        requestBanner(bannerType)
    }


    fun refreshData() {
        pageNo = 1
        requestCourse(typeId, gradeId, subjectId, versionId, 1, pageSize)
        requestBanner()

    }

    /**
     * Clears the grade, subject and version filters and the paging, but keeps typeId and
     * bannerType as they were.
     */
    fun resetRequestData() {
        gradeId = 0;
        subjectId = 0;
        versionId = 0;
        pageNo = 1;
        pageSize = 10;
        refreshData()
    }

    /**
     * 筛选课程数据
     */
    fun request(gradeId: Int? = 0, subjectId: Int, versionId: Int? = 0) {
        pageNo = 1
        // A null gradeId or versionId keeps the previous filter, while leaving the argument out
        // uses its default 0 and clears it: request(subjectId = 5) sets both to 0, but
        // request(null, 5, null) keeps them.
        if (gradeId != null) {
            this.gradeId = gradeId
        }
        this.subjectId = subjectId
        if (versionId != null) {
            this.versionId = versionId
        }
        refreshData()
    }

    /**
     * 加载更多
     */
    fun loadMoreData() {
        pageNo++
        requestCourse(typeId, gradeId, subjectId, versionId, pageNo, pageSize)
    }
}
