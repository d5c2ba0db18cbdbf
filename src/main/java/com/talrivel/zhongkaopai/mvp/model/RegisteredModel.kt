/*
 * Builds the registration requests on RetrofitManager.service: an SMS code request, plain
 * registration, and registration that also binds a third-party key and type. Each method returns
 * the service Observable composed with SchedulerUtils.ioToMain() and holds no state, and the
 * caller subscribes.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class RegisteredModel {

    /**
     * 获取验证码
     */
    fun sendMsg(phone: String, code: String): Observable<MessageBean> {
        // Uses the NoExist variant of the SMS call, unlike ThirdBindingModel.sendMsg, which calls
        // getSmsSendAuthCode with the same two arguments.
        return RetrofitManager.service.getSmsSendAuthCodeNoExist(phone, code)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 请求注册
     */
    fun requestRegistered(code: String, rePassword: String, phone: String, password: String): Observable<RegisteredBean> {
        return RetrofitManager.service.register(code, rePassword, phone, password)
            .compose(SchedulerUtils.ioToMain())
    }

    fun requestRegisterBindThird(phone: String, password: String, code: String, thirdKey: String,type: String): Observable<RegisteredBean> {
        return RetrofitManager.service.userRegisterBindThird(phone, password, code, thirdKey,type)
            .compose(SchedulerUtils.ioToMain())
    }
}
