/*
 * Covers password recovery in two ways, by SMS verification code or by security question, along
 * with requesting a code and sending an SMS. Each presenter call has a view callback of matching
 * name that takes a MessageBean.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean

interface ForgetPasswordContract {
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
        * 找回密码
        * */
        fun retrievePassword(phone: String, authCode: String, newPassword: String)

        /*
        * 通过问题重置密码
        * */
        fun resetPasswordByQuestion(phone: String, question: String, answer: String, password: String, rePassword: String)
    }

    interface View : IBaseView {
        /*
        * 显示错误
        * */
        fun showError(msg: String, errorCode: Int)

        fun setVerifyCode(messageBean: MessageBean)
        /*
        * 发送短信
        * */
        fun setMsg(messageBean: MessageBean)
        /*
        * 找回密码
        * */
        fun setPassword(messageBean: MessageBean)
        /*
        * 通过问题重置密码
        * */
        fun setByQuestion(messageBean: MessageBean)

    }
}
