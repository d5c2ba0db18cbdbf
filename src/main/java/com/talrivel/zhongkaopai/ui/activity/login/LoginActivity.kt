/*
 * Runs the login screen, which offers password login, SMS-code login (after a block-puzzle check),
 * and QQ or WeChat login. initView wires every click. start() switches to password mode first and
 * then attaches the text watchers, which keep isLogin in step with the two input fields. The login
 * button sends the fields to LoginPresenter, and each server reply comes back through setLogin or
 * setthirdLoginAuth; both end in LoginSuc, which stores the session and routes by result code.
 * Third-party results come from LoginSharePay, which is registered in onStart and is also fed
 * onNewIntent and onActivityResult.
 */
package com.talrivel.zhongkaopai.ui.activity.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.hacknife.loginsharepay.impl.LoginSharePay
import com.hacknife.loginsharepay.interfaces.OnLoginSharePayListener
import com.hacknife.loginsharepay.model.Type
import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.ext.showL
import com.talrivel.librarys.view.dialog.Callback
import com.talrivel.librarys.view.dialog.ConfirmDialog
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.isQQClientAvailable
import com.talrivel.zhongkaopai.isWeixinAvilible
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.LoginContract
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.QQBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.WechatBean
import com.talrivel.zhongkaopai.mvp.presenter.LoginPresenter
import com.talrivel.zhongkaopai.ui.activity.mine.sys.PolicyActivity
import com.talrivel.zhongkaopai.utils.CountDownTimerUtils
import com.talrivel.zhongkaopai.widget.BlockPuzzleDialog
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), OnLoginSharePayListener,
    TextWatcher ,LoginContract.View{
    private var isEdit: Boolean = false
    // Set when a QQ success callback is handled, so further QQ successes are ignored. It is
    // cleared by showError, by setthirdLoginAuth, or when the parsed reply has no openid.
    private var isFirstQQ: Boolean = false
    // Gates bt_login. It is true only when both fields are non-blank (through preLogin) or when
    // saved credentials were filled in.
    private var isLogin: Boolean = false
    // Both beans are kept after parsing so that setthirdLoginAuth, which runs later, can pass the
    // ID and avatar to the binding screen.
    private var qqBean: QQBean? = null
    private var wechatBean: WechatBean? = null
    // Created on first use with this activity as its host.
    private val loginShare: LoginSharePay by lazy { LoginSharePay(this) }
    private val mPresenter:LoginPresenter by lazy { LoginPresenter() }
    private val blockPuzzleDialog: BlockPuzzleDialog by lazy { BlockPuzzleDialog(this) }
    // Holds the running countdown so onDestroy can cancel it.
    private var timer: CountDownTimer? = null

    companion object{
        /**
         * Passed to requestThirdLoginAuth and received back as mType in setthirdLoginAuth.
         */
        const val TYPE_QQ = "1"
        const val TYPE_WECHAT = "2"
    }
    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {
        // The view must be attached before any presenter request; it is detached in onDestroy.
        mPresenter.attachView(this)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .fitsSystemWindows(false)
            .titleBarMarginTop(R.id.layout_title)
            .init()

    }
    // Filled only on the password path. LoginSuc saves them as credentials only when both are
    // non-empty.
    private var mAccount = ""
    private var mPwd = ""
    override fun initView() {
        iv_close_login.onCommonClick {
            this.finish()
        }
        textView_xuzhi.onCommonClick {
            startActivity(PolicyActivity::class.java)
        }
        tv_pwd.onCommonClick {
            changePwdLoginView()
        }
        tv_msg.onCommonClick {
            changeMsgLoginView()
        }
        tv_forget.onCommonClick {
            startActivity(Intent(mContext, ForgetPasswordActivity::class.java))
        }
        tv_send.onCommonClick {
            if(ed_account.text.toString().isNotBlank()){
                // A non-blank phone number is required before the puzzle dialog opens.
                blockPuzzleDialog.setPhone(ed_account.text.trim().toString(),BlockPuzzleDialog.em_)
                blockPuzzleDialog.show()
            }else showToast("手机号不能为空")

        }
        blockPuzzleDialog.setOnResultsListener (object : BlockPuzzleDialog.OnResultsListener{
            override fun onResultsClick(result: String) {
                // The countdown runs on tv_send for 60000 ms with 1000 ms ticks, which is 60
                // one-second steps.
                timer = CountDownTimerUtils(tv_send, 60000, 1000).start()
            }
        })
        iv_qq.onCommonClick {
            // Each login path refuses to start until the policy checkbox is ticked.
            if(!checkBox.isChecked){
                show("请同意中考派用户须知和隐私政策")
            }else if (isQQClientAvailable(mContext)) {
                loginShare.launchQQLogin()
            } else showToast("未安装QQ")
        }
        iv_wechat.onCommonClick {
            if(!checkBox.isChecked){
                show("请同意中考派用户须知和隐私政策")
            }else if (isWeixinAvilible(mContext)) {
                loginShare.launchWechatLogin()
            } else showToast("未安装微信")

        }
        tv_register.onCommonClick {
            startActivity(Intent(mContext, RegisteredDesActivity::class.java))
        }
        bt_login.onCommonClick {
            if(!checkBox.isChecked){
                show("请同意中考派用户须知和隐私政策")
            }else if (isLogin) {
                // The same ed_pwd field holds either the password or the SMS code, and isPwdOrCode
                // decides which presenter request gets it.
                if(isPwdOrCode){
                    mAccount = ed_account.text.trim().toString()
                    mPwd = ed_pwd.text.trim().toString()
                    mPresenter.requestLoginPassword(
                        mAccount , mPwd
                    )
                }else{
                    mPresenter.requestLoginCode(
                        ed_account.text.trim().toString(),
                        ed_pwd.text.trim().toString()
                    )

                }
            }
        }
    }

    override fun start() {
        changePwdLoginView()
        ed_account.addTextChangedListener(this)
        ed_pwd.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Every edit in either field recomputes isLogin.
        preLogin()
    }

    /**
     * 密码登录
     */
    private var isPwdOrCode:Boolean = true
    // Styles the password tab as selected, hides the send button, and refills saved credentials.
    private fun changePwdLoginView() {
        isPwdOrCode = true
        reset()
        tv_pwd.paint.setFakeBoldText(true)
        tv_pwd.textSize = 25F
        tv_pwd.setTextColor(Color.parseColor("#222222"))
        tv_send.visibility = View.GONE
        ed_pwd.hint = "请输入密码"
        val account = AccountSharedPreferences.getInstance().account
        val pwd = AccountSharedPreferences.getInstance().pwd
        // Both saved values must be non-empty; otherwise the fields stay as reset() cleared them.
        if (account.isNotEmpty() && pwd.isNotEmpty()) {
            ed_account.setText(account)
            ed_pwd.setText(pwd)
            isLogin = true
        }

        // The two flags occupy separate bits, so adding them gives the same value as combining
        // them with a bitwise or.
        ed_pwd.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD +
                InputType.TYPE_CLASS_TEXT
    }

    /**
     * 短信登录
     */
    private fun changeMsgLoginView() {
        // Code mode shows the send button and hides the forget link, and switches input to digits
        // for the code.
        isPwdOrCode = false
        reset()
        tv_msg.paint.setFakeBoldText(true)
        tv_msg.textSize = 25F
        tv_msg.setTextColor(Color.parseColor("#222222"))
        tv_send.visibility = View.VISIBLE
        tv_forget.visibility = View.INVISIBLE
        tv_forget.isFocusable = false

        tv_register.visibility = View.VISIBLE
        tv_register.isFocusable = true
        ed_pwd.hint = "请输入短信验证码"
        ed_pwd.inputType = InputType.TYPE_CLASS_NUMBER


    }

    // Returns both tabs to the unselected style (16 sp, #666666), shows all links and clears both
    // fields; each caller then restyles its own tab.
    private fun reset() {
        tv_pwd.paint.setFakeBoldText(false)
        tv_msg.paint.setFakeBoldText(false)
        tv_pwd.textSize = 16F
        tv_msg.textSize = 16F
        tv_pwd.setTextColor(Color.parseColor("#666666"))
        tv_msg.setTextColor(Color.parseColor("#666666"))
        tv_send.visibility = View.VISIBLE
        tv_forget.visibility = View.VISIBLE
        tv_forget.isFocusable = true

        tv_register.visibility = View.VISIBLE
        tv_register.isFocusable = true
        // Once the watchers are attached, clearing the fields fires onTextChanged, which sets
        // isLogin to false.
        ed_account.text.clear()
        ed_pwd.text.clear()
        isEdit = false
    }

    private fun preLogin() {
        // A field counts as blank when it is empty or holds only whitespace.
        isLogin = when {
            ed_account.text.isBlank() -> false
            ed_pwd.text.isBlank() -> false
            else -> true
        }
    }

    override fun onStart() {
        super.onStart()
        // While registered, this activity receives the LoginSharePay callbacks. Registration is
        // undone in onDestroy.
        loginShare.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        loginShare.unRegister()
        mPresenter.detachView()
        timer?.cancel()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only intents that carry extras are passed on to LoginSharePay.
        if (intent?.extras != null)
            loginShare.onNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is passed to LoginSharePay before super, so the library sees the reply to
        // launchQQLogin or launchWechatLogin.
        loginShare.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data);
    }

    override fun onLoginCancel(type: Type?) {
        Log.d("onLoginCancel", "type$type")
    }

    override fun onLoginError(type: Type?, errorCode: Int) {
        Log.d("onLoginError", "errorCode:$errorCode")
    }


    override fun onLoginSuccess(type: Type?, info: String?) {
        // info is a JSON string, which Gson parses into the bean for that platform.
        when (type) {
            Type.QQ -> {
                // Allows only one QQ auth request at a time until the flag is cleared.
                if (!isFirstQQ){
                    isFirstQQ = true
                    this.qqBean = Gson().fromJson<QQBean>(info,
                        object : TypeToken<QQBean>() {
                        }.type
                    )
                    // With no openid, no request is sent and the flag is cleared so a later QQ
                    // login can try again.
                    if(qqBean?.openid!=null){
                        mPresenter.requestThirdLoginAuth(
                            qqBean?.openid?:"" ,  qqBean?.nickname?:"" ,qqBean?.figureurl_qq?:"" ,  TYPE_QQ
                        )
                    } else isFirstQQ = false
                }
            }
            Type.Wechat -> {
                this.wechatBean = Gson().fromJson<WechatBean>(info,
                    object : TypeToken<WechatBean>() {
                    }.type
                )
                // WeChat has no once-only guard, so each success that carries a unionid sends a
                // request.
                if(wechatBean?.unionid!=null){
                    mPresenter.requestThirdLoginAuth(
                        wechatBean?.unionid?:"" ,  wechatBean?.nickname?:"" ,wechatBean?.headimgurl?:"" ,  TYPE_WECHAT
                    )
                }
            }
            else -> {
            }
        }
        Log.d("onLoginSuccess", info)
    }

    override fun onShareCancel(type: Type?) {
    }

    override fun onShareError(type: Type?, errCode: Int) {
    }

    override fun onShareSuccess(type: Type?) {
    }

    override fun onPayCancel(type: Type?) {
    }

    override fun onPayError(type: Type?, errCode: Int) {
    }

    override fun onPaySuccess(type: Type?) {
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    override fun showError(msg: String, errorCode: Int) {
        // Clears the QQ guard so a new QQ login can send its request after a failed one.
        isFirstQQ = false
        showToast(msg)
    }

    //发送短信验证码结果
    override fun setMsg(messageBean: MessageBean) {
        messageBean.message?.let { show(it) }
        // "0000" is treated as the success code throughout this screen; only then does the resend
        // countdown start.
        if(messageBean.code == "0000"){
            timer = CountDownTimerUtils(tv_send, 60000, 1000).start()
        }

    }

    override fun setVerifyCode(messageBean: MessageBean) {
        // The message is shown only when the code is not "0000".
        if(messageBean.code != "0000"){
            messageBean.message?.let { show(it) }
        }
    }

    override fun setLogin(registeredBean: RegisteredBean) {
        LoginSuc(registeredBean)
    }

    override fun setthirdLoginAuth(registeredBean: RegisteredBean,mType: String) {
        isFirstQQ = false
        // Opens ThirdBindingActivity with the platform ID under the key "unionId" (openid for QQ,
        // unionid for WeChat), the avatar and the type, then closes this screen.
        if(registeredBean.code == "1012"){//未绑定过手机号
            when(mType) {
                TYPE_QQ -> {//QQ
                    val data = Bundle()
                    data.putString("unionId", qqBean?.openid)
                    data.putString("headimgurl", qqBean?.figureurl_qq)
                    data.putString("mType", mType)
                    startActivity(ThirdBindingActivity::class.java, data)
                    finish()
                }
                TYPE_WECHAT -> {//微信
                    val data = Bundle()
                    data.putString("unionId", wechatBean?.unionid)
                    data.putString("headimgurl", wechatBean?.headimgurl)
                    data.putString("mType", mType)
                    startActivity(ThirdBindingActivity::class.java, data)
                    finish()
                }
            }

        }else{
            LoginSuc(registeredBean)
        }
    }
    // On "0000" it stores the account data and token and saves password credentials, then routes
    // by isPerfect and status. Codes 2020 and 2009 show a dialog, and any other code clears the
    // token.
    private fun LoginSuc(registeredBean: RegisteredBean){
        val result = registeredBean.result
        if (registeredBean.code == "0000") {
            result?.let { AccountSharedPreferences.getInstance().updateAccountData(it) }
            result?.token?.let {
                TokenManager.updateToken(
                    it
                )
            }
            if(mAccount.isNotEmpty() && mPwd.isNotEmpty())
                AccountSharedPreferences.getInstance().saveAccount(mAccount,mPwd)

            // finish() here does not return, so a status of "201" still posts its events
            // afterwards.
            if(result?.isPerfect == "0"){
                startActivity(Intent(mContext, PerfectInfomationActivity::class.java))
                finish()
            }
            // Status "201" posts RxBus events 200 and 201 and closes the screen; any other status
            // only shows the message and leaves the screen open.
            when(result?.status){
                "201" -> {
                    RxBus.getDefault().post(200,"vip")
                    RxBus.getDefault().post(201,"201")
                    finish()
                }

                else ->{
                    registeredBean.message?.let { showToast(it) }
                }
            }
        } else if(registeredBean.code == "2020" || registeredBean.code == "2009"){
            // The dialog shows the server message, has no cancel button and cannot be dismissed by
            // back; its callback does nothing, and the token is left as it is.
            val dialog = ConfirmDialog(mContext, object : Callback {
                override fun callback(type: Int) {

                }
            })
            dialog.setContent(registeredBean.message)
            dialog.hidecancleBtn()
            dialog.setCancelable(false)
            dialog.show()
        }else{
            // Any other code wipes the stored token and shows the message through showL.
            TokenManager.clearToken()
            registeredBean.message?.let { showL(it) }
        }
    }
}
