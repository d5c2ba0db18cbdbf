/*
 * Pairs a punch-card count query, a punch-card action and a banner query with view methods that
 * receive their results or an error.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.WinterBean

interface WinterContract {
    interface View : IBaseView {

        /**
         * Takes a nullable WinterBean, so the view has to handle a missing count.
         */
        fun queryUserPunchCardCount(winterBean: WinterBean?)

        fun studyPunchCard(messageBean: MessageBean)

        fun setBanner(bannerBean: BannerBean)

        fun showError(msg: String, errorCode: Int)

    }

    interface Presenter {

        fun queryUserPunchCardCount()

        fun studyPunchCard()

        fun requestBanner(type: Int)
    }
}
