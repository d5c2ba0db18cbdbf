/*
 * Supports changing the bound phone number, either with a code sent to the old phone or with a
 * security question and answer. The code-sending and change requests all yield a MessageBean.
 * Every method passes its arguments unchanged to RetrofitManager.service and applies
 * SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class ModifyPhoneModel {
    fun sendMsg(phone:String,code:String): Observable<MessageBean> {
        return RetrofitManager.service.getSmsSendAuthCode(phone,code)
            .compose(SchedulerUtils.ioToMain())
    }
    /**
     * 没绑定密保问题发送验证码
     */
    fun sendMsgNoExist(phone:String,code:String): Observable<MessageBean> {
        // Differs from sendMsg only in the service endpoint it calls.
        return RetrofitManager.service.getSmsSendAuthCodeNoExist(phone,code)
            .compose(SchedulerUtils.ioToMain())
    }
    fun getVerifyCode(phone:String): Observable<MessageBean> {
        return RetrofitManager.service.getVerifyCode(phone)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 变更手机号
     * @param authCode  原手机验证码
     * @param newAuthCode  新手机发送验证码回调
     * @param newPhone 新手机号
     */
    fun requestChangePhone(authCode:String,newPhone:String? = null,newAuthCode:String? = null): Observable<MessageBean> {
        // Arguments go to the service in the order authCode, newPhone, newAuthCode, which is not
        // the order of the doc comment. The two new-phone values default to null and are passed on
        // as null when left out.
        return RetrofitManager.service.changePhone(authCode, newPhone, newAuthCode)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 变更手机号 通过密保问题
     * @param question  密保问题
     * @param answer  密保答案
     * @param newPhone 新手机号
     * @param newCode 新手机验证码回调
     */
    fun requestByQuestion(question:String,answer:String,newPhone:String? = null,newCode:String? = null): Observable<MessageBean> {
        return RetrofitManager.service
            .changePhoneByQuestion(question, answer, newPhone, newCode)
            .compose(SchedulerUtils.ioToMain())
    }
}
