/*
 * Supplies a banner and two recommendation lists as stateless service calls, each returning the
 * service's Observable after composing it with SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.RealCourseBean
import com.talrivel.zhongkaopai.mvp.model.bean.VipMajorBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class VipModel {
    /**
     * Same request as WinterModel.requestBanner; type goes to getBanner unchanged.
     */
    fun requestBanner(type:Int): Observable<BannerBean> {
        return RetrofitManager.service.getBanner(type).compose(SchedulerUtils.ioToMain())
    }

    fun getRecommendList():Observable<VipMajorBean>{
        return RetrofitManager.service.getRecommendList().compose(SchedulerUtils.ioToMain())
    }

    fun getZTCourseRecommend():Observable<RealCourseBean>{
        return RetrofitManager.service.getZTCourseRecommend().compose(SchedulerUtils.ioToMain())
    }

}
