/*
 * Supplies the requests for binding a third-party account to a phone number: two ways to ask for
 * an SMS code, then binding by code or by password. Both binding calls pass thirdKey and type on
 * unchanged and return RegisteredBean, like registration in RegisteredModel. Every method is
 * stateless and returns an Observable composed with SchedulerUtils.ioToMain() for the caller to
 * subscribe to.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class ThirdBindingModel {

    /**
     * 获取验证码
     */
    fun sendMsg(phone: String, code: String): Observable<MessageBean> {
        return RetrofitManager.service.getSmsSendAuthCode(phone, code)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 请获取验证码（登录前）
     */
    fun getVerifyCode(phone: String): Observable<MessageBean> {
        return RetrofitManager.service.getVerifyCode(phone)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 请求验证码登录
     */
    fun requestCodeBindThird(phone: String, code: String,thirdKey: String,type:String): Observable<RegisteredBean> {
        return RetrofitManager.service.codeLoginBindThird(phone, code,thirdKey,type)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 请求密码登录
     */
    fun requestPwdBindThird(phone: String, password: String,thirdKey: String,type:String): Observable<RegisteredBean> {
        return RetrofitManager.service.passwordLoginBindThird(phone, password,thirdKey,type)
            .compose(SchedulerUtils.ioToMain())
    }

}
