/*
 * Pairs a logout request with a view that receives the MessageBean result, or an error message and
 * code.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean

interface SystemContract {
    interface View : IBaseView {

        fun setLogout(messageBean: MessageBean)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {

        fun requestLoginOut()
    }
}
