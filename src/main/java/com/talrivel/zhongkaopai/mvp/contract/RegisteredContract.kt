/*
 * Pairs SMS sending, plain registration and registration bound to a third-party key with view
 * callbacks for a MessageBean, a RegisteredBean and errors.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean

interface RegisteredContract {
    interface View : IBaseView {

        fun setMsg(messageBean: MessageBean)

        fun setRegistered(registeredBean: RegisteredBean)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {
        fun sendMsg(phone: String, cdoe: String)

        fun requestRegistered(code: String, rePassword: String, phone: String, password: String)

        /**
         * Adds thirdKey and type to the plain registration fields but takes no rePassword.
         */
        fun requestRegisterBindThird(phone: String, password: String, code: String, thirdKey: String, type: String)
    }
}
