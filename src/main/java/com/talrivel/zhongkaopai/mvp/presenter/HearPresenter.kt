/*
 * Loads listening content for a screen. Each public method checks that the view is attached,
 * usually shows loading, and subscribes to the matching call on the nested Model. On success it
 * dismisses loading and hands the result to the matching View setter. Model only forwards
 * arguments to RetrofitManager.service and composes each Observable with
 * SchedulerUtils.ioToMain(). On failure every method only dismisses loading, so the view gets no
 * data and no message. Each disposable is passed to addSubscription, so the base presenter holds
 * it.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfo
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfoContent
import com.talrivel.zhongkaopai.mvp.model.bean.HearList
import com.talrivel.zhongkaopai.mvp.model.bean.HearTypeBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class HearPresenter : BasePresenter<HearPresenter.View>() {

    interface View : IBaseView {
        fun setHearTypeBean(bean: HearTypeBean)
        /**
         * type comes back unchanged from getHearInfoContent, so the view can tell which kind of
         * content request a result answers.
         */
        fun setHearInfoContent(bean: HearInfoContent, type: String? = null)
        fun setHearList(bean: HearList)
        fun setHearInfo(bean: HearInfo)

    }

    private val model by lazy {
        Model()
    }

    fun getHearTypeBean(grade: String? = null){
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = model.getHearTypeBean(grade).subscribe({
            mRootView?.apply {
                dismissLoading()
                setHearTypeBean(it)
            }
        }, {
            mRootView?.dismissLoading()
        })
        addSubscription(disposable1)
    }

    fun getHearList(grade: String? = null,bookVersion: String? = null, pageNo: Int){
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = model.getHearList(grade,bookVersion,pageNo ).subscribe({
            mRootView?.apply {
                dismissLoading()
                setHearList(it)
            }
        }, {
            mRootView?.dismissLoading()
        })
        addSubscription(disposable1)
    }

    fun getHearInfo(id: String){
        checkViewAttached()
        mRootView?.showLoading()
        val disposable1 = model.getHearInfo(id).subscribe({
            mRootView?.apply {
                dismissLoading()
                setHearInfo(it)
            }
        }, {
            mRootView?.dismissLoading()
        })
        addSubscription(disposable1)
    }

    fun getHearInfoContent(catalogId: String?, type: String? = null){
        checkViewAttached()
        // A null catalogId ends the call quietly, after the attach check but before any loading
        // indicator or request.
        if (catalogId == null) {
            return
        }
        // Loading is shown only when a type is given, yet both the success and error paths call
        // dismissLoading either way.
        if(type!=null){
            mRootView?.showLoading()
        }
        val disposable1 = model.getHearInfoContent(catalogId,type).subscribe({
            mRootView?.apply {
                dismissLoading()
                setHearInfoContent(it,type)
            }
        }, {
            mRootView?.dismissLoading()
        })
        addSubscription(disposable1)
    }


    class Model{
        fun getHearTypeBean(grade: String? = null): Observable<HearTypeBean> {
            return RetrofitManager.service.getHearTypeBean(grade).compose(SchedulerUtils.ioToMain())
        }
        fun getHearList(grade: String? = null,bookVersion: String? = null, pageNo: Int): Observable<HearList> {
            // pageNo is sent as text, and the fourth argument is always "15", so callers of this
            // Model cannot change it.
            return RetrofitManager.service.getHearList(grade,bookVersion,pageNo.toString(),"15").compose(SchedulerUtils.ioToMain())
        }

        fun getHearInfo(id: String) :Observable<HearInfo> {
            return RetrofitManager.service.getHearInfo(id).compose(SchedulerUtils.ioToMain())
        }

        fun getHearInfoContent(catalogId: String, type: String? = null):Observable<HearInfoContent> {
            return RetrofitManager.service.getHearInfoContent(catalogId, type).compose(SchedulerUtils.ioToMain())
        }
    }
}
