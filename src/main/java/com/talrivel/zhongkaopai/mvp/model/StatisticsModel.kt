/*
 * Forwards panel and class statistics queries to RetrofitManager.service. The list methods come in
 * pairs: odd-numbered ones return StatisticsListBean comparisons and even-numbered ones return
 * StatisticsRankBean rankings, for the online, learn and exercise service calls in turn. Each
 * returns the service Observable composed with SchedulerUtils.ioToMain(), keeps no state and
 * leaves subscribing to the caller, so results arrive only after a subscription.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.PanelBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsListBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRankBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

/**
 * 在线人数统计
 */
class StatisticsModel {

    /**
     * 面板统计数据
     */
    fun panelData(): Observable<PanelBean> {
        return RetrofitManager.service.panelData().compose(SchedulerUtils.ioToMain())
    }

    /**
     * 开班对比列表
     */
    fun getList1(classId: String, date: String): Observable<StatisticsListBean> {
        return RetrofitManager.service.onlineComparison(classId, date)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 班级排名
     */
    fun getList2(classId: String, date: String): Observable<StatisticsRankBean> {
        return RetrofitManager.service.classOnlineRank(classId, date)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 开班对比列表
     */
    fun getList3(classId: String, date: String): Observable<StatisticsListBean> {
        return RetrofitManager.service.learnComparison(classId, date)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 班级排名
     */
    fun getList4(classId: String, date: String): Observable<StatisticsRankBean> {
        return RetrofitManager.service.classLearnRank(classId, date)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 开班对比列表
     */
    fun getList5(classId: String, date: String): Observable<StatisticsListBean> {
        // classId is not passed on; only date reaches statisticsExerciseList, so two calls with
        // different classId but the same date send the same request.
        return RetrofitManager.service.statisticsExerciseList(date)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 班级排名
     */
    fun getList6(classId: String, date: String): Observable<StatisticsRankBean> {
        // As in getList5, classId is ignored and exerciseRankList receives only date.
        return RetrofitManager.service.exerciseRankList(date)
            .compose(SchedulerUtils.ioToMain())
    }

}
