/*
 * Collects the profile fields a stored account still lacks and submits them through
 * PerfectInfomationPresenter. These are name, phone with SMS code, school, grade, and a security
 * question and answer, plus class-teacher details for role "102". The activity is the presenter's
 * view. start() asks for provinces, and the contract callbacks setProvince, setCity, setArea and
 * setSchool grow the addressBeans tree that AreaPickerView shows level by level. The picker
 * reports the chosen index path, which decides the next request and, at depth four, the school. A
 * successful submit stores the returned account and token, posts two RxBus events and closes the
 * screen.
 */
package com.talrivel.zhongkaopai.ui.activity.login

import android.os.CountDownTimer
import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.talrivel.librarys.ext.isMobileNumber
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.ext.showCenter
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.view.areapickerview.AddressBean
import com.talrivel.librarys.view.areapickerview.AreaPickerView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.PerfectInfomationContract
import com.talrivel.zhongkaopai.mvp.model.bean.AreaBean
import com.talrivel.zhongkaopai.mvp.model.bean.CityBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.ProvinceBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.SchoolBean
import com.talrivel.zhongkaopai.mvp.presenter.PerfectInfomationPresenter
import com.talrivel.zhongkaopai.showWheel
import com.talrivel.zhongkaopai.utils.CountDownTimerUtils
import com.talrivel.zhongkaopai.widget.BlockPuzzleDialog
import kotlinx.android.synthetic.main.activity_perfectinfomation1.*

class PerfectInfomationActivity : BaseAppActivity(), PerfectInfomationContract.View {
    override fun layoutId(): Int = R.layout.activity_perfectinfomation1

    override fun initView() {
        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener { finish() })
        CommandOnClick.onClickCommand(ly_school, false, View.OnClickListener {
            showPicker()
        })
        CommandOnClick.onClickCommand(bt_finish, false, View.OnClickListener {
            checkData()
        })
        CommandOnClick.onClickCommand(tv_send, false, View.OnClickListener {
            // The slider puzzle opens only for a number that passes isMobileNumber; the trimmed
            // number is handed to the dialog before it is shown.
            if (isMobileNumber(ed_phone.text.toString())) {
                blockPuzzleDialog.setPhone(this.ed_phone.text.trim().toString(), BlockPuzzleDialog.em_equal)
                blockPuzzleDialog.show()
            } else {
                showCenter("手机号格式不正确")
            }
        })

