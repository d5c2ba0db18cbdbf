/*
 * Connects a course screen that pages courses filtered by type, grade, subject and version, and
 * loads a banner by type, to a view that gets the beans back.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean

interface CourseChapterListContract {
    interface Presenter {
        /*
       * 课程列表（课程大厅）
       * */
        fun requestCourse(typeId: Int, gradeId: Int, subjectId: Int,versionId: Int, pageNo: Int, pageSize: Int)
        /*
        * 轮播图
        * */
        fun requestBanner(type: Int)
    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        fun setCourseList(courseChapterListBean: CourseChapterListBean)
        /**
         * type defaults to null; overrides cannot redeclare a default, so calls through the
         * interface may omit it.
         */
        fun setBanner(bannerBean: BannerBean, type: Int? = null)
    }
}
