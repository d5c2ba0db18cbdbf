/*
 * Presenter for changing the bound phone number. Each action calls checkViewAttached, shows
 * loading and subscribes to the matching call on a lazily created ModifyPhoneModel. On success it
 * dismisses loading and hands the result to the view setter for that step. On failure the
 * throwable is turned into a message by ExceptionHandle and shown together with
 * ExceptionHandle.errorCode. Every subscription is passed to addSubscription.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.ModifyPhoneContract
import com.talrivel.zhongkaopai.mvp.model.ModifyPhoneModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class ModifyPhonePresenter : BasePresenter<ModifyPhoneContract.View>(), ModifyPhoneContract.Presenter {

    /**
     * The model is created on first use, so building the presenter does no model work.
     */
    private val modifyPhoneModel: ModifyPhoneModel by lazy { ModifyPhoneModel() }
    /**
     * 修改绑定手机
     * */
    override fun sendMsg(phone: String, code: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // The phone and code are passed to the model unchanged, and any check on them is left to
        // the model.
        val disposable1 = modifyPhoneModel.sendMsg(phone, code)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setMsg(it)
                    }
                }, {
                    // The view gets both the text from handleException and the errorCode that
                    // ExceptionHandle holds afterwards, so the view can react to the failure type.
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable1)
    }
    /**
     * 获取短信验证码
     * */
    override fun getVerifyCode(phone: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = modifyPhoneModel.getVerifyCode(phone).subscribe({
            mRootView?.apply {
                dismissLoading()
                setVerifyCode(it)
            }
        }, {
            mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        addSubscription(disposable1)

    }


    /**
     * Not part of the contract, so it can only be reached through this concrete class. It follows
     * the same flow as sendMsg but calls model.sendMsgNoExist. Its result also goes to setMsg, so
     * the view cannot tell which of the two requests answered.
     */
    fun sendMsgNoExist(phone: String, code: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = modifyPhoneModel.sendMsgNoExist(phone, code)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setMsg(it)
                    }
                }, {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable1)
    }
    /**
     * 验证短信及修改手机号
     * */
    override fun requestChangePhone(authCode: String, newPhone: String?, newAuthCode: String?) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = modifyPhoneModel.requestChangePhone(authCode, newPhone, newAuthCode)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setChangePhone(it)
                    }
                }, {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable1)
    }

    /**
     * 根据问题验证手机号修改
     * */
    override fun requestByQuestion(question: String, answer: String, newPhone: String?, newCode: String?) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 =modifyPhoneModel.requestByQuestion(question, answer,newPhone,newCode)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        setByQuestion(it)
                    }
                }, {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(disposable1)
    }


}
