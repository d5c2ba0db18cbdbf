/*
 * Sends an activation code to RetrofitManager.service.activeUser and returns the RegisteredBean
 * response as an Observable, passed through SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import io.reactivex.Observable

/**
 *Describe:激活码
 */
class ActivationModel {
    //激活码
    fun activeUser(code: String): Observable<RegisteredBean> {
        return RetrofitManager.service.activeUser(code)
                .compose(SchedulerUtils.ioToMain())
    }
}
