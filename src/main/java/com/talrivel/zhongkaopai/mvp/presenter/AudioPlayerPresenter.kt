/*
 * Passes three audio requests from the attached view to a lazily built AudioPlayerModel and
 * returns each reply to the view. Every method runs in one order: checkViewAttached, showLoading,
 * then subscribe and hand the resulting Disposable to addSubscription. Success goes to one view
 * setter, and failure goes to showError.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.AudioPlayerContract
import com.talrivel.zhongkaopai.mvp.model.AudioPlayerModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

import io.reactivex.functions.Consumer

class AudioPlayerPresenter : BasePresenter<AudioPlayerContract.View>(), AudioPlayerContract.Presenter {
    /**
     * Built on first use, so no model exists until one of the three requests runs.
     */
    private val audioPlayerModel by lazy { AudioPlayerModel() }

    override fun queryRadioRank() {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(audioPlayerModel.queryRadioRank().subscribe(Consumer {
            mRootView?.setRadioRank(it)
        }, Consumer {
            // Kotlin evaluates arguments left to right, so errorCode is read only after
            // handleException(it) has run.
            mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        }))
    }

    override fun requestAudioInfo(id: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        // The id is passed to the model unchanged, and the reply goes only to setAudioInfo.
        addSubscription(audioPlayerModel.requestAudioInfo(id).subscribe(Consumer {
            mRootView?.setAudioInfo(it)
        }, Consumer {
            mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        }))
    }

    override fun requestAudioPlayAuth(audioCode: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(audioPlayerModel.requestAudioPlayAuth(audioCode).subscribe(Consumer {
            mRootView?.setAudioPlayAuth(it)
        }, Consumer {
            mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        }))
    }
}
