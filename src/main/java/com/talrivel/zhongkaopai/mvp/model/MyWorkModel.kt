/*
 * Pages through the user's task list by passing pageNo and pageSize to
 * RetrofitManager.service.queryMyTaskList and applying SchedulerUtils.ioToMain(). No bounds are
 * checked, and nothing here subscribes.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.MyWorkBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

/**
 * Model层
 */
class MyWorkModel {
    // 获取我的任务
    public fun queryMyTaskList(pageNo:Int,pageSize:Int):Observable<MyWorkBean>{
        return RetrofitManager.service.queryMyTaskList(pageNo,pageSize)
            .compose(SchedulerUtils.ioToMain())
    }
}
