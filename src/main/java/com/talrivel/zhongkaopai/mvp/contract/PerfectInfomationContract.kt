/*
 * Pairs profile completion with a region lookup chain: the provinces, then cities by province
 * code, then areas by city code, then schools by area code. Each lookup after the province one
 * carries an index, and the matching view setter receives that index back. putUserInfo then takes
 * the chosen province code and school id together with the phone verification and security
 * question fields.
 */
package com.talrivel.zhongkaopai.mvp.contract

import com.talrivel.librarys.base.IBaseView
import com.talrivel.zhongkaopai.mvp.model.bean.AreaBean
import com.talrivel.zhongkaopai.mvp.model.bean.CityBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.ProvinceBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.SchoolBean

interface PerfectInfomationContract {
    interface View : IBaseView {

        fun setMsg(messageBean: MessageBean)

        fun setVerifyCode(messageBean: MessageBean)

        fun setResult(registeredBean: RegisteredBean)

        fun setProvince(provinceBean: ProvinceBean)

        fun setCity(cityBean: CityBean, index: Int)

        fun setArea(areaBean: AreaBean, index: Int)

        fun setSchool(schoolBean: SchoolBean, index: Int)

        fun showError(msg: String, errorCode: Int)
    }

    interface Presenter {
        fun sendMsg(phone: String, code: String)

        fun getVerifyCode(phone: String)

        fun requestProvince()

        fun requestCity(provinceCode: String, index: Int)

        fun requestArea(cityCode: String, index: Int)

        fun requestSchool(areaCode: String, index: Int)

        /**
         * provinceCode, schoolId, grade, className, isMasterTeacher and subject are nullable,
         * while the name, phone, authCode and secret question and answer are not.
         */
        fun putUserInfo(name: String, phone: String, authCode: String, provinceCode: String?, schoolId: Int?, grade: String?, className: String?, isMasterTeacher: String?, subject: String?, secretQuestion: String, secretAnswer: String)
    }
}
