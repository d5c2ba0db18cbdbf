/*
 * Sends profile updates to RetrofitManager.service.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class UpdateUserInfoModel {

    /**
     * 修改用户信息
     */
    fun updateUserInfo(
        headIndex: Int? = null,
        name: String? = null,
        schoolId: Int? = null,
        grade: String? = null,
        classes: Int? = null
    ): Observable<RegisteredBean> {
        return RetrofitManager.service.updateUserInfo(headIndex, name, schoolId, grade, classes)
            .compose(SchedulerUtils.ioToMain())
    }

}
