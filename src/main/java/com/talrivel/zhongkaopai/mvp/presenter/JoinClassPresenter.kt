/*
 * Handles joining a class. insertMemberInfo and insertMember each check the view, show loading,
 * run the JoinClassModel call and register the subscription. Success dismisses loading and
 * delivers the result, while failure reports ExceptionHandle's message and code.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.JoinClassContract
import com.talrivel.zhongkaopai.mvp.model.JoinClassModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class JoinClassPresenter : BasePresenter<JoinClassContract.View>(), JoinClassContract.Presenter {

    private val joinClassModel by lazy {
        JoinClassModel()
    }

    /**
     * The token is passed unchanged to the model, and its result goes to setMemberInfo.
     */
    override fun insertMemberInfo(token: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val subscription = joinClassModel.insertMemberInfo(token).subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setMemberInfo(it)
                    }
                },
                {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                }
        )
        addSubscription(subscription)
    }

    /**
     * subject is nullable and forwarded as it is. The reply goes to setMeesage, spelled as the
     * view contract declares it.
     */
    override fun insertMember(type: Int, classId: Int, subject: String?) {
        checkViewAttached()
        mRootView?.showLoading()
        val subscription = joinClassModel.insertMember(type, classId, subject).subscribe(
                {
                    mRootView?.run {
                        dismissLoading()
                        setMeesage(it)
                    }
                },
                {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                }
        )
        addSubscription(subscription)
    }
}
