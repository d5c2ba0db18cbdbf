/*
 * Lets a user accept a class invitation carried by a join token. The token comes from the intent
 * extras in initData, and each onResume sends it to JoinClassPresenter, which answers through
 * setMemberInfo with the class details. That callback stores the class id and role type and shows
 * the subject picker only for type 4. The finish button first checks for a login token and a
 * completed profile, then asks the presenter to add the member, passing the subject only for type
 * 4. setMeesage gets the join result and, on success, posts event 201 on RxBus and closes the
 * screen.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mclass

import android.content.Intent
import android.view.View
import android.widget.AdapterView

import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.JoinClassContract
import com.talrivel.zhongkaopai.mvp.model.bean.JoinClassBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.presenter.JoinClassPresenter
import com.talrivel.zhongkaopai.ui.activity.login.LoginActivity
import com.talrivel.zhongkaopai.ui.activity.login.PerfectInfomationActivity

import kotlinx.android.synthetic.main.activity_joinclass.*

class JoinClassActivity : BaseAppActivity(), JoinClassContract.View {
    private val mPresenter: JoinClassPresenter by lazy { JoinClassPresenter() }
    override fun layoutId(): Int {
        return R.layout.activity_joinclass
    }

    // Stays 0 until setMemberInfo gets a "0000" reply. While it is 0, the finish button does
    // nothing.
    private var mClassId: Int = 0
    private var mType: Int = 0
    // Entry of R.array.mSubject picked in sp_subject. It is sent only when mType is 4.
    private var mSubject=""
        private var joinToken: String = ""

    override fun initData() {
        mPresenter.attachView(this@JoinClassActivity)
        if (intent.extras != null) {
            // getString with a default gives "" when the key is absent, so onResume then sends no
            // request.
            joinToken = this.intent.extras?.getString("joinToken", "")!!
        }
        nav_title.text = "加入班级"
        nav_back.visibility=View.GONE
    }

    override fun initView() {
        onCommonClick(bt_finish){
            val accountInfo = AccountSharedPreferences.getInstance().accountData
            val token = TokenManager.token
            // The checks run in order: login, then profile completeness, then a loaded class. Each
            // failed check ends the click.
            if(token.isNullOrEmpty()){
                startActivity(LoginActivity::class.java)
                return@onCommonClick
            }
            // A null account passes this check, since null is not equal to "0".
            if(accountInfo?.isPerfect=="0"){
                startActivity(Intent(mContext,PerfectInfomationActivity::class.java))
                return@onCommonClick
            }
            if(mClassId==0){
                return@onCommonClick
            }
            if(mType==4){
                mPresenter.insertMember(mType,mClassId,mSubject)
            }else{
                mPresenter.insertMember(mType,mClassId,null)
            }
        }
        sp_subject.onItemSelectedListener=object :AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner position indexes the same string array that fills the subject
                // choices.
                mSubject=resources.getStringArray(R.array.mSubject)[position]
            }

        }
    }

    override fun start() {
        val token = TokenManager.token
        // Opens login without finishing, so coming back returns here and onResume retries the
        // token.
        if(token.isNullOrEmpty()){
            startActivity(LoginActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the login or profile screens reloads the
        // invitation.
        if (joinToken.length > 0) {
            mPresenter.insertMemberInfo(joinToken)
        }
    }

    override fun setMemberInfo(joinClassBean: JoinClassBean) {
        // Example: a "0000" reply with type 4 stores result.classId and shows ly_subject. A null
        // result leaves the id and type at 0, so neither branch below runs and the button stays
        // inert.
        if (joinClassBean.code == "0000") {
            val result= joinClassBean.result
            tv_title.text = "Hi，${result?.teacherName}邀请你加入\n${result?.schoolName}${result?.className}"
            mClassId=result?.classId?:0
            mType=result?.type?:0
            when(mType){
                4->{
                    ly_subject.visibility=View.VISIBLE
                }
                //5 学生加入,其他加入角色
                5->{
                    ly_subject.visibility=View.GONE
                }
            }
            } else  if(joinClassBean.code=="4006") {
                // Code "4006" shows the message in the title, hides the subject picker and greys
                // out and disables the button.
                joinClassBean.message?.show()
                tv_title.text = joinClassBean.message
                ly_subject.visibility=View.GONE
                bt_finish.setBackgroundResource(R.color.cl_gray_cc)
                bt_finish.isClickable=false
            }else   if(joinClassBean.code=="1006") {
            // Code "1006" sends the user to login. "1002" and any other code only show the
            // message.
            startActivity(LoginActivity::class.java)
            } else   if(joinClassBean.code=="1002") {
            joinClassBean.message?.show()
            } else {
                   joinClassBean.message?.show()
           }
    }

    override fun setMeesage(messageBean: MessageBean) {
        messageBean.message?.show()
        if(messageBean.code=="0000"){
            // A non-"0000" result only shows the message and keeps the screen open for another
            // try.
            RxBus.getDefault().post(201,"201")
            finish()
        }
    }

    override fun showLoading() {
    }

      override fun dismissLoading() {
    }
    override fun showError(msg: String, errorCode: Int) {
        msg.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initData.
        mPresenter.detachView()
    }

}
