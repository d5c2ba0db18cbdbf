/*
 * Enrols the user in a class or course through two RetrofitManager.service calls. Each call is
 * wrapped by SchedulerUtils.ioToMain() and left for the caller to subscribe.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.JoinClassBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class JoinClassModel {
    fun insertMemberInfo(token:String): Observable<JoinClassBean> {
        return RetrofitManager.service.insertMemberInfo(token)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     *
     * @param type int 0点播课程 1直播课程
     * @param classId int 购买的课程ID
     * @param subject string 报名的专业
     */
    fun insertMember(type:Int,classId:Int,subject:String? = null):Observable<MessageBean>{
        // subject defaults to null and reaches the service unchanged, so callers that have no
        // major to give may leave it out.
        return RetrofitManager.service.insertMember(type, classId, subject)
            .compose(SchedulerUtils.ioToMain())
    }

}
