/*
 * Serves a VIP view whose interface is declared inside this presenter. A nested Model wraps
 * RetrofitManager.service calls and composes each one with SchedulerUtils.ioToMain. Each public
 * method subscribes to one Model call and passes the bean to the matching view setter. None of
 * them reports an error to the view.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.VipCareerCourseBean
import com.talrivel.zhongkaopai.mvp.model.bean.VipVideoBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class VipPresenter2 : BasePresenter<VipPresenter2.View>() {
    interface View : IBaseView {
        fun setList1(bean: VipVideoBean)

        //vip课程推荐
        fun setVipCareerCourseBean(bean: VipCareerCourseBean)

        //获取banner
        fun setBanner(bannerBean: BannerBean)
    }


    /**
     * Created on first use and reused for every request; Model keeps no state of its own.
     */
    private val model: Model by lazy {
        Model()
    }

    /**
     * Errors are dropped here, so on failure the view only has its loading indicator dismissed.
     */
    fun getList1() {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(model.getZTCourseRecommend2().subscribe({
            mRootView?.dismissLoading()
            mRootView?.setList1(it)
        }, {
            //忽略错误
            mRootView?.dismissLoading()
        }))
    }

    /**
     * Unlike VipPresenter.requestBanner, the type is fixed at 16 here, and setBanner receives no
     * type argument.
     */
    fun requestBanner() {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(model.requestBanner(16).subscribe({
            mRootView?.dismissLoading()
            mRootView?.setBanner(it)
        }, {
            //忽略错误
            mRootView?.dismissLoading()
        }))
    }

    /**
     * No loading indicator is shown or dismissed here, and a failure leaves the view untouched.
     */
    fun queryCareerExcellentRecommend() {
        checkViewAttached()
        addSubscription(model.queryCareerExcellentRecommend().subscribe({
            mRootView?.setVipCareerCourseBean(it)
        }, {
            //忽略错误
        }))
    }


    /**
     * Model only builds Observables. The presenter methods subscribe to them and pass the
     * resulting Disposables to addSubscription.
     */
    class Model {
        fun getZTCourseRecommend2(): Observable<VipVideoBean> {
            return RetrofitManager.service.getZTCourseRecommend2().compose(SchedulerUtils.ioToMain())
        }

        //获取banner
        fun requestBanner(type: Int): Observable<BannerBean> {
            return RetrofitManager.service.getBanner(type).compose(SchedulerUtils.ioToMain())
        }

        //        vip职业推荐课程
        fun queryCareerExcellentRecommend(): Observable<VipCareerCourseBean> {
            return RetrofitManager.service.queryCareerExcellentRecommend().compose(SchedulerUtils.ioToMain())
        }
    }
}
