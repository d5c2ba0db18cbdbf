/*
 * Supports login by SMS code, by password and through a third-party account, together with
 * requesting a verification code and sending an SMS; results come back as a MessageBean or a
 * RegisteredBean.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean

interface LoginContract {
    interface Presenter {
        /*
        * 获取验证码
        * */
        fun getVerifyCode(phone: String)
        /*
        * 发送短信
        * */
        fun sendMsg(phone: String, code: String)
        /*
        *验证码登录
        * */
        fun requestLoginCode(phone: String, code: String)
        /*
        * 密码登录
        * */
        fun requestLoginPassword(phone: String, password: String)
        /*
        * 第三方登录
        * */
        fun requestThirdLoginAuth(thirdKey: String,name: String,photo: String,type: String)
    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        /*
        * 获取验证码
        * */
        fun setVerifyCode(messageBean: MessageBean)
        /*
        * 发送短信
        * */
        fun setMsg(messageBean: MessageBean)
        /*
        * 验证码登录
        * */
        fun setLogin(registeredBean: RegisteredBean)
        /*
        * 第三方登录
        * */
        fun setthirdLoginAuth(registeredBean: RegisteredBean,type: String)
    }
}
