/*
 * Connects the video player screen to VideoPlayerModel: every request method checks that the view
 * is attached, subscribes to the matching model call and registers the subscription with
 * addSubscription. Each result goes to a view setter chosen per request, and every failure goes to
 * showError with a message and code from ExceptionHandle. Because each callback uses mRootView?, a
 * result that arrives after the view is gone is dropped silently.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.VideoPlayerContract
import com.talrivel.zhongkaopai.mvp.model.VideoPlayerModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class PlayAuthPresenter : BasePresenter<VideoPlayerContract.View>(), VideoPlayerContract.Presenter {
    /**
     * Built on first use, so the model exists only once a request is made.
     */
    private val videoPlayerModel: VideoPlayerModel by lazy { VideoPlayerModel() }
    override fun requestCourseInfo(id: String) {
        checkViewAttached()
        // Only this request shows loading; the other requests subscribe without calling
        // showLoading.
        mRootView?.showLoading()
        // The subscription is handed to the base presenter, so this class keeps no reference to
        // it.
        addSubscription(
            videoPlayerModel.requestCourseInfo(id).subscribe({
                mRootView?.setCourseInfo(it)
            }, {
                // Kotlin evaluates arguments left to right, so errorCode is read after
                // handleException has run on this throwable; every error callback below repeats
                // this pattern.
                mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            })
        )
    }

    override fun requestCourseNote(id: Int) {
        checkViewAttached()
        addSubscription(
            videoPlayerModel.requestCourseNote(id).subscribe({
                mRootView?.setCourseNote(it)
            }, {
                mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            })
        )
    }

    override fun getCoursePlayAuth(courseChapterId: String, courseId: String, videoCode: String) {
        checkViewAttached()
        addSubscription(
            videoPlayerModel.getCoursePlayAuth(courseChapterId, courseId, videoCode).subscribe({
                mRootView?.setCoursePlayAuth(it)
            }, {
                mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            })
        )
    }

    override fun addUserCourseCollection(courseId: Int, courseChapterId: String) {
        checkViewAttached()
        addSubscription(
            videoPlayerModel.addUserCourseCollection(courseId, courseChapterId).subscribe({
                // Adding a collection, deleting a collection and deleting a note all report
                // through setMessage, so the view gets all three results through one callback.
                mRootView?.setMessage(it)
            }, {
                mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            })
        )
    }

    override fun addUserCourseNote(courseId: Int, courseChapterId: String, content: String) {
        checkViewAttached()
        addSubscription(
            videoPlayerModel.addUserCourseNote(courseId, courseChapterId, content).subscribe({
                // Note creation reports through its own setter, setAddNote, unlike the collection
                // changes.
                mRootView?.setAddNote(it)
            }, {
                mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            })
        )
    }

    override fun deleteUserCourseCollection(courseId: Int, courseChapterId: String) {
        checkViewAttached()
        addSubscription(
            videoPlayerModel.deleteUserCourseCollection(courseId, courseChapterId).subscribe({
                mRootView?.setMessage(it)
            }, {
                mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            })
        )
    }

    override fun deleteUserNote(id: Int) {
        checkViewAttached()
        addSubscription(
            videoPlayerModel.deleteUserNote(id).subscribe({
                mRootView?.setMessage(it)
            }, {
                mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            })
        )
    }

}
