/*
 * Feeds the home screen: the presenter loads banners, recommended courses, hot posts, information
 * and the user's info, and the view has one typed setter per result.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseBean
import com.talrivel.zhongkaopai.mvp.model.bean.HeartBean
import com.talrivel.zhongkaopai.mvp.model.bean.InformationBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean

interface HomeContract {
    interface Presenter {
        /*
        * 获取轮播图
        * */
        fun requestBanner(type: Int)

        // 获取推荐视频
        fun requestCourse()

        // 获取热门帖子
        fun requestHeart()

        // 咨询首页
        fun requestInfo()

        /*
        * 获取用户信息
        * */
        fun requestUserInfo()
    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        /**
         * The banner type comes with the bean as a required argument, so an implementation sees
         * which type each result belongs to.
         */
        fun setBanner(bannerBean: BannerBean, type: Int)
        fun setCourseRec(courseBean: CourseBean)
        fun setHeart(heartBean: HeartBean)
        fun setInformationRec(informationBean: InformationBean)
        /**
         * User info arrives as a RegisteredBean, the same type the login results use.
         */
        fun setUserInfo(messageBean: RegisteredBean)
    }
}
