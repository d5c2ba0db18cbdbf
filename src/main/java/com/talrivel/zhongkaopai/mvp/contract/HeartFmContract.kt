/*
 * Pages the radio list by pageNo and pageSize, and hands the view either a HeartFmBean or an error
 * message with its code.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.HeartFmBean

interface HeartFmContract {
    interface Presenter {
        /*
       * 获取电台列表
       * */
        fun requestHeartFm(pageNo:Int,pageSize:Int)
    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        fun setHeartFm(heartFmBean: HeartFmBean)
    }
}
