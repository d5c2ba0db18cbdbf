/*
 * Drives a profile-completion screen: it sends SMS messages and verification codes, loads
 * provinces, cities, areas and schools level by level, and submits the filled-in user info. Each
 * request follows the same path: check that the view is attached, show loading, and subscribe to
 * the model's stream. On success it dismisses loading and passes the bean to a view setter; on
 * failure it passes the mapped error message and code to showError. The province result is cached
 * so requestAllCity can fan out one city request per province, while the area and school fan-outs
 * take their lists from the caller.
 */
package com.talrivel.zhongkaopai.mvp.presenter

import com.talrivel.librarys.base.BasePresenter
import com.talrivel.librarys.view.areapickerview.AddressBean
import com.talrivel.zhongkaopai.mvp.contract.PerfectInfomationContract
import com.talrivel.zhongkaopai.mvp.model.PerfectInfomationModel
import com.talrivel.zhongkaopai.mvp.model.bean.AreaBean
import com.talrivel.zhongkaopai.mvp.model.bean.CityBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.ProvinceBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.SchoolBean
import com.talrivel.zhongkaopai.net.exception.ExceptionHandle

class PerfectInfomationPresenter : BasePresenter<PerfectInfomationContract.View>(), PerfectInfomationContract.Presenter {

    /**
     * Created on first use, so a presenter that never issues a request never builds a model.
     */
    private val perfectInfomationModel by lazy {
        PerfectInfomationModel()
    }

    /**
     * Both arguments go to the model unchanged, and the returned MessageBean reaches the view
     * through setMsg.
     */
    override fun sendMsg(phone: String, code: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = perfectInfomationModel.sendMsg(phone, code)
                .subscribe({ t: MessageBean ->
                    mRootView?.run {
                        // mRootView?.run skips the whole block when the view is null, so a result
                        // that arrives after the view is gone is dropped rather than delivered.
                        dismissLoading()
                        setMsg(t)
                    }
                }, { throwable ->
                    mRootView?.run {
                        // The message comes from ExceptionHandle.handleException and the code from
                        // ExceptionHandle.errorCode; every request in this class reports failures
                        // with this same pair.
                        showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        // The disposable is handed to addSubscription rather than kept here; every request method
        // in this class ends this way.
        addSubscription(disposable)
    }

    override fun getVerifyCode(phone: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = perfectInfomationModel.getVerifyCode(phone)
                .subscribe({ t: MessageBean ->
                    mRootView?.run {
                        dismissLoading()
                        setVerifyCode(t)
                    }
                }, { throwable ->
                    mRootView?.run {
                        showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(disposable)
    }

    /**
     * Last province list received: null until requestProvince succeeds and replaced on every later
     * success. requestAllCity reads it.
     */
    private var mProvinceBean:ProvinceBean? = null
    override fun requestProvince() {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = perfectInfomationModel.requestProvince()
                .subscribe({ t: ProvinceBean ->
                    mProvinceBean = t
                    mRootView?.run {
                        dismissLoading()
                        setProvince(t)
                    }
                }, { throwable ->
                    mRootView?.run {
                        showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(disposable)
    }

    /**
     * Does nothing unless a province list with a non-null result has been cached. Otherwise it
     * issues one requestCity per province, each tagged with its position. For three provinces the
     * calls get indexes 0, 1 and 2, because index++ passes the value before incrementing. The
     * index travels back through setCity so the view can tell which province a CityBean belongs
     * to.
     */
    fun requestAllCity(){
        if (mProvinceBean?.result != null) {
            var index = 0
            mProvinceBean?.result!!.forEach {
                requestCity(it.provinceCode.toString(),index++)
            }
        }
    }

    /**
     * index is not used for the request itself; it is only passed back to setCity with the result.
     */
    override fun requestCity(provinceCode: String,index:Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = perfectInfomationModel.requestCity(provinceCode)
                .subscribe({ t: CityBean ->
                    mRootView?.run {
                        dismissLoading()
                        setCity(t,index)
                    }
                }, { throwable ->
                    mRootView?.run {
                        showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(disposable)
    }

    /**
     * Uses each city's value as its city code and its list position as the index, counting from 0
     * as requestAllCity does; an empty list sends no request.
     */
    fun requestAllArea(mCity: MutableList<AddressBean.CityBean>){
        var index = 0
        mCity.forEach {
            requestArea(it.value,index++)
        }
    }

    override fun requestArea(cityCode: String,index: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = perfectInfomationModel.requestArea(cityCode)
                .subscribe({ t: AreaBean ->
                    mRootView?.run {
                        dismissLoading()
                        setArea(t,index)
                    }
                }, { throwable ->
                    mRootView?.run {
                        showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(disposable)
    }

    /**
     * Same fan-out for schools: each area's value is the area code, and its position becomes the
     * index handed back through setSchool.
     */
    fun requestAllSchool(mArea: MutableList<AddressBean.CityBean.AreaBean>){
        var index = 0
        mArea.forEach {
            requestSchool(it.value, index++)
        }
    }

    override fun requestSchool(areaCode: String,index: Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = perfectInfomationModel.requestSchool(areaCode)
                .subscribe({ t: SchoolBean ->
                    mRootView?.run {
                        dismissLoading()
                        setSchool(t,index)
                    }
                }, { throwable ->
                    mRootView?.run {
                        showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(disposable)
    }

    /**
     * The nullable fields are passed to the model as they are, null included, while name, phone,
     * auth code, secret question and secret answer are required. The resulting RegisteredBean goes
     * to setResult.
     */
    override fun putUserInfo(name: String, phone: String, authCode: String, provinceCode: String?, schoolId: Int?, grade: String?, className: String?, isMasterTeacher: String?, subject: String?, secretQuestion: String, secretAnswer: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = perfectInfomationModel.perfectUserInfo(name, phone, authCode, provinceCode, schoolId, grade, className, isMasterTeacher, subject, secretQuestion, secretAnswer)
                .subscribe({ t: RegisteredBean ->
            mRootView?.run {
                dismissLoading()
                setResult(t)
            }
        }, { throwable ->
            mRootView?.run {
                showError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }
}
