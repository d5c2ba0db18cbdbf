/*
 * Wraps the test-related requests of RetrofitManager.service: listing tests by page, loading one
 * test and its questions, and submitting scores for a test, the home page or a course. Each method
 * passes its arguments unchanged to one service call and applies the SchedulerUtils.ioToMain()
 * transformer through compose. None of them subscribes, so a request runs only once the caller
 * subscribes. The class keeps no state, so the calls may come in any order.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.HeartTestBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestDetailsBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestQuestionBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class HeartTestModel {
    /**
     * pageNo and pageSize are passed through without any bounds check.
     */
    fun requestHeartTest(pageNo: Int, pageSize: Int): Observable<HeartTestBean> {
        return RetrofitManager.service.queryTestMore(pageNo, pageSize)
            .compose(SchedulerUtils.ioToMain())
    }
    fun requestTestInfo(id: Int): Observable<TestDetailsBean> {
        return RetrofitManager.service.queryTestInfo(id)
            .compose(SchedulerUtils.ioToMain())
    }
    /**
     * Calls the service overload that takes an id, while queryQuestionsList below calls the
     * overload with no argument.
     */
    fun requestTestQuestionsList(id: Int): Observable<TestQuestionBean> {
        return RetrofitManager.service.queryQuestionsList(id)
            .compose(SchedulerUtils.ioToMain())
    }
    fun addRecord(testId:Int,score:Int): Observable<TestDetailsBean> {
        return RetrofitManager.service.addRecord(testId,score)
            .compose(SchedulerUtils.ioToMain())
    }
    //首页-查询评价试卷信息
    fun querySYTestInfo(): Observable<TestDetailsBean> {
        return RetrofitManager.service.querySYTestInfo()
            .compose(SchedulerUtils.ioToMain())
    }
    //首页-查询评价试卷问题列表
    fun queryQuestionsList(): Observable<TestQuestionBean> {
        return RetrofitManager.service.queryQuestionsList()
            .compose(SchedulerUtils.ioToMain())
    }
    //首页-提交测评分数
    fun vipaddRecord(score:Int): Observable<MessageBean> {
        return RetrofitManager.service.vipaddRecord(score)
            .compose(SchedulerUtils.ioToMain())
    }
    //专业直播-提交测评分数
    fun courseaddRecord(score:Int): Observable<TestDetailsBean> {
        return RetrofitManager.service.courseaddRecord(score)
            .compose(SchedulerUtils.ioToMain())
    }

}
