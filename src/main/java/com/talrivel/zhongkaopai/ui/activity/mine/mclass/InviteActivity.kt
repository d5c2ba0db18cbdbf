/*
 * Shows an invite link for a class and lets the user copy it or share it to QQ or WeChat. initData
 * reads the class id, class name and teacher name from the intent extras and builds the share
 * summary. The spinner selection in initView sets the member role and title, then getUrl requests
 * a link for that class and role from ClassManagerModel and writes it into tv_inviteUrl. The copy
 * and share buttons read the link back from that text view, so they send whatever the last request
 * left there. The LoginSharePay helper is registered in onStart and unregistered in onDestroy, and
 * it receives onNewIntent and onActivityResult so share outcomes reach the listener callbacks.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mclass

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.hacknife.loginsharepay.impl.LoginSharePay
import com.hacknife.loginsharepay.interfaces.OnLoginSharePayListener
import com.hacknife.loginsharepay.model.MessageBody
import com.hacknife.loginsharepay.model.QQMessageBody
import com.hacknife.loginsharepay.model.Type
import com.talrivel.librarys.ext.copy
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.model.ClassManagerModel
import com.talrivel.zhongkaopai.mvp.model.bean.AddMemberUrlBean

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_invite.*

class InviteActivity : BaseAppActivity(), OnLoginSharePayListener {
    private var mId: Int = 0
    // Role code sent with the link request: 5 for spinner position 0 and 4 for position 1. It
    // stays 0 until onItemSelected runs.
    private var mMember: Int = 0
    // Lazy, so the helper is built on first use, once the activity exists.
    private val loginShare by lazy { LoginSharePay(this) }
    private var mClassName = ""
    private var mTeacherName = ""
    private var mTitle = "班级邀请"
    // Share summary. It stays empty if the activity started without extras.
    private var mContent = ""
    private var mIcon="https://cdn.example/zkp/img/20200722/1595423722980.png"

    override fun start() {
    }

    override fun initData() {
        findViewById<TextView>(R.id.nav_title)!!.text="链接邀请"
        if( intent.extras!=null){
            mId=intent.extras!!.getInt("mId")
            // The !! throws if extras exist but hold no mClassName, while a missing mTeacherName
            // falls back to an empty string.
            mClassName=intent.extras!!.getString("mClassName")!!
            mTeacherName=intent.extras!!.getString("mTeacherName", "")
            // Example: teacher "A" and class "B" give "A邀请你加入B".
            mContent="${mTeacherName}邀请你加入${mClassName}"
        }
    }

    override fun initView() {
        onCommonClick(nav_back){
            finish()
        }
        onCommonClick(tv_copy){
            // copy() returns a Boolean, and the toast appears only when it reports success.
            if(tv_inviteUrl.text.toString().copy()){
                "复制成功".show()
            }
        }
        onCommonClick(ly_qq){
            val body = MessageBody.QQMessageBodyBuilder()
            body.imageUrl(mIcon)
            // The target is the link currently shown, so sharing before getUrl answers sends an
            // empty or earlier link.
            body.targetUrl(tv_inviteUrl.text.toString())
            body.title(mTitle)
            body.summary(mContent)
            body.type = QQMessageBody.QQChat
            loginShare.launchQQShare(body)

        }
        onCommonClick(ly_wechat){
            val body = MessageBody.WechatMessageBodyBuilder()
            body.imageUrl(mIcon)
            body.webpageUrl(tv_inviteUrl.text.toString())
            body.title(mTitle)
            body.description(mContent)
            body.type = 1
            body.msgType = 8
            loginShare.launchWechatShare(body)

        }
        sp_member.onItemSelectedListener=object :AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only positions 0 and 1 are handled. Any other position leaves the role, title
                // and link as they were.
                when(position){
                    0->{
                        mMember=5
                        // mTitle is read only when a share button is pressed, so setting it after
                        // getUrl still affects the next share.
                        getUrl()
                        mTitle = "班级邀请"
                    }
                    1->{
                        mMember=4
                        getUrl()
                        mTitle = "邀请老师"
                    }
                }
            }

        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_invite
    }

    fun getUrl(){
        // A new model is made for each call, and each selection change starts a request whose
        // reply overwrites the text view when it arrives.
        ClassManagerModel().getAddMemberUrl(mId,mMember).subscribe(Consumer<AddMemberUrlBean> {
            // A null result or url clears the field. An error also clears it.
            tv_inviteUrl.text=it.result?.url
        },Consumer<Throwable> {
            // errors clear the link so a link for another role is not shown
            tv_inviteUrl.text=""
        })
    }

    override fun onStart() {
        super.onStart()
        // Registers this activity as the listener each time it becomes visible. It is unregistered
        // only when destroyed.
        loginShare?.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        loginShare.unRegister()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loginShare.onNewIntent(intent)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to the helper before the base handling so the share SDK can report
        // back to the callbacks below.
        loginShare.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    // The login and pay callbacks are required by the listener interface and do nothing here. Of
    // the share callbacks, only success and cancel show a message.
    override fun onLoginSuccess(type: Type, info: String?) {
    }

    override fun onLoginError(type: Type, errorCode: Int) {
    }

    override fun onLoginCancel(type: Type) {
    }

    override fun onPaySuccess(type: Type) {
    }

    override fun onPayError(type: Type, code: Int) {
    }

    override fun onPayCancel(type: Type) {
    }

    override fun onShareSuccess(type: Type?) {
        "分享成功".show()
    }

    override fun onShareError(type: Type?, code: Int) {
    }

    override fun onShareCancel(type: Type?) {
        "取消分享".show()
    }
}
