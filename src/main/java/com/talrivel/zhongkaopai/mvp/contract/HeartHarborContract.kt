/*
 * Loads HeartHarbor recommendations by typeId with paging, returned as an InformationListBean, and
 * a banner by type. Failures reach the view as a message and a code.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.InformationListBean

interface HeartHarborContract {
    interface Presenter {
        // 获取关怀港湾热门推荐
        fun requestHeartHarbor(typeId: Int, pageNo: Int, pageSize: Int)

        /*
        * 获取轮播图
        * */
        fun requestBanner(type: Int)
    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        fun setHeartHarbor(informationListBean: InformationListBean)
        fun setBanner(bannerBean: BannerBean)
    }
}
