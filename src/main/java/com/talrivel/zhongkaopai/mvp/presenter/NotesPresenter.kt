/*
 * Pages through the user's course notes, optionally filtered by year and month, and deletes a
 * single note or all of them. The pageNo field holds the page last requested. request restarts it
 * at 1, and loadMoreData moves it forward before each call. If a later page fails to load, the
 * error handler steps pageNo back, so the next load-more asks for that page again. Deletions leave
 * the paging state untouched.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.NotesContract
import com.talrivel.zhongkaopai.mvp.model.NotesModel
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.NotesBean
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class NotesPresenter : BasePresenter<NotesContract.View>(), NotesContract.Presenter {

    private val notesModel: NotesModel by lazy {
        NotesModel()
    }

    /**
     * pageSize stays at 10 because nothing in this class changes it.
     */
    private var pageNo: Int = 1
    private var pageSize: Int = 10


    /**
     * This resets to the first page, for example on a fresh load or a new year and month filter.
     */
    fun request(year: String? = null, month: String? = null) {
        pageNo = 1
        queryCourseNoteList(year, month, pageNo, pageSize)
    }

    /**
     * The page number advances before the request, so a first call after request() asks for page
     * 2.
     */
    fun loadMoreData(year: String? = null, month: String? = null) {
        pageNo += 1
        queryCourseNoteList(year, month, pageNo, pageSize)
    }

    override fun queryCourseNoteList(year: String?, month: String?, pageNo: Int, pageSize: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(notesModel.queryCourseNoteList(year, month, pageNo, pageSize).subscribe({ notesBean: NotesBean ->
            mRootView?.dismissLoading()
            mRootView?.setNoteList(notesBean)
        }, { throwable ->
            if (pageNo > 1 && pageNo == this@NotesPresenter.pageNo) {
                this@NotesPresenter.pageNo = pageNo - 1
            }
            mRootView?.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
        }))
    }

    /**
     * Both deletions report their result through setMeesage.
     */
    override fun deleteUserNote(id: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(notesModel.deleteUserNote(id).subscribe({ meesageBean: MessageBean ->
            mRootView?.dismissLoading()
            mRootView?.setMeesage(meesageBean)
        }, { throwable ->
            mRootView?.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
        }))
    }

    override fun deleteCourseNoteAll() {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(notesModel.deleteCourseNoteAll().subscribe({ messageBean: MessageBean ->
            mRootView?.dismissLoading()
            mRootView?.setMeesage(messageBean)
        }, { throwable ->
            mRootView?.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
        }))
    }
}
