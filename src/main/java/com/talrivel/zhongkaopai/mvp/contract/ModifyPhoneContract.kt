/*
 * Changes the account's phone number either with a security question and answer or with the old
 * phone's auth code, along with requesting a code and sending an SMS. Every view callback here
 * takes a MessageBean.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean

interface ModifyPhoneContract {
    interface Presenter {
        /*
        * 通过密保问题修改手机号
        * */
        fun requestByQuestion(question: String, answer: String, newPhone: String? = null, newCode: String? = null)

        /*
        * 通过旧手机修改手机号
        * */
        fun requestChangePhone(authCode: String, newPhone: String? = null, newAuthCode: String? = null)

        /*
       * 获取验证码
       * */
        fun getVerifyCode(phone: String)

        /*
        * 发送短信
        * */
        fun sendMsg(phone: String, code: String)
    }
    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        fun setVerifyCode(messageBean: MessageBean)
        /*
        * 发送短信
        * */
        fun setMsg(messageBean: MessageBean)
        /*
       * 通过密保问题修改手机号
       * */
        fun setByQuestion(messageBean: MessageBean)
        /*
        * 通过旧手机修改手机号
        * */
        fun setChangePhone(messageBean: MessageBean)

    }
}
