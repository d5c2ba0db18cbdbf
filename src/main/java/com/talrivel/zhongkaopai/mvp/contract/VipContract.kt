/*
 * Pairs a course recommendation query, a banner query by type and a recommended-list query with
 * view setters for their beans, plus an error callback.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.RealCourseBean
import com.talrivel.zhongkaopai.mvp.model.bean.VipMajorBean

interface VipContract {
    interface View : IBaseView {

        fun setRealCourse(realCourseBean: RealCourseBean)

        /**
         * Takes the banner type as well as the bean, so one setter can handle several kinds of
         * banner.
         */
        fun setBanner(bannerBean: BannerBean, type: Int)

        fun setRecommendList(vipMajorBean: VipMajorBean)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {

        fun getZTCourseRecommend()

        fun requestBanner(type: Int)

        fun getRecommendList()
    }
}
