/*
 * Loads majors by level, and the subjects of one major, through MajorInfoModel and forwards the
 * results to the MajorInfoContract view. Both methods follow one pattern: check that the view is
 * attached, show loading, then subscribe. On success they dismiss loading and pass the data on,
 * and on error they call showError. Each disposable goes to addSubscription.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.MajorInfoContract
import com.talrivel.zhongkaopai.mvp.model.MajorInfoModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class MajorInfoPresenter : BasePresenter<MajorInfoContract.View>(), MajorInfoContract.Presenter {


    /**
     * Created on first request, so a presenter that is never used does not build a model.
     */
    private val majorInfoModel: MajorInfoModel by lazy { MajorInfoModel() }

    override fun majorList(majorLevel: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = majorInfoModel.majorList(majorLevel).subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setmajorList(it)
                    }
                },
                {
                    mRootView?.run {
                        // Arguments evaluate left to right, so errorCode is read after
                        // handleException has run on this throwable.
                        showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                }
        )
        addSubscription(disposable)
    }

    override fun majorSubjectList(majorId: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = majorInfoModel.majorSubjectList(majorId).subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setmajorSubjectList(it)
                    }
                },
                {
                    mRootView?.run {
                        showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                }
        )
        addSubscription(disposable)
    }
}
