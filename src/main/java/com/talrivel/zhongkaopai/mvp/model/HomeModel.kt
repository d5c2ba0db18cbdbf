/*
 * Gathers the home screen's requests: banners, courses, HeartBean data, information and the user's
 * profile. Each comes as an Observable from RetrofitManager.service passed through
 * SchedulerUtils.ioToMain(). The class holds no fields, and each call builds a fresh Observable
 * that does nothing until it is subscribed.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseBean
import com.talrivel.zhongkaopai.mvp.model.bean.HeartBean
import com.talrivel.zhongkaopai.mvp.model.bean.InformationBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class HomeModel {
    /**
     * type 为0（app首页）， 1（app专业直播-直播列表） 2（app专业直播-录播列表）3(app-职教导航 ;4(app-晋级信息))
     * */
    fun requestBanner(type: Int): Observable<BannerBean> {
        // type is passed on unchecked, so a value outside the listed ones reaches the service as
        // it is.
        return RetrofitManager.service.getBanner(type)
            .compose(SchedulerUtils.ioToMain())
    }

    fun requestCourse(): Observable<CourseBean> {
        return RetrofitManager.service.getCourse()
                .compose(SchedulerUtils.ioToMain())
    }

    fun requestHeart(): Observable<HeartBean> {
        return RetrofitManager.service.getHeart()
                .compose(SchedulerUtils.ioToMain())
    }

    fun requestInfo(): Observable<InformationBean> {
        return RetrofitManager.service.getInfomation()
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Makes the same service call as MineModel.requestUserInfo, so both screens receive a
     * RegisteredBean from getUserInfo.
     */
    fun requestUserInfo(): Observable<RegisteredBean> {
        return RetrofitManager.service.getUserInfo()
                .compose(SchedulerUtils.ioToMain())
    }
}