        blockPuzzleDialog.setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener {
            override fun onResultsClick(result: String) {
                // The countdown starts only after the puzzle reports a result: 60 000 ms in 1 000
                // ms ticks on tv_send. The reference is kept so onDestroy can cancel it.
                timer = CountDownTimerUtils(tv_send, 60000, 1000).start()
            }

        })

        // isClassMate follows the radio state: rb_yes gives 1, rb_no gives 0 and a cleared group
        // (-1) gives -1. The class name and subject rows are visible only for 1.
        mRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_yes -> {
                    isClassMate = 1
                    ly_className.visibility = View.VISIBLE
                    ly_subject.visibility = View.VISIBLE
                }
                R.id.rb_no -> {
                    isClassMate = 0
                    ly_className.visibility = View.GONE
                    ly_subject.visibility = View.GONE
                }
                -1 -> {
                    isClassMate = -1
                    ly_className.visibility = View.GONE
                    ly_subject.visibility = View.GONE
                }
            }
        }
        // Starts the group unchecked so isClassMate stays -1; checkData refuses a role "102"
        // submit in that state.
        mRadioGroup.clearCheck()

        tv_question.onCommonClick {
            showQuestionWheelView()
        }
        tv_subject.onCommonClick {
            showSubjectWheelView()
        }
        // The grade row and its picker appear only when mGrade holds no value at this point;
        // otherwise the grade is not asked for.
        if (mGrade == null || mGrade!!.isEmpty()) {
            ly_grade.visibility = View.VISIBLE
            tv_grade.onCommonClick {
                showGradeWheelView()
            }
        } else
            ly_grade.visibility = View.GONE

    }

    override fun initData() {
        mPresenter.attachView(this)
        Gson()
        // The picker is built over the same addressBeans list that the set* callbacks fill, so
        // each updateData call redraws from that one shared tree.
        areaPickerView = AreaPickerView(this, R.style.Dialog, addressBeans)
        // The path length tells how deep the user has gone. After a province is picked, its cities
        // are passed to requestAllArea, and after a city its areas go to requestAllSchool. With
        // four indexes, e.g. [2,0,1,3], the label and value of
        // addressBeans[2].children[0].children[1].children[3] become tv_school and villageId.
        areaPickerView?.setAreaPickerViewCallback { indexes -> // 省市区校逐级联动
            selectedPath = indexes
            when (indexes.size) {
                1 -> {
                    mPresenter.requestAllArea(addressBeans!![indexes[0]].children)
                }
                2 -> {
                    mPresenter.requestAllSchool(addressBeans!![indexes[0]].children[indexes[1]].children)
                }
                4 -> {//最后一级
                    if (addressBeans != null) {
                        tv_school.text = addressBeans!![indexes[0]].children[indexes[1]].children[indexes[2]].children[indexes[3]].label
                        villageId = addressBeans!![indexes[0]].children[indexes[1]].children[indexes[2]].children[indexes[3]].value
                    }
                }
            }
        }
        nav_title.text = "完善信息"
        nav_back.visibility = View.GONE
        nav_right.text = "提交"
        nav_right.visibility = View.GONE
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(false).titleBarMarginTop(R.id.navbar).init()
        val accountData = AccountSharedPreferences.getInstance().getAccountData()
        // A missing account or role becomes the string "null", which matches no branch of the role
        // switch below.
        isRole = accountData?.role.toString()
        val schoolId = AccountSharedPreferences.getInstance().getAccountData()?.schoolId
        provinceCode = AccountSharedPreferences.getInstance().getAccountData()?.provinceCode
        mGrade = AccountSharedPreferences.getInstance().getAccountData()?.grade
        // A stored school id of 0 counts as no school, so the school row stays visible and
        // schoolId stays null.
        if (schoolId != null&&schoolId!=0) {
            this.schoolId = schoolId
            ly_mSchool.visibility = View.GONE
        } else {
            this.schoolId = null
            ly_mSchool.visibility = View.VISIBLE
        }
        // Roles 101, 103 and 201 never see the teacher rows, and they hide ly_classInfo when both
        // grade and school are already known. Role 102 gets the class-teacher question. Any other
        // value leaves the layout as it is.
        when (isRole) {
            "101" -> {
                ly_classmate.visibility = View.GONE
                ly_className.visibility = View.GONE
                ly_subject.visibility = View.GONE
                if (mGrade != null && this.schoolId != null)
                    ly_classInfo.visibility = View.GONE
            }
            "103" -> {
                ly_classmate.visibility = View.GONE
                ly_className.visibility = View.GONE
                ly_subject.visibility = View.GONE
                if (mGrade != null && this.schoolId != null)
                    ly_classInfo.visibility = View.GONE
            }
            "102" -> {//老师
                ly_classmate.visibility = View.VISIBLE
                ly_className.visibility = View.GONE
                ly_subject.visibility = View.GONE
            }
            "201" -> {//家长
                ly_classmate.visibility = View.GONE
                ly_className.visibility = View.GONE
                ly_subject.visibility = View.GONE
                if (mGrade != null && this.schoolId != null)
                    ly_classInfo.visibility = View.GONE
            }
            else -> {

            }
        }

    }

    override fun start() {
        mPresenter.requestProvince()
    }

    // Fields are checked in a fixed order, and the first failure shows a centred message and
    // stops. Nothing reaches the presenter unless every check passes.
    private fun checkData() {
        val mName = ed_name.getText().toString().trim()
        val mQuestion = mQuestion
        val mDes = ed_answer.getText().toString().trim()
        if (mName.isNullOrEmpty()) {
            showCenter("姓名不能为空")
            return
        }
        if (mDes.isNullOrEmpty()) {
            showCenter("密保答案不能为空")
            return
        }
        // A school picked in the picker replaces the stored schoolId. villageId stays "" until
        // then, so the stored id is kept.
        if (villageId?.length!! > 0)
            schoolId = villageId?.toInt()
        if (schoolId == null) {
            showCenter("请选择学校")
            return
        }
        val mPhone = ed_phone.getText().toString().trim()
        if (mPhone.isNullOrEmpty()) {
            showCenter("手机号不能为空")
            return
        }
        val mCode = ed_code.getText().toString().trim()
        if (mCode.isNullOrEmpty()) {
            showCenter("验证码不能为空")
            return
        }
        if (mGrade.isNullOrEmpty()) {
            showCenter("年级不能为空")
            return
        }
        if (mQuestion.isNullOrEmpty()) {
            showCenter("密保问题不能为空")
            return
        }
        // The picked province's code replaces the stored provinceCode only when a full four-level
        // path exists; otherwise the stored value is sent.
        if (selectedPath != null && selectedPath!!.size == 4)//provinceCode
            provinceCode = addressBeans!![selectedPath!![0]].value
        // Only role 102 sends teacher data: the flag as the string "1" or "0", a class name that
        // is required only for "1", and the chosen subject, or "" if none. Other roles send null
        // for all three.
        if (isRole == "102") {
            var isClassMate = "0"
            var mClassName = ""
            when (this.isClassMate) {
                1 -> {
                    mClassName = ed_className.text.trim().toString()
                    if (mClassName.isNullOrEmpty()) {
                        showCenter("班级名称不能为空")
                        return
                    }
                    isClassMate = "1"
                }
                -1 -> {
                    showCenter("请选择是否为班主任")
                    return
                }

            }

            mPresenter.putUserInfo(mName, mPhone, mCode, provinceCode, schoolId, mGrade, mClassName, isClassMate, mSubject, mQuestion, mDes)
        } else
            mPresenter.putUserInfo(mName, mPhone, mCode, provinceCode, schoolId, mGrade, null, null, null, mQuestion, mDes)

    }

    override fun showError(msg: String, errorCode: Int) {
        showCenter(msg)
    }

    override fun showLoading() {

    }

    /** 年级 */
    private var mGrade: String? = null
    /**省份编号*/
    private var provinceCode: String? = null
    /**学校id*/
    private var schoolId: Int? = null
    /**所选学校id*/
    private var villageId: String? = ""
    /**是否班主任 1是 0否 -1未选*/
    private var isClassMate: Int = -1
    /**用户角色*/
    private var isRole: String = "101"
    /**密保问题*/
    private var mQuestion: String = ""
    /**所学科目*/
    private var mSubject: String = ""
    override fun setMsg(messageBean: MessageBean) {
        // A "0000" reply starts the resend countdown; the message is shown on success and on
        // failure alike when present.
        if (messageBean.code == "0000")
            timer = CountDownTimerUtils(tv_send, 60000, 1000).start()
        messageBean.message?.let { showCenter(it) }
    }

    /**验证码回调*/
    override fun setVerifyCode(messageBean: MessageBean) {
        // Only a failed verification shows its message, using show rather than showCenter.
        if (messageBean.code != "0000") messageBean.message?.let { show(it) }
    }


    override fun dismissLoading() {

    }

    override fun setResult(registeredBean: RegisteredBean) {
        // The server message is shown before the code is checked. On "0000", the account data and
        // token are stored, the events 201 and 200 are posted, and the screen closes.
        registeredBean.message?.let { showCenter(it) }
        if (registeredBean.code == "0000") {//成功
            val result = registeredBean.result
            result?.let { AccountSharedPreferences.getInstance().updateAccountData(it) }
            result?.token?.let { TokenManager.updateToken(it) }

            RxBus.getDefault().post(201, "201")
            RxBus.getDefault().post(200, "bind")
            finish()

        }
    }

    // The last index path from the picker. It reopens the picker at the same selection and tells
    // setArea and setSchool where to insert.
    private var selectedPath: IntArray? = null
    private var areaPickerView: AreaPickerView? = null
    private val mPresenter: PerfectInfomationPresenter by lazy { PerfectInfomationPresenter() }


    private fun showPicker() {
        areaPickerView?.setSelect(selectedPath)
        areaPickerView?.show()
        // Cities are requested on each opening; setCity skips a province that already has
        // children, so repeat replies do not duplicate them.
        mPresenter.requestAllCity()
    }

    private val blockPuzzleDialog: BlockPuzzleDialog by lazy { BlockPuzzleDialog(this) }
    private var timer: CountDownTimer? = null

    /*地址*/
    private var addressBeans: ArrayList<AddressBean>? = ArrayList()

    //省
    override fun setProvince(provinceBean: ProvinceBean) {
        provinceBean.result?.let { it ->
            for (i in it.indices) {
                val areaBean = AddressBean()
                areaBean.label = it[i].provinceName//省
                areaBean.value = it[i].provinceCode
                // Entries are appended, not replaced, so the list grows with every provinces
                // reply.
                addressBeans?.add(areaBean)
            }
            areaPickerView?.updateData(addressBeans, 1)//更新地址信息
        }
    }

    //市
    override fun setCity(cityBean: CityBean, index: Int) {
        // index is the province position; its cities are filled only once.
        cityBean.result?.let { it ->
            if (addressBeans!![index].children.isNotEmpty()) return
            for (i in it.indices) {
                val areaBean = AddressBean().CityBean()
                areaBean.label = it[i].cityName
                areaBean.value = it[i].cityCode
                addressBeans!![index].children.add(areaBean)
            }
            areaPickerView?.updateData(addressBeans, 2)//更新地址信息
        }
    }

    //区
    override fun setArea(areaBean: AreaBean, index: Int) {
        // index is the city under the selected province. Its areas are cleared before refilling,
        // so a repeat reply replaces rather than appends. Nothing happens before a province is
        // chosen.
        areaBean.result?.let { it ->
            if (selectedPath == null || selectedPath!!.size < 1) return
            addressBeans!![selectedPath!![0]].children[index].children.clear()
            for (j in it.indices) {
                val areaBean = addressBeans!![selectedPath!![0]].children[index]
                val child = AddressBean().CityBean().AreaBean()
                child.label = it[j].areaName
                child.value = it[j].areaCode
                areaBean.children.add(child)
            }
            areaPickerView?.updateData(addressBeans, 3)//更新地址信息
        }
    }

    //校
    override fun setSchool(schoolBean: SchoolBean, index: Int) {
        // index is the area under the selected province and city. Its schools are cleared and
        // refilled, and the reply is ignored until at least two levels are chosen.
        schoolBean.result?.let { it ->
            if (selectedPath == null || selectedPath!!.size < 2) return
            addressBeans!![selectedPath!![0]].children[selectedPath!![1]].children[index].children.clear()
            for (j in it.indices) {
                val areaBean = addressBeans!![selectedPath!![0]].children[selectedPath!![1]].children[index]
                val child = AddressBean().CityBean().AreaBean().VillageBean()
                child.label = it[j].schoolName
                child.value = it[j].id.toString()
                areaBean.children.add(child)
            }
            areaPickerView?.updateData(addressBeans, 4)//更新地址信息
        }
    }

    /**
     * 年级
     */
    private fun showGradeWheelView() {
        val mArray = resources.getStringArray(R.array.mGrade)
        showWheel(mContext, mArray, OnOptionsSelectListener { options1, option2, options3, v ->
            mGrade = (options1 + 6).toString()
            tv_grade.text = mArray[options1]

        })
    }

    /**
     * 学科
     */
    private fun showSubjectWheelView() {
        val mArray = resources.getStringArray(R.array.mSubject)
        showWheel(mContext, mArray, OnOptionsSelectListener { options1, option2, options3, v ->
            mSubject = mArray[options1]
            tv_subject.text = mSubject

        })
    }

    //密保问题
    private fun showQuestionWheelView() {

        val mArray = resources.getStringArray(R.array.question)
        showWheel(mContext, mArray, OnOptionsSelectListener { options1, option2, options3, v ->
            mQuestion = mArray[options1]
            tv_question.text = mQuestion


        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter and stops any running countdown, so neither keeps touching this
        // destroyed screen's views.
        mPresenter.detachView()
        timer?.cancel()
    }
}
