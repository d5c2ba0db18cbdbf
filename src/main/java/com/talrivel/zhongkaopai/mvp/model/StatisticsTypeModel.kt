package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRankBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class StatisticsTypeModel {
    /**
     * Each getListN wraps one service endpoint and applies the same ioToMain composition, so
     * callers subscribe to all three the same way. nearlyDate is sent as the date; without one
     * (the whole year) the two class rankings send an empty date.
     */
    fun getList1(classId: String, nearlyDate: String?=null): Observable<StatisticsRankBean> {
        return RetrofitManager.service
            .classOnlineRank(classId, date = nearlyDate ?: "")
            .compose(SchedulerUtils.ioToMain())
    }

    fun getList2(classId: String, nearlyDate: String?=null): Observable<StatisticsRankBean> {
        return RetrofitManager.service
            .classLearnRank(classId, date = nearlyDate ?: "")
            .compose(SchedulerUtils.ioToMain())
    }

    // classId is not sent for the exercise ranking
    fun getList3(classId: String, nearlyDate: String?=null): Observable<StatisticsRankBean> {
        return RetrofitManager.service
            .exerciseRankList(date = nearlyDate)
            .compose(SchedulerUtils.ioToMain())
    }
}
