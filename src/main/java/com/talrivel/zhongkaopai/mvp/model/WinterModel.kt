/*
 * Fetches a banner and reads or records punch-card data through RetrofitManager.service, composing
 * every returned Observable with SchedulerUtils.ioToMain(); no state is kept between calls.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.api.BaseRes
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.WinterBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class WinterModel {
    fun requestBanner(type:Int): Observable<BannerBean> {
        return RetrofitManager.service.getBanner(type).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Unlike the other calls here, the result comes wrapped in BaseRes, so subscribers unwrap the
     * WinterBean from it themselves.
     */
    fun queryUserPunchCardCount():Observable<BaseRes<WinterBean>> {

        return RetrofitManager.service.queryUserPunchCardCount().compose(SchedulerUtils.ioToMain())
    }

    fun studyPunchCard():Observable<MessageBean> {
        return RetrofitManager.service.studyPunchCard().compose(SchedulerUtils.ioToMain())
    }
}
