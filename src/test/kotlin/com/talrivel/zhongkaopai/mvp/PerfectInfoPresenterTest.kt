/*
 * Walks a newly created account through profile completion with PerfectInfomationPresenter. The
 * test first gets a token by code log-in for a fresh number and stores it. It then requests
 * provinces, cities, areas and schools in turn, each step using the first entry of the previous
 * list and waiting until the view has recorded that list. Finally it submits the profile with the
 * last school found and checks that the returned user is perfected and belongs to that school.
 */
package com.talrivel.zhongkaopai.mvp

import com.talrivel.zhongkaopai.ServerRule
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.mvp.contract.PerfectInfomationContract
import com.talrivel.zhongkaopai.mvp.model.bean.AreaBean
import com.talrivel.zhongkaopai.mvp.model.bean.CityBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.ProvinceBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.SchoolBean
import com.talrivel.zhongkaopai.mvp.presenter.PerfectInfomationPresenter
import com.talrivel.zhongkaopai.net.RetrofitManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new account completes its profile: region lists down to a school, then perfectUserInfo. */
@RunWith(RobolectricTestRunner::class)
class PerfectInfoPresenterTest {

    /**
     * Records each list and the final answer in its own field, so each wait can check just the
     * step it needs; the index arguments are ignored.
     */
    private class View : PerfectInfomationContract.View {
        var provinces: ProvinceBean? = null
        var cities: CityBean? = null
        var areas: AreaBean? = null
        var schools: SchoolBean? = null
        var answer: RegisteredBean? = null
        override fun setMsg(messageBean: MessageBean) {}
        override fun setVerifyCode(messageBean: MessageBean) {}
        override fun setResult(registeredBean: RegisteredBean) { answer = registeredBean }
        override fun setProvince(provinceBean: ProvinceBean) { provinces = provinceBean }
        override fun setCity(cityBean: CityBean, index: Int) { cities = cityBean }
        override fun setArea(areaBean: AreaBean, index: Int) { areas = areaBean }
        override fun setSchool(schoolBean: SchoolBean, index: Int) { schools = schoolBean }
        override fun showError(msg: String, errorCode: Int) {}
        override fun showLoading() {}
        override fun dismissLoading() {}
    }

    @Test
    fun newAccountPicksSchoolAndCompletesProfile() {
        // Reset comes first so that the phone below has no existing account and the log-in creates
        // one.
        ServerRule.reset()
        val phone = "13700001111"
        // Asks the server directly to send an SMS code, bypassing the captcha step that the app's
        // send button would go through.
        ServerRule.server().sendSms(phone)
        val fresh = RetrofitManager.service.code(phone, ServerRule.lastSmsCode(phone)).blockingFirst()
        // A fresh account must start unperfected, otherwise the test would not show that
        // completion changes it.
        assertEquals("0", fresh.result?.isPerfect)
        // Stores the token so that the presenter's requests act on this new account.
        TokenManager.updateToken(fresh.result!!.token!!)

        val view = View()
        val presenter = PerfectInfomationPresenter().apply { attachView(view) }
        presenter.requestProvince()
        ServerRule.await { view.provinces != null }
        // Each level is requested with the code of the first entry of the level above, so the
        // chain ends in the first province's first city's first area.
        presenter.requestCity(view.provinces!!.result!![0].provinceCode!!, 0)
        ServerRule.await { view.cities != null }
        presenter.requestArea(view.cities!!.result!![0].cityCode!!, 0)
        ServerRule.await { view.areas != null }
        presenter.requestSchool(view.areas!!.result!![0].areaCode!!, 0)
        ServerRule.await { view.schools != null }
        // Uses the last school in the list; its id is sent and its name is compared against the
        // answer.
        val school = view.schools!!.result!!.last()

        // The school id is the only argument taken from the lists above; the other arguments are
        // fixed values.
        presenter.putUserInfo("张三", phone, "", "110000", school.id, "8", null, null, null, "我的梦想是什么？", "科学家")
        ServerRule.await { view.answer != null }
        val user = view.answer!!.result!!
        assertEquals("1", user.isPerfect)
        assertEquals(school.schoolName, user.schoolName)
        // The answer must carry 海淀区 as the study area and keep role 101 after completion.
        assertEquals("海淀区", user.studyAreaName)
        assertEquals("101", user.role)
    }
}
