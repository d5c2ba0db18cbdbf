/*
 * Asks the server whether the VIP entry should be shown, reports a boolean to the attached view,
 * and stores a global practice flag on MyApplication. isVipShow() shows loading and subscribes to
 * the nested Model's request. Every outcome dismisses loading and calls the view's isVipShow, with
 * false on an error or a non-"0000" code.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.mvp.model.bean.MainBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import io.reactivex.Observable

class MainPresenter : BasePresenter<MainPresenter.View>() {

    interface View : IBaseView {
        fun isVipShow(isVip: Boolean)
    }

    private val model: Model by lazy { Model() }

    fun isVipShow() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = model.getIsVipShow().subscribe({
            mRootView?.run {
                dismissLoading()
                if (it.code == "0000") {
                    //vip开关
                    if (it.result?.isHideApple == "0") {//vip支付开关
                        isVipShow(false)
                    } else {
                        isVipShow(true)
                    }
                    // As with the VIP flag, null becomes true here, and only "0" turns practice
                    // off.
                    MyApplication.showPractice = it.result?.showPractice != "0"
                } else {
                    isVipShow(false)
                }
            }
        }, {
            mRootView?.run {
                dismissLoading()
                isVipShow(false)
            }
        })
        addSubscription(disposable)
    }

    class Model {
        fun getIsVipShow(): Observable<MainBean> =
                RetrofitManager.service.getIsVipShow().compose(SchedulerUtils.ioToMain())

    }
}
