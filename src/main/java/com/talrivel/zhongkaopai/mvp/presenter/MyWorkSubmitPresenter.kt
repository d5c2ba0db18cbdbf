/*
 * Forwards five homework-submission requests from the view to a lazily built model: uploading a
 * file, loading the teacher's task, loading the student's task, submitting the student's task and
 * loading the correction. Every method follows the same order. It checks that the view is
 * attached, shows loading, subscribes to the model's result and registers that subscription with
 * addSubscription. On success it dismisses loading and hands the bean to the matching view setter.
 * On failure it passes the message and code from ExceptionHandle to showError.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.MyWorkSubmitContract
import com.talrivel.zhongkaopai.mvp.model.MyWorkSubmitModel
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.MyWorkReviewBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class MyWorkSubmitPresenter : BasePresenter<MyWorkSubmitContract.View>(), MyWorkSubmitContract.Presenter {
    /**
     * Built on first use and then shared by all five request methods.
     */
    private val myWorkSubmitModel: MyWorkSubmitModel by lazy {
        MyWorkSubmitModel()
    }

    override fun uploadFile(filePath: String) {
        // Every method first checks that the view is attached, and only then touches mRootView.
        checkViewAttached()
        mRootView?.showLoading()
        // In the error branch, Kotlin evaluates arguments from left to right, so errorCode is read
        // after handleException has run on this throwable.
        addSubscription(myWorkSubmitModel.uploadFile(filePath).subscribe({ uploadFileBean: UploadFileBean ->
            mRootView?.dismissLoading()
            mRootView?.setUploadImg(uploadFileBean)
        }, { throwable ->
            mRootView?.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
        }))
    }

    /**
     * This takes the same teacherTaskId as queryStudentTaskInfo but delivers its result to
     * setTeachTaskInfo rather than setStuTaskInfo.
     */
    override fun queryStudentCheckTeacherInfo(teacherTaskId: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(myWorkSubmitModel.queryStudentCheckTeacherInfo(teacherTaskId).subscribe({ workReleaseBean: WorkReleaseBean ->
            mRootView?.dismissLoading()
            mRootView?.setTeachTaskInfo(workReleaseBean)
        }, { throwable ->
            mRootView?.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
        }))
    }

    override fun queryStudentTaskInfo(teacherTaskId: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(myWorkSubmitModel.queryStudentTaskInfo(teacherTaskId).subscribe({ workReleaseBean: WorkReleaseBean ->
            mRootView?.dismissLoading()
            mRootView?.setStuTaskInfo(workReleaseBean)
        }, { throwable ->
            mRootView?.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
        }))
    }

    /**
     * Every argument goes to the model unchanged, and imgUrl may be null.
     */
    override fun addStudentTask(teacherTaskId: Int, content: String, taskStatus: String, lastSubmitTime: String, imgUrl: String?) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(myWorkSubmitModel.addStudentTask(teacherTaskId, content, taskStatus, lastSubmitTime, imgUrl).subscribe({ messageBean: MessageBean ->
            mRootView?.dismissLoading()
            mRootView?.setMessage(messageBean)
        }, { throwable ->
            mRootView?.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
        }))
    }

    /**
     * This lookup is keyed by studentTaskId, not by the teacher task id that the query methods
     * above use.
     */
    override fun queryStudentCheckCorrect(studentTaskId: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(myWorkSubmitModel.queryStudentCheckCorrect(studentTaskId).subscribe({ correctBean: MyWorkReviewBean ->
            mRootView?.dismissLoading()
            mRootView?.setStuCorrect(correctBean)
        }, { throwable ->
            mRootView?.showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
        }))
    }
}
