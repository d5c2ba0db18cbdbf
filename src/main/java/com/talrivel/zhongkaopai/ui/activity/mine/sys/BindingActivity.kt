/*
 * Shows whether the signed-in account has QQ and WeChat linked, and lets the user link or unlink
 * each one. The starting state comes from the stored account data. Tapping a row either opens a
 * confirm dialog to unlink or launches the third-party login. A login success parses the returned
 * JSON and sends the openid or unionid to the bind request. A successful response that carries a
 * result overwrites the stored account and redraws both rows through setBindView, which also keeps
 * isBindQQ and isBindWechat matched to what is shown. The LoginSharePay helper is registered in
 * onStart, unregistered in onDestroy, and handed onNewIntent and onActivityResult.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.sys

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hacknife.loginsharepay.impl.LoginSharePay
import com.hacknife.loginsharepay.interfaces.OnLoginSharePayListener
import com.hacknife.loginsharepay.model.Type
import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.view.dialog.Callback
import com.talrivel.librarys.view.dialog.ConfirmDialog
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.isQQClientAvailable
import com.talrivel.zhongkaopai.isWeixinAvilible
import com.talrivel.zhongkaopai.mvp.model.BindOrUnBindThirdModel
import com.talrivel.zhongkaopai.mvp.model.bean.QQBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.UserBean
import com.talrivel.zhongkaopai.mvp.model.bean.WechatBean
import com.talrivel.zhongkaopai.showToast

import io.reactivex.functions.Consumer

class BindingActivity : BaseAppActivity(), OnLoginSharePayListener {

    /***
     * 获取个人信息
     */
    private val userBean: UserBean? by lazy { AccountSharedPreferences.getInstance().getAccountData() }
    /**
     * Created on first access, which at the earliest is the register call in onStart or a row tap,
     * with this activity as its context.
     */
    private val loginShare: LoginSharePay by lazy { LoginSharePay(this) }
    /**
     * These two mirror the status last drawn by setBindView and decide whether a row tap unlinks
     * (true) or starts a login (false); a status other than "0" or "1" leaves them unchanged.
     */
    private var isBindQQ = false
    private var isBindWechat = false
    /**
     * Reset to false each time a QQ login is launched and set by onLoginSuccess.
     */
    private var isFirstQQ = false

    private var qqBean: QQBean? = null
    private var wechatBean: WechatBean? = null
    /**
     * Read from the launching intent's extras; the value "weChat" makes onResume start one WeChat
     * login, then it is cleared.
     */
    private var isAuto = ""

    /**
     * 布局文件id
     */
    override fun layoutId(): Int {
        return R.layout.activity_binding
    }

    override fun initData() {
        intent?.extras?.let {
            isAuto = it.getString("isAuto") ?: ""
        }
        findViewById<TextView>(R.id.nav_title).text = "第三方绑定"

        // A missing account or status becomes "", which matches neither branch in setBindView, so
        // the rows keep their layout defaults and both bind flags stay false.
        setBindView(userBean?.qqBindStatus ?: "", userBean?.weiXinBindStatus ?: "")
    }

    /***
     * 设置绑定状态
     */
    private fun setBindView(isQQ: String, isWechat: String) {
        // Only "1" and "0" change anything; for example a response with qqBindStatus null passes
        // "", and the QQ row and isBindQQ stay as they were.
        when (isQQ) {
            "1" -> {
                findViewById<TextView>(R.id.tv_qq).text = "QQ已绑定"
                findViewById<TextView>(R.id.tv_qq_go).text = "去解绑"
                findViewById<ImageView>(R.id.iv_qq).setImageResource(R.mipmap.ic_qq)
                findViewById<TextView>(R.id.tv_qq_go).setTextColor(resources.getColor(R.color.text_black))
                findViewById<TextView>(R.id.tv_qq_go).setBackgroundColor(resources.getColor(R.color.color_bg_gray))
                isBindQQ = true
            }
            "0" -> {
                findViewById<TextView>(R.id.tv_qq).text = "QQ未绑定"
                findViewById<TextView>(R.id.tv_qq_go).text = "去绑定"
                isBindQQ = false
                findViewById<ImageView>(R.id.iv_qq).setImageResource(R.mipmap.ic_qq_gay)
                findViewById<TextView>(R.id.tv_qq_go).setTextColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_qq_go).setBackgroundColor(resources.getColor(R.color.cl_login_blue))
            }
        }

        // Same rules as the QQ branch, applied to the WeChat row and isBindWechat.
        when (isWechat) {
            "1" -> {
                findViewById<TextView>(R.id.tv_wechat).text = "微信已绑定"
                findViewById<TextView>(R.id.tv_wechat_go).text = "去解绑"
                findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.mipmap.ic_wechat)
                findViewById<TextView>(R.id.tv_wechat_go).setTextColor(resources.getColor(R.color.text_black))
                findViewById<TextView>(R.id.tv_wechat_go).setBackgroundColor(resources.getColor(R.color.color_bg_gray))
                isBindWechat = true
            }
            "0" -> {
                findViewById<TextView>(R.id.tv_wechat).text = "微信未绑定"
                findViewById<TextView>(R.id.tv_wechat_go).text = "去绑定"
                isBindWechat = false
                findViewById<ImageView>(R.id.iv_wechat).setImageResource(R.mipmap.ic_wechat_gay)
                findViewById<TextView>(R.id.tv_wechat_go).setTextColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_wechat_go).setBackgroundColor(resources.getColor(R.color.cl_login_blue))
            }
        }
    }

    /**
     * 初始化控件
     */
    override fun initView() {
        //返回
        val navBack = findViewById<LinearLayout>(R.id.nav_back)
        CommandOnClick.onClickCommand(navBack, false, View.OnClickListener { finish() })

        val lyQQ = findViewById<LinearLayout>(R.id.ly_qq)
        // A linked row asks to confirm an unlink with type "1"; otherwise a QQ login starts only
        // when the QQ client is installed, else a toast is shown.
        CommandOnClick.onClickCommand(lyQQ, false, View.OnClickListener {
            if (isBindQQ) {
                showContactView("1")
            } else {
                if (isQQClientAvailable(mContext)) {
                    isFirstQQ = false
                    loginShare.launchQQLogin()
                } else {
                    showToast("未安装QQ")
                }
            }

        })

        val lyWechat = findViewById<LinearLayout>(R.id.ly_wechat)
        // WeChat has no first-success guard like QQ, so every WeChat login success issues a bind
        // request.
        CommandOnClick.onClickCommand(lyWechat, false, View.OnClickListener {
            if (isBindWechat) {
                showContactView("2")
            } else {
                if (isWeixinAvilible(mContext)) {
                    loginShare.launchWechatLogin()
                } else {
                    showToast("未安装微信")
                }
            }

        })
    }

    override fun start() {
    }

    /***
     * 弹框提示解绑
     */
    private fun showContactView(type: String) {
        // Only which == 1 (confirm) sends the unlink, and that request carries type alone, with
        // thirdKey, name and photo left null.
        val dialog = ConfirmDialog(mContext, object : Callback {
            override fun callback(which: Int) {
                if (which == 1) {//确认
                    UnBindThird(type = type)
                }
            }
        })
        dialog.setTitle("提示")
        // The content set here is overwritten by one of the two calls below before show(), so only
        // the type-specific warning appears.
        dialog.setContent("绑定微信，快捷登录")
        if (type == "1") {
            dialog.setContent("解绑后将无法通过QQ登录中考派")
        } else {
            dialog.setContent("解绑后将无法通过微信登录中考派")
        }
        dialog.setCancleBtnText("取消")
        dialog.setSureBtnText("确定")
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * 绑定或解绑第三方
     * @param type 1-qq 2-微信
     */
    private fun UnBindThird(
        thirdKey: String? = null,
        name: String? = null,
        photo: String? = null,
        type: String
    ) {
        // One request serves both directions: the login callbacks pass the third-party id,
        // nickname and avatar URL, while the unlink dialog passes only type ("1" QQ, "2" WeChat).
        BindOrUnBindThirdModel().personalCenterBindOruBindThird(thirdKey, name, photo, type)
            .subscribe(object : Consumer<RegisteredBean> {
                override fun accept(t: RegisteredBean) {
                    // Only code "0000" counts as success; with a result, the returned account
                    // replaces the stored one and both rows are redrawn from it, and without one,
                    // event 201 is posted on the default RxBus.
                    if (t.code == "0000") {
                        if (t.result != null) {
                            AccountSharedPreferences.getInstance()
                                .updateAccountData(t.result)
                            setBindView(t.result.qqBindStatus ?: "", t.result.weiXinBindStatus ?: "")
                        } else {
                            RxBus.getDefault().post(201, "201")
                        }
                    }
                    // The server message is toasted whatever the code, so a rejected request still
                    // shows its message.
                    t.message?.let {
                        showToast(it)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {

                }
            })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start and registers this activity as the helper's listener for login
        // callbacks.
        loginShare?.register(this)
    }

    override fun onResume() {
        super.onResume()
        // Cleared before launching, so coming back to this activity later does not start a second
        // WeChat login.
        if (isAuto == "weChat") {
            isAuto = ""
            loginShare.launchWechatLogin()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loginShare.unRegister()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This override and onActivityResult pass each incoming intent and result to the login
        // helper; for results, the helper gets them before super runs.
        loginShare.onNewIntent(intent)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loginShare.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Parses info as JSON into the platform's bean and, when its id field is non-null, sends a
     * bind request with type "1" for QQ or "2" for WeChat; other types, or a parse that yields no
     * id, send nothing.
     */
    override fun onLoginSuccess(type: Type?, info: String) {
        when (type) {
            // Only the first QQ login success after each QQ login launch becomes a bind request.
            // The flag is set before parsing, so later QQ successes from that launch are ignored
            // even if this one had no openid.
            Type.QQ -> if (!isFirstQQ) {
                isFirstQQ = true
                qqBean =
                    Gson().fromJson<QQBean>(info, object : TypeToken<QQBean>() {}.type)
                if (qqBean != null && qqBean?.openid != null) {
                    UnBindThird(
                        qqBean?.openid ?: "", qqBean?.nickname ?: "",
                        qqBean?.figureurl_qq ?: "", "1"
                    )
                }
            }
            Type.Wechat -> {
                wechatBean = Gson().fromJson<WechatBean>(
                    info,
                    object : TypeToken<WechatBean>() {}.type
                )
                if (wechatBean != null && wechatBean?.unionid != null) {
                    UnBindThird(
                        wechatBean?.unionid ?: "", wechatBean?.nickname ?: "",
                        wechatBean?.headimgurl ?: "", "2"
                    )
                }
            }
            else -> {
            }
        }


    }

    /**
     * The cancel, error, share and pay callbacks are all empty, so a cancelled or failed login
     * leaves the rows and flags unchanged.
     */
    override fun onLoginCancel(type: Type?) {
    }

    override fun onLoginError(type: Type?, errorCode: Int) {

    }

    override fun onShareSuccess(type: Type?) {

    }

    override fun onShareCancel(type: Type?) {

    }

    override fun onShareError(type: Type?, code: Int) {

    }

    override fun onPaySuccess(type: Type?) {

    }

    override fun onPayCancel(type: Type?) {

    }

    override fun onPayError(type: Type?, code: Int) {

    }


}
