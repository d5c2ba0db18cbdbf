/*
 * Exposes the paged study-record request as an Observable from RetrofitManager.service, composed
 * with SchedulerUtils.ioToMain(); nothing here subscribes, so the caller starts the request.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.RecordBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class RecordModel {

    /**
     * 学习记录
     */
    fun queryUserRecordStudy(pageNo: Int, pageSize: Int): Observable<RecordBean> {
        return RetrofitManager.service.queryUserRecordStudy(pageNo, pageSize)
            .compose(SchedulerUtils.ioToMain())
    }
}
