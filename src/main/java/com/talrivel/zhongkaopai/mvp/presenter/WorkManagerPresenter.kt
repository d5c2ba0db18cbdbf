/*
 * Sends each of the homework screen's six requests through WorkManagerModel and gives the reply
 * back to the view. Every method checks that a view is attached, shows loading, subscribes, and
 * registers the subscription with addSubscription. On success, loading is dismissed and the result
 * goes to the matching setter. On failure, ExceptionHandle turns the throwable into a message and
 * code for showError. Callbacks go through mRootView?.apply, so a reply that finds mRootView null
 * is dropped.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.WorkManagerContract
import com.talrivel.zhongkaopai.mvp.model.WorkManagerModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

/**
 * 作业管理：班级列表、作业列表、发布/保存、作业详情、删除、上传图片
 */
class WorkManagerPresenter : BasePresenter<WorkManagerContract.View>(), WorkManagerContract.Presenter {

    /**
     * Created on first use by any request and then kept for the presenter's lifetime.
     */
    private val workManagerModel: WorkManagerModel by lazy { WorkManagerModel() }

    override fun requestClassList() {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            workManagerModel.reuestClassList().subscribe({
                mRootView?.apply {
                    dismissLoading()
                    setClassList(it)
                }
            }, {
                mRootView?.apply {
                    // handleException runs first and sets ExceptionHandle.errorCode. Kotlin
                    // evaluates arguments left to right, so the code read next belongs to this
                    // failure; for example, a timeout gives 1004 with the network message.
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }

    /**
     * classId is passed unchanged; calling again before a reply starts a second request alongside
     * the first.
     */
    override fun queryTeacherTaskList(classId: Int) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            workManagerModel.queryTeacherTaskList(classId).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    setTaskList(it)
                }
            }, {
                mRootView?.apply {
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }

    /**
     * Deletes by id and reports the reply through setDeleteWork; nothing here reloads the task
     * list, so any refresh is up to the view.
     */
    override fun deleteWork(id: Int) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            workManagerModel.deleteWork(id).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    setDeleteWork(it)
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
            workManagerModel.queryTeacherTaskInfo(teacherTaskId).subscribe({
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

    /**
     * All eight arguments reach the model unchanged and in the same order; id and imgUrl are the
     * only ones allowed to be null.
     */
    override fun insertTask(id: Int?, taskName: String, classId: Int, imgUrl: String?, content: String, taskStatus: Int, lastSubmitTime: String, subject: String) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            workManagerModel.insertTask(id, taskName, classId, imgUrl, content, taskStatus, lastSubmitTime, subject).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    setInsertTask(it)
                }
            }, {
                mRootView?.apply {
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }

    /**
     * Sends the file at filePath through the model; the upload reply reaches the view through
     * setUploadImg.
     */
    override fun uploadFile(filePath: String) {
        checkViewAttached()
        mRootView?.showLoading()

        addSubscription(
            workManagerModel.uploadFile(filePath).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    setUploadImg(it)
                }
            }, {
                mRootView?.apply {
                    showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }
}
