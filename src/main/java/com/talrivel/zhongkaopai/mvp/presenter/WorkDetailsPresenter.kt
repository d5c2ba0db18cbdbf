/*
 * Connects WorkDetailsContract.View to WorkDetailsModel for one task's details. Every overriding
 * method follows the same pattern: checkViewAttached, showLoading, then subscribe to the matching
 * model call. On success it calls dismissLoading and exactly one view setter; on failure
 * ExceptionHandle turns the throwable into a message and code for showError. Success results are
 * passed unchanged, with no response-code check here, so the view setters must interpret them. One
 * lazily built model serves every call, and each subscription is registered through
 * addSubscription.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.WorkDetailsContract
import com.talrivel.zhongkaopai.mvp.model.WorkDetailsModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class WorkDetailsPresenter : BasePresenter<WorkDetailsContract.View>(), WorkDetailsContract.Presenter {

    /**
     * Not built until the first request is made, then shared by every method below.
     */
    private val workDetailsModel: WorkDetailsModel by lazy { WorkDetailsModel() }

    override fun uploadFile(filePath: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
            workDetailsModel.uploadFile(filePath).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    // If mRootView is null when the upload finishes, the ?. skips both
                    // dismissLoading and setUploadImg.
                    setUploadImg(it)
                }
            }, {
                mRootView?.apply {
                    // Arguments are evaluated left to right, so errorCode is read after
                    // handleException has run on this throwable. The same order holds in every
                    // error handler below.
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }

    override fun queryCorrectList(teacherTaskId: Int, type: Int) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            workDetailsModel.queryCorrectList(teacherTaskId, type).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    setCorrectList(it)
                }
            }, {
                mRootView?.apply {
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }

    override fun queryTeacherTaskInfo(teacherTaskId: Int) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            workDetailsModel.queryTeacherTaskInfo(teacherTaskId).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    setTaskInfo(it)
                }
            }, {
                mRootView?.apply {
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }

    override fun addCorrect(studentTaskId: Int, scoreDescription: String, content: String) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            workDetailsModel.addCorrect(studentTaskId, scoreDescription, content).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    // Whatever addCorrect emits goes straight to setMessage; the presenter does
                    // not inspect it.
                    setMessage(it)
                }
            }, {
                mRootView?.apply {
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }

    /**
     * Not an override, so it is reachable only through a WorkDetailsPresenter reference. It always
     * asks for page 1 with page size 100; for example, queryNoSubmitStu(7) becomes
     * queryNoSubmitStudent(1, 100, 7).
     */
    fun queryNoSubmitStu(teacherTaskId: Int) {
        queryNoSubmitStudent(1, 100, teacherTaskId)
    }

    /**
     * Paging values are forwarded unchanged, so the caller owns the page numbering and the size
     * limit.
     */
    override fun queryNoSubmitStudent(pageNo: Int, pageSize: Int, teacherTaskId: Int) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            workDetailsModel.queryNoSubmitStudent(pageNo, pageSize, teacherTaskId).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    setNoSubmit(it)
                }
            }, {
                mRootView?.apply {
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }

    override fun queryNoSubmitStudentCount(teacherTaskId: Int) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            workDetailsModel.queryNoSubmitStudentCount(teacherTaskId).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    // The count arrives through its own request and setter, separate from the
                    // student list loaded by queryNoSubmitStudent.
                    setNoSubmitCount(it)
                }
            }, {
                mRootView?.apply {
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }

    override fun remindStudents(teacherTaskId: Int, classId: Int) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            workDetailsModel.remindStudents(teacherTaskId, classId).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    setRemindStu(it)
                }
            }, {
                mRootView?.apply {
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }

    override fun deleteWork(teacherTaskId: Int) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            workDetailsModel.deleteWork(teacherTaskId).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    // The presenter keeps no task state, so after a delete the view alone decides
                    // what happens next.
                    setDeleteWork(it)
                }
            }, {
                mRootView?.apply {
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }

}
