/*
 * Supports two password-recovery paths: retrievePassword with a phone, auth code and new password,
 * or resetPasswordByQuestion with a security question and answer. Every method forwards to
 * RetrofitManager.service and composes with SchedulerUtils.ioToMain().
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import io.reactivex.Observable

class ForgetPasswordModel {
    fun sendMsg(phone: String, code: String): Observable<MessageBean> {
        return RetrofitManager.service.getSmsSendAuthCode(phone, code)
                .compose(SchedulerUtils.ioToMain())
    }
    fun getVerifyCode(phone: String) : Observable<MessageBean>{
        return RetrofitManager.service.getVerifyCode(phone)
                .compose(SchedulerUtils.ioToMain())
    }
    fun retrievePassword(phone: String,authCode:String,newPassword:String) : Observable<MessageBean>{
        return RetrofitManager.service.retrievePassword(phone,authCode,newPassword)
                .compose(SchedulerUtils.ioToMain())
    }
    /**
     * Both password and rePassword are sent as given, and this method performs no match check
     * between them.
     */
    fun resetPasswordByQuestion(phone: String,question:String,answer:String,password:String,rePassword:String) : Observable<MessageBean>{
        return RetrofitManager.service.resetPasswordByQuestion(phone,question,answer,password,rePassword)
                .compose(SchedulerUtils.ioToMain())
    }
}
