/*
 * Forwards five requests from the view to a lazily built ClassManagerModel and routes each reply
 * back. Every method keeps one order: checkViewAttached, showLoading, then subscribe and pass the
 * Disposable to addSubscription. On success, the view gets dismissLoading before its setter. On
 * failure, only showError is called, with ExceptionHandle's message followed by its errorCode.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.zhongkaopai.mvp.contract.ClassManagerContract
import com.talrivel.zhongkaopai.mvp.model.ClassManagerModel
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

import io.reactivex.functions.Consumer

class ClassManagerPresenter : BasePresenter<ClassManagerContract.View>(), ClassManagerContract.Presenter {
    /**
     * Lazy, so the model is created on the first request rather than with the presenter.
     */
    private val classManagerModel by lazy { ClassManagerModel() }

    override fun sendMsg(phone: String, code: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(classManagerModel.sendMsg(phone, code).subscribe(Consumer {
            // apply makes the view the receiver, so both calls run only when mRootView is
            // non-null, and loading is dismissed before the result is shown.
            mRootView?.apply {
                dismissLoading()
                setMsg(it)
            }
        }, Consumer {
            mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        }))
    }

    /**
     * The five strings reach the model unchanged and in this order, and no checks run here, so
     * empty values are sent as given.
     */
    override fun addClass(
        className: String,
        teacherName: String,
        teacherPhone: String,
        authCode: String,
        subject: String
    ) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
            classManagerModel.addClass(className, teacherName, teacherPhone, authCode, subject)
                .subscribe(Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        setAddClass(it)
                    }
                }, Consumer {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        )
    }

    /**
     * Same flow as addClass with classId added in front, and its reply also goes to setAddClass,
     * so one setter receives both add and update results.
     */
    override fun updateClassInfo(
        classId: Int,
        className: String,
        teacherName: String,
        teacherPhone: String,
        authCode: String,
        subject: String
    ) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
            classManagerModel.updateClassInfo(classId, className, teacherName, teacherPhone, authCode, subject)
                .subscribe(Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        setAddClass(it)
                    }
                }, Consumer {
                    mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        )
    }

    override fun reuestClassList() {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
            classManagerModel.reuestClassList().subscribe(Consumer {
                mRootView?.apply {
                    dismissLoading()
                    setClassList(it)
                }
            }, Consumer {
                // Arguments evaluate left to right, so errorCode is read after handleException(it)
                // has run.
                mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            })
        )
    }

    /**
     * Sends only the phone, unlike sendMsg, which sends a phone with a code, and the reply goes to
     * setVerifyCode.
     */
    override fun getVerifyCode(phone: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(
            classManagerModel.getVerifyCode(phone).subscribe(Consumer {
                mRootView?.apply {
                    dismissLoading()
                    setVerifyCode(it)
                }
            }, Consumer {
                mRootView?.showError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            })
        )
    }
}
