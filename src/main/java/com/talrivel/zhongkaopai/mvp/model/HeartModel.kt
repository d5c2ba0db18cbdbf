/*
 * Fetches recommended content from queryHeartRecommend and banner data by type. These are two
 * independent Observable requests composed with SchedulerUtils.ioToMain(), and the recommendation
 * call takes no arguments.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.HeartBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import io.reactivex.Observable

class HeartModel {
    fun requestHeart(): Observable<HeartBean> {
        return RetrofitManager.service.queryHeartRecommend()
                .compose(SchedulerUtils.ioToMain())
    }
    fun requestBanner(type: Int): Observable<BannerBean> {
        return RetrofitManager.service.getBanner(type)
                .compose(SchedulerUtils.ioToMain())
    }
}
