/*
 * Pairs two ways of binding a third-party key to a phone account, one by SMS code and one by
 * password. Each way has its own view setter, and both setters receive a RegisteredBean.
 * Verification-code requests and message sending report back through MessageBean setters.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean

interface ThirdBindingContract {
    interface View : IBaseView {
        fun setVerifyCode(messageBean: MessageBean)

        fun setMsg(messageBean: MessageBean)

        fun setCodeBindThird(registeredBean: RegisteredBean)

        fun setPwdBindThird(registeredBean: RegisteredBean)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {

        fun getVerifyCode(phone: String)

        fun sendMsg(phone: String, code: String)

        fun requestCodeBindThird(phone: String, code: String, thirdKey: String, type: String)

        fun requestPwdBindThird(phone: String, password: String, thirdKey: String, type: String)
    }
}
