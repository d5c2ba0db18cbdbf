/*
 * Drives the slide-puzzle captcha flow: getVerifyCode fetches the captcha for a phone, and four
 * sibling methods send the solved point JSON plus token to different SMS-code endpoints.
 * getVerifyCodeCheck picks one of those four by comparing mType to BlockPuzzleDialog constants and
 * subscribes itself, so unlike the other methods its request is started inside the call.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.ResponseBean
import com.talrivel.zhongkaopai.mvp.model.bean.VerifyBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import com.talrivel.zhongkaopai.widget.BlockPuzzleDialog

import io.reactivex.Observable

class VerifyCodeModel {

    /**
     * 获取验证码
     */
    fun getVerifyCode(phone: String): Observable<ResponseBean<VerifyBean>> {
        return RetrofitManager.service.getSlideCaptchaCode(phone)
            .compose(SchedulerUtils.ioToMain())
    }
    /**
     * 请获取验证码（登录前）
     */
    fun getSendSlideAuthCode(phone: String, pointJson: String, token: String): Observable<ResponseBean<String>> {
        return RetrofitManager.service.getSendSlideAuthCode(phone, pointJson, token)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 请获取验证码（登录前）手机号参数等于验证码
     */
    fun getSendSlideAuthCodeEqualsPhone(phone: String, pointJson: String, token: String): Observable<ResponseBean<String>> {
        return RetrofitManager.service.getSendSlideAuthCodeEqualsPhone(phone, pointJson, token)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 请获取验证码（登录前），验证码未校验
     */
    fun getSendSlideAuthCodeNoCheck(phone: String, pointJson: String, token: String): Observable<ResponseBean<String>> {
        return RetrofitManager.service.getSendSlideAuthCodeNoCheck(phone, pointJson, token)
            .compose(SchedulerUtils.ioToMain())
    }
    /**
     * 请获取验证码（登录前），手机不存在
     */
    fun getSendSlideAuthCodeNoExist(phone: String, pointJson: String, token: String): Observable<ResponseBean<String>> {
        return RetrofitManager.service.getSendSlideAuthCodeNoExist(phone, pointJson, token)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 获取验证码
     */
    fun getVerifyCodeCheck(mType: String,phone: String, pointJson: String, token: String, onResult: (ResponseBean<String>) -> Unit = {}){
        // Strings compare with ==, by content; if mType matches none of the four constants, no
        // request is sent and onResult is never called.
        if (mType == BlockPuzzleDialog.em_){
            // Subscribing starts the request. The reply goes to onResult; an error is dropped.
            getSendSlideAuthCode(phone,pointJson,token)
                .subscribe({ onResult(it) },{
                })

        }else if (mType == BlockPuzzleDialog.em_equal){
            // Same pattern as above for em_equal: success goes to onResult and errors are ignored.
            getSendSlideAuthCodeEqualsPhone(phone,pointJson,token).subscribe({ onResult(it) },{ })
        }else if (mType == BlockPuzzleDialog.em_nocheck){
            getSendSlideAuthCodeNoCheck(phone,pointJson,token).subscribe({ onResult(it) },{ })
        }else if (mType == BlockPuzzleDialog.em_noexist){
            getSendSlideAuthCodeNoExist(phone,pointJson,token).subscribe({ onResult(it) },{ })
        }
    }
}
