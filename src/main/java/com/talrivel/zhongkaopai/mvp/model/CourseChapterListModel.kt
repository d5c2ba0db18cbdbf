/*
 * Fetches a paged course chapter list filtered by type, grade, subject and version ids, plus
 * banner data for a given banner type. Both requests go through RetrofitManager.service with
 * SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import io.reactivex.Observable

class CourseChapterListModel {
    fun requestCourse(typeId: Int, gradeId: Int, subjectId: Int,versionId: Int, pageNo: Int, pageSize: Int): Observable<CourseChapterListBean> {
        return RetrofitManager.service.getCourseChapterList(typeId, gradeId, subjectId,versionId, pageNo, pageSize)
                .compose(SchedulerUtils.ioToMain())
    }
    /**
     * Identical to requestBanner in HeartModel and HeartHarborModel.
     */
    fun requestBanner(type: Int): Observable<BannerBean> {
        return RetrofitManager.service.getBanner(type)
                .compose(SchedulerUtils.ioToMain())
    }
}
