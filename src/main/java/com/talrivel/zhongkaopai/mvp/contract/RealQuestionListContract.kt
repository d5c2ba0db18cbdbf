/*
 * Pairs a paged course-list query by subject id and a banner query by type with view setters for a
 * CourseChapterListBean and a BannerBean, plus an error callback.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean

interface RealQuestionListContract {
    interface View : IBaseView {

        fun setCourseList(courseChapterListBean: CourseChapterListBean)

        fun setBanner(bannerBean: BannerBean)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {

        fun requestRealQuestion(subjectId: Int, pageNo: Int, pageSize: Int )

        fun requestBanner(type: Int)
    }
}
