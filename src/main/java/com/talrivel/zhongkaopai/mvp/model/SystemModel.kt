/*
 * Sends the logout request via RetrofitManager.service.loginOut(), composed with
 * SchedulerUtils.ioToMain(); no request starts here, the caller subscribes.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class SystemModel {

    /**
     * 退出登录
     */
    fun requestLoginOut(): Observable<MessageBean> {
        return RetrofitManager.service.loginOut()
            .compose(SchedulerUtils.ioToMain())
    }
}
