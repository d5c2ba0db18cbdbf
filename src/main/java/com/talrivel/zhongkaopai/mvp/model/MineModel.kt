/*
 * Fetches the profile screen's data: user info, study counts and whether new messages exist. The
 * three methods take no arguments and share no state. Each returns a RetrofitManager.service
 * Observable transformed by SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.RemindCountBean
import com.talrivel.zhongkaopai.mvp.model.bean.UserStudyInfoBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class MineModel {
    /**
     * 获取用户信息
     * */
    fun requestUserInfo(): Observable<RegisteredBean> {
        return RetrofitManager.service.getUserInfo()
                .compose(SchedulerUtils.ioToMain())
    }
    /**
     * 用户学习信息
     * */
    fun queryUserPanelCount():Observable<UserStudyInfoBean>{
        return RetrofitManager.service.queryUserPanelCount()
            .compose(SchedulerUtils.ioToMain())
    }
    /**
     * 查询是否有新消息
     */
    fun queryTaskRedMessage():Observable<RemindCountBean>{
        // This method's name differs from the service's queryRedMessage that it calls, and the
        // result is a RemindCountBean.
        return RetrofitManager.service.queryRedMessage()
            .compose(SchedulerUtils.ioToMain())
    }
}
