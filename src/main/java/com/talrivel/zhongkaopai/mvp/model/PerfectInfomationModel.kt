/*
 * Backs a profile-completion form: SMS code requests, the final perfectUserInfo submission, and a
 * chain of lookups from province to city to area to school. Each method forwards its arguments to
 * RetrofitManager.service and returns the Observable composed with SchedulerUtils.ioToMain(). No
 * state is kept, so the lookup order is left to callers, and each lookup takes a code from the
 * level above.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.AreaBean
import com.talrivel.zhongkaopai.mvp.model.bean.CityBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.ProvinceBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.SchoolBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class PerfectInfomationModel {
    /**
     * sendMsg passes both phone and code, while getVerifyCode below takes only the phone.
     */
    fun sendMsg(phone: String, code: String): Observable<MessageBean> {
        return RetrofitManager.service.getSmsSendAuthCodeEqualsPhone(phone, code)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getVerifyCode(phone: String): Observable<MessageBean> {
        return RetrofitManager.service.getVerifyCode(phone)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * The nullable fields (provinceCode, schoolId, grade, className, isMasterTeacher, subject) may
     * be passed as null. name, phone, authCode and the secret question and answer are required.
     */
    fun perfectUserInfo(name: String, phone: String, authCode: String, provinceCode: String?, schoolId: Int?, grade: String?, className: String?, isMasterTeacher: String?, subject: String?, secretQuestion: String, secretAnswer: String): Observable<RegisteredBean> {
        return RetrofitManager.service.perfectUserInfo(name, phone, authCode, provinceCode, schoolId, grade, className, isMasterTeacher, subject, secretQuestion, secretAnswer)
                .compose(SchedulerUtils.ioToMain())
    }

    fun requestProvince(): Observable<ProvinceBean> {
        return RetrofitManager.service.getprovince()
                .compose(SchedulerUtils.ioToMain())
    }

    fun requestCity(provinceCode: String): Observable<CityBean> {
        return RetrofitManager.service.getcity(provinceCode)
                .compose(SchedulerUtils.ioToMain())
    }

    fun requestArea(cityCode: String): Observable<AreaBean> {
        return RetrofitManager.service.getarea(cityCode)
                .compose(SchedulerUtils.ioToMain())
    }

    fun requestSchool(areaCode: String): Observable<SchoolBean> {
        return RetrofitManager.service.getschool(areaCode)
                .compose(SchedulerUtils.ioToMain())
    }
}
