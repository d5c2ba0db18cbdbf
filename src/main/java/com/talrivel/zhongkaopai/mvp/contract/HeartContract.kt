/*
 * Pairs a presenter that loads hot posts and a banner by type with a view that receives a
 * HeartBean, a BannerBean, or an error message with its code.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.HeartBean

interface HeartContract {
    interface Presenter {
        /*
        * 热门帖子
        * */
        fun requestHeart()
        /*
        * 获取轮播图
        * */
        fun requestBanner(type: Int)
    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        fun setHeart (heartBean: HeartBean)
        fun setBanner(bannerBean: BannerBean)
    }
}
