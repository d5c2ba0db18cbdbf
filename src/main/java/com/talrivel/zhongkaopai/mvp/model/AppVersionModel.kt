/*
 * Wraps two independent server queries, one for app version details and one for a notice. Each is
 * returned as an Observable composed with SchedulerUtils.ioToMain(), and the class holds no state
 * between calls.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.AppVersionBean
import com.talrivel.zhongkaopai.mvp.model.bean.NoticeBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import io.reactivex.Observable

class AppVersionModel {
    fun appVersionInfo(): Observable<AppVersionBean> {
        return RetrofitManager.service.AppVersionInfo()
                .compose(SchedulerUtils.ioToMain())
    }
    fun info():Observable<NoticeBean>{
        return RetrofitManager.service.info()
                .compose(SchedulerUtils.ioToMain())
    }
}
