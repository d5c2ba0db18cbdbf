/*
 * Loads paged chapter lists through courseChapterZTList and banners by type through
 * RetrofitManager.service, composing each Observable with SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class RealQuestionListModel {
    /**
     * subjectId, pageNo and pageSize go straight to courseChapterZTList with no defaults or
     * checks.
     */
    fun requestRealQuestion(subjectId: Int, pageNo: Int, pageSize: Int): Observable<CourseChapterListBean> {
        return RetrofitManager.service.courseChapterZTList(subjectId, pageNo, pageSize)
                .compose(SchedulerUtils.ioToMain())
    }

    fun requestBanner(type:Int): Observable<BannerBean> {
        return RetrofitManager.service.getBanner(type)
                .compose(SchedulerUtils.ioToMain())
    }
}
