/*
 * Lets the user change either their school or their grade, depending on the "isSchool" extra, and
 * saves that one value to the server. In school mode, start() asks the presenter for provinces.
 * The presenter callbacks setProvince, setCity, setArea and setSchool then fill one shared
 * four-level addressBeans tree that the AreaPickerView displays. The picker callback requests the
 * next level from the presenter, and selectedPath tells the later callbacks which branch to fill.
 * In grade mode, a wheel turns the chosen label into a numeric grade code. The save button runs
 * checkData, which sends the choice through UpdateUserInfoModel and stores the returned account
 * data and token.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.us

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.areapickerview.AddressBean
import com.talrivel.librarys.view.areapickerview.AreaPickerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.PerfectInfomationContract
import com.talrivel.zhongkaopai.mvp.model.UpdateUserInfoModel
import com.talrivel.zhongkaopai.mvp.model.bean.AreaBean
import com.talrivel.zhongkaopai.mvp.model.bean.CityBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.ProvinceBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.SchoolBean
import com.talrivel.zhongkaopai.mvp.model.bean.UserBean
import com.talrivel.zhongkaopai.mvp.presenter.PerfectInfomationPresenter
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.showWheel
import kotlinx.android.synthetic.main.activity_modifyschool.*

/**
 * 修改学历信息(年级、学校)
 */
class ModifySchoolActivity : BaseAppActivity(), PerfectInfomationContract.View {
    private var areaPickerView: AreaPickerView? = null

    // Index path from the last picker callback, one entry per level chosen. It is null until the
    // user picks something, and setArea and setSchool need it to find the parent node to fill.
    private var selectedPath: IntArray? = null
    private val mPresenter: PerfectInfomationPresenter by lazy {
        PerfectInfomationPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.activity_modifyschool
    }

    private var mBean: UserBean? = null
    private var isSchool = false
    // Starts as the label passed in the extras and is replaced with a numeric string once the
    // label is found in R.array.mGrade or the wheel is used. A label not in the array stays as
    // text and is sent as it is.
    private var mGrade: String? = null
    private var mSchool: String = ""
    override fun initData() {
        val bundle: Bundle? = intent.extras
        bundle?.apply {
            isSchool = getBoolean("isSchool")
            mGrade = getString("mGrade", "")
            mSchool = getString("mSchool", "")
        }
        mPresenter.attachView(this)
        if (isSchool) {
            nav_title.text = "修改学校"
        } else {
            nav_title.text = "修改年级"
        }
        // The label is shown before mGrade is converted, so the view keeps the readable text. With
        // the index plus six offset, index 0 gives "6" and index 2 gives "8", the same codes that
        // showWheelView produces.
        tv_grade.text = mGrade
        // mGrade arrives as the shown text ("七年级"); the server takes the code ("7")
        resources.getStringArray(R.array.mGrade).indexOf(mGrade).takeIf { it >= 0 }?.let { mGrade = (it + 6).toString() }
        tv_school.text = mSchool
        nav_right.text = "保存"
        nav_right.visibility = View.VISIBLE
        if (isSchool) {
            ly_mSchool.visibility = View.VISIBLE
            ly_grade.visibility = View.GONE
            // The picker holds the same addressBeans list that the set* callbacks append to, so
            // each updateData call only tells it which level changed.
            areaPickerView = AreaPickerView(this, R.style.Dialog, addressBeans)
            areaPickerView?.setAreaPickerViewCallback(object : AreaPickerView.AreaPickerViewCallback {
                override fun callback(ints: IntArray) {
                    selectedPath = ints
                    // Path length 1 passes the chosen province's child list to requestAllArea, and
                    // length 2 passes the chosen city's children to requestAllSchool. Length 3
                    // does nothing here. Length 4 is a school leaf, whose label and value are
                    // kept.
                    when (ints.size) {
                        1 -> {
                            mPresenter.requestAllArea(addressBeans!![ints[0]].children)

                        }
                        2 -> {
                            mPresenter.requestAllSchool(addressBeans!![ints[0]].children[ints[1]].children)
                        }
                        4 ->if (addressBeans != null) {
                            tv_school.text = addressBeans!![ints[0]].children[ints[1]].children[ints[2]].children[ints[3]].label
                            // The leaf value is the school id string written by setSchool, which
                            // checkData later parses to an Int.
                            villageId = addressBeans!![ints[0]].children[ints[1]].children[ints[2]].children[ints[3]].value
                        }
                    }
                }
            })
        } else {
            ly_mSchool.visibility = View.GONE
            ly_grade.visibility = View.VISIBLE

        }
    }


    override fun initView() {

        nav_back.onCommonClick {
            finish()
        }
        nav_right.onCommonClick {
            checkData()
        }
        if (isSchool) {
            ly_school.onCommonClick {
                showPicker()
            }
        } else {
            tv_grade.onCommonClick {
                showWheelView()
            }
        }
    }


    override fun showLoading() {}

    override fun dismissLoading() {}

    override fun showError(msg: String, errorCode: Int) {
        msg.showToast()
    }



