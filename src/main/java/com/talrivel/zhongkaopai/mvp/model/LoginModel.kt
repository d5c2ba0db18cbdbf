/*
 * Covers sign-in: requesting SMS or verify codes, then logging in by password, by code or through
 * a third-party account. Code requests yield a MessageBean and logins yield a RegisteredBean. Each
 * method passes its strings unchanged to one RetrofitManager.service call wrapped by
 * SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class LoginModel {
    /**
     * Takes a code as well as the phone, while getVerifyCode below sends only the phone;
     * ModifyPhoneModel repeats both calls.
     */
    fun sendMsg(phone:String,code:String): Observable<MessageBean> {
        return RetrofitManager.service.getSmsSendAuthCode(phone,code)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getVerifyCode(phone:String): Observable<MessageBean> {
        return RetrofitManager.service.getVerifyCode(phone)
            .compose(SchedulerUtils.ioToMain())
    }
    fun requestLoginPassword(phone: String, password: String) : Observable<RegisteredBean> {
        return RetrofitManager.service.password(phone, password)
                .compose(SchedulerUtils.ioToMain())
    }

    fun requestLoginCode(phone: String, code: String) : Observable<RegisteredBean> {
        return RetrofitManager.service.code(phone, code)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * The four strings go to the service in the same order, with no checks.
     */
    fun requestThirdLoginAuth(thirdKey:String,name:String,photo:String,type:String):Observable<RegisteredBean>{
        return RetrofitManager.service.thirdLoginAuthorization(thirdKey, name, photo, type)
            .compose(SchedulerUtils.ioToMain())
    }


}
