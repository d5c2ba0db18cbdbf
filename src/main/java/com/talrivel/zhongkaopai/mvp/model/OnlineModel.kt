/*
 * Reports online status and viewing progress through RetrofitManager.service, returning each
 * Observable composed with SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class OnlineModel {
    fun putOnline(origin: String): Observable<MessageBean> {
        return RetrofitManager.service.online(origin)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * onlineview sends origin along with the course, chapter and lastView position. onlineviewLast
     * below sends the same fields without origin.
     */
    fun onlineview(origin: String, courseId: Int, courseChapterId: String, lastView: Float): Observable<MessageBean> {
        return RetrofitManager.service.onlineview(origin,courseId, courseChapterId, lastView)
                .compose(SchedulerUtils.ioToMain())
    }

    fun onlineviewLast(courseId: Int, courseChapterId: String, lastView: Float): Observable<MessageBean> {
        return RetrofitManager.service.onlineviewLast(courseId, courseChapterId, lastView)
                .compose(SchedulerUtils.ioToMain())
    }
}