    override fun start() {
        mBean = AccountSharedPreferences.getInstance().accountData
        if (isSchool) {
            mPresenter.requestProvince()
        }
    }

    private fun showPicker() {
        // Restores the last chosen path before the dialog opens, so reopening the picker starts
        // where the user left off.
        areaPickerView?.setSelect(selectedPath)
        areaPickerView?.show()
        mPresenter.requestAllCity()
    }

    private var villageId: String? = ""
    private var schoolId: Int? = null
    private var addressBeans: ArrayList<AddressBean>? = ArrayList()
    private fun checkData() {
        if (isSchool) {
            // villageId starts as "" and is only set from a picked leaf. With nothing picked the
            // check fails, schoolId stays null and the toast below is shown.
            if (villageId?.let {
                        it.isNotEmpty()
                    }!!) {
                schoolId = villageId?.toInt()
            }
            schoolId ?: let {
                "请选择学校".show()
                return
            }
            // Each mode sends only its own field and passes null for the other.
            requestUserInfo(schoolId, null)
        } else {
            requestUserInfo(null, mGrade)
        }


    }

    // Only a response code of "0000" updates the stored account, replaces the token when one is
    // returned, and closes the screen. The response message is toasted in every case, including
    // success. A failed request toasts the error's message, or "保存失败" when it has none.
    private fun requestUserInfo(schoolId: Int?, grade: String?) {
        UpdateUserInfoModel().updateUserInfo(schoolId = schoolId, grade = grade)
                .subscribe(
                        {
                            if (it?.code == "0000") {
                                val authData = it?.result
                                authData?.let { it1 -> AccountSharedPreferences.getInstance().updateAccountData(it1) }
                                authData?.token?.let { it1 -> TokenManager.updateToken(it1) }
                                finish()
                            }
                            it?.message?.showToast()
                        },
                        {
                            (it.message ?: "保存失败").showToast()
                        })

    }


    override fun setResult(registeredBean: RegisteredBean) {
    }

    override fun setMsg(messageBean: MessageBean) {

    }
    // Appends one level-1 node per province, using the name as label and the code as value, then
    // refreshes picker level 1.
    override fun setProvince(provinceBean: ProvinceBean) {
        provinceBean.result?.let { result ->
            result.forEach {
                val addressBean = AddressBean()
                addressBean.label = it.provinceName
                addressBean.value = it.provinceCode
                addressBeans?.add(addressBean)
            }
            areaPickerView?.updateData(addressBeans, 1)
        }
    }

    override fun setCity(cityBean: CityBean, index: Int) {
        cityBean.result?.let { result ->
            if (addressBeans!![index].children.isNotEmpty()) return
            result.forEach {
                val addressBean = AddressBean().CityBean()
                addressBean.label = it.cityName
                addressBean.value = it.cityCode
                addressBeans!![index].children.add(addressBean)
            }
            areaPickerView?.updateData(addressBeans, 2)
        }
    }

    override fun setArea(areaBean: AreaBean, index: Int) {
        areaBean.result?.let { result ->
            if (selectedPath != null) {
                if (selectedPath!!.size < 1) return
                // Clears the area list under city index of province selectedPath[0] before
                // refilling it, so a repeated result replaces the entries instead of adding
                // duplicates.
                addressBeans!![selectedPath!![0]].children[index].children.clear()
                result.forEach {
                    val addressBean = AddressBean().CityBean().AreaBean()
                    addressBean.label = it.areaName
                    addressBean.value = it.areaCode
                    addressBeans!![selectedPath!![0]].children[index].children.add(addressBean)
                }
                areaPickerView?.updateData(addressBeans, 3)
            }
        }
    }

    override fun setSchool(schoolBean: SchoolBean, index: Int) {
        schoolBean.result?.let { result ->
            if (selectedPath != null) {
                if (selectedPath!!.size < 2) return
                // Same clear-then-fill rule one level deeper. Each leaf's value is the school id
                // as a string, which checkData turns back into schoolId.
                addressBeans!![selectedPath!![0]].children[selectedPath!![1]].children[index].children.clear()
                result.forEach {
                    val addressBean = AddressBean().CityBean().AreaBean().VillageBean()
                    addressBean.label = it.schoolName
                    addressBean.value = it.id.toString()
                    addressBeans!![selectedPath!![0]].children[selectedPath!![1]].children[index].children.add(addressBean)
                }
                areaPickerView?.updateData(addressBeans, 4)
            }
        }
    }

    override fun setVerifyCode(messageBean: MessageBean) {
    }

    override fun onDestroy() {
        // Detaching the presenter before super.onDestroy keeps late results from reaching this
        // finished activity.
        mPresenter.detachView()
        super.onDestroy()
    }

    private fun showWheelView() {
        val mArray = resources.getStringArray(R.array.mGrade)
        // options1 is the chosen index in the grade array, so adding six gives the same code that
        // initData derives from a label.
        mContext.showWheel(mArray, OnOptionsSelectListener { options1, _, _, _ ->
            mGrade = (options1 + 6).toString()
            tv_grade.text = mArray[options1]
        })
    }
}
