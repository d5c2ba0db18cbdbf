/*
 * Sends a password change with the old password, the new one and its repeat to
 * RetrofitManager.service; no comparison of password and rePassword is made here.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class UpdatePwdModel {

    /**
     * 更改密码
     */
    fun updatePassword(oldPassword: String, password: String, rePassword: String): Observable<MessageBean> {
        return RetrofitManager.service.updatePassword(oldPassword, password, rePassword)
            .compose(SchedulerUtils.ioToMain())
    }

}
