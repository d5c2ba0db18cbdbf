/*
 * Loads one information item by passing mId to RetrofitManager.service.queryInformationInfo and
 * applying SchedulerUtils.ioToMain(). The caller must subscribe for the request to run.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.InformationDetailsBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class InformationInfoModel {
    fun queryInformationInfo(mId:Int): Observable<InformationDetailsBean> {
        return RetrofitManager.service.queryInformationInfo(mId)
            .compose(SchedulerUtils.ioToMain())
    }
}
