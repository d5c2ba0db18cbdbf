/*
 * Binds a QQ or WeChat authorisation to a phone account. The user can confirm with either an SMS
 * code or a password, and both go through the same input field. initData reads the unionId, avatar
 * URL and mType extras, then shows the two avatars. initView wires the clicks: the send button
 * opens a puzzle dialog, and a passed puzzle starts a 60-second countdown. The bind button calls
 * the presenter method for the current mode, and both bind callbacks end in LoginSuc, which saves
 * the account and token before leaving the screen.
 */
package com.talrivel.zhongkaopai.ui.activity.login

import android.content.Intent
import android.os.CountDownTimer
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.ThirdBindingContract
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.presenter.ThirdBindingPresenter
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.utils.CountDownTimerUtils
import com.talrivel.zhongkaopai.widget.BlockPuzzleDialog
import kotlinx.android.synthetic.main.activity_thirdbinding.*

/**
 * 类描述:三方绑定登录页面
 */
class ThirdBindingActivity:BaseActivity(),ThirdBindingContract.View{
    // True while the password field shows plain text. The look_pwd handler toggles it, and every
    // call to showMsgView resets it to false.
    private var isEdit=false//密码是否明文显示
    private val blockPuzzleDialog by lazy { BlockPuzzleDialog(this) }//图形验证码弹框
    private val mPresenter: ThirdBindingPresenter by lazy { ThirdBindingPresenter() }
    private var timer: CountDownTimer? = null
    // unionId, headimgurl and mType come from the launching intent and are sent with every bind
    // request; nickName is never assigned here.
    private var unionId = "";
    private var nickName = "";
    private var headimgurl = "";
    private var mType = "";
    //是否为短信验证码方式
    private var isMsgWay = true
    override fun layoutId(): Int = R.layout.activity_thirdbinding

    override fun initData() {
        mPresenter.attachView(this)
        if (intent.extras != null) {
            unionId = intent.extras!!.getString("unionId")!!
        }
        // Closes the screen when the unionId or headimgurl extra is absent. mType is then read
        // with a non-null assertion.
        if (intent.extras!!.getString("unionId") == null) {
            finish()
            return
        }
        if (intent.extras!!.getString("headimgurl") == null) {
            finish()
            return
        }
        headimgurl = intent.extras!!.getString("headimgurl")!!
        mType = intent.extras!!.getString("mType")!!
        //沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .fitsSystemWindows(false)
            .titleBarMarginTop(R.id.ll_top)
            .init()

        Glide.with(this).load(R.mipmap.ic_logo_header)
            .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(
                iv_header1
            )

        Glide.with(this).load(headimgurl)
            .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(
                iv_header2
            )
        // An mType of TYPE_QQ is shown as QQ, and any other value as 微信.
        tv_tips.setText("你已通过${if (mType==LoginActivity.TYPE_QQ) "QQ" else "微信"}授权，完善一下登录信息即可完成绑定")
        // isMsgWay starts as true, so this first toggle switches it to false and the screen opens
        // in password mode. The first tap on tv_changeWay then switches to SMS mode.
        showMsgView()
    }

    override fun initView() {
        iv_close_login.onCommonClick {
            finish()
        }
        bt_binding.onCommonClick {
            buildingAccount()
        }
        tv_changeWay.onCommonClick {
            showMsgView()
        }
        tv_send.onCommonClick {
            if (!ed_account.text.toString().isBlank()) {
                // The trimmed phone number goes to the dialog together with BlockPuzzleDialog.em_.
                // An empty or blank number only shows a toast.
                blockPuzzleDialog.setPhone(ed_account.text.trim().toString(), BlockPuzzleDialog.em_)
                blockPuzzleDialog.show()
            } else
                showToast("手机号不能为空")//提示
        }
        blockPuzzleDialog.setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener {
            override fun onResultsClick(result: String) {
                // A 60000 ms total with a 1000 ms interval gives 60 ticks on tv_send. The handle
                // is kept so onDestroy can cancel it.
                timer = CountDownTimerUtils(tv_send, 60000, 1000).start()
            }
        })
        //注册
        tv_registerd.onCommonClick {
        }
        //是否显示明文密码
        look_pwd.onCommonClick {
            // isEdit true means the text is visible, so a tap masks it again. The flag is inverted
            // after the branch.
            if (isEdit) {
                //输入框变为密文
                ed_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                look_pwd.setImageResource(R.mipmap.ic_pwd_close)
            } else {
                //变为明文
                ed_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                look_pwd.setImageResource(R.mipmap.ic_pwd_visible)
            }
            isEdit = !isEdit
        }
    }

    /**
     * 账号绑定
     */
    private fun buildingAccount() {
        val phoneNum = ed_account.text.toString()
        val verifyCode = ed_pwd.text.toString()
        // ed_pwd holds the SMS code in one mode and the password in the other, so the same value
        // is sent as either verification code or password.
        if (isMsgWay) {
            mPresenter.requestCodeBindThird(phoneNum, verifyCode, unionId, mType)
        } else {    //账户密码绑定
            mPresenter.requestPwdBindThird(phoneNum, verifyCode, unionId, mType)
        }
    }

    /**
     * 短信登录还是密码登录
     */
    private fun showMsgView() {
        // Both branches clear the field and reset the eye icon to closed. This way, text typed in
        // one mode is never submitted in the other, and the icon matches the masked input.
        if (isMsgWay) {
            //设置提示文字
            ed_pwd.hint = "请输入密码"
            //设置切换短信或者密码的控制栏
            tv_changeWay.text = "短信验证绑定"
            //隐藏验证码
            tv_send.visibility = View.GONE
            //设置为密码输入
            ed_pwd.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            ed_pwd.text.clear()
            isMsgWay = false
            look_pwd.visibility = View.VISIBLE//显示是否为可见密码
            isEdit = false
            look_pwd.setImageResource(R.mipmap.ic_pwd_close)
        } else {
            //设置提示文字
            ed_pwd.hint = "请输入短信验证码"
            //设置切换短信或者密码的控制栏
            tv_changeWay.text = "密码验证绑定"
            //显示验证码
            tv_send.visibility = View.VISIBLE
            //设置密码输入框为纯数字输入
            ed_pwd.inputType = InputType.TYPE_CLASS_NUMBER
            ed_pwd.text.clear()
            isMsgWay = true
            look_pwd.visibility = View.GONE//隐藏是否为可见密码
            isEdit = false
            look_pwd.setImageResource(R.mipmap.ic_pwd_close)
        }
    }

    /**
     * 发送短信验证码回调
     */
    override fun setMsg(messageBean: MessageBean) {
        // The countdown starts only when the code is "0000". The server message, when present, is
        // shown for success and failure alike.
        if (messageBean.code=="0000")
        timer = CountDownTimerUtils(tv_send, 60000, 1000).start()
        messageBean.message?.show()
    }

    /**
     * 验证码校验回调
     */
    override fun setVerifyCode(messageBean: MessageBean) {
        // Only failures are reported; a "0000" result is silent.
        if (messageBean.code != "0000")
            messageBean.message?.show()
    }

    /**
     * 密码绑定回调
     */
    override fun setPwdBindThird(registeredBean: RegisteredBean) {
        LoginSuc(registeredBean)
    }

    /**
     * 短信验证码绑定回调
     */
    override fun setCodeBindThird(registeredBean: RegisteredBean) {
        LoginSuc(registeredBean)
    }

    //绑定结果处理(保存用户信息，需要时跳转完善资料)
    private fun LoginSuc(registeredBean: RegisteredBean) {
        val userBean = registeredBean.result
        // On any code other than "0000", only the returned message is shown and the screen stays
        // open.
        if (registeredBean.code == "0000") {
            //保存用户信息到本地
            if (userBean!=null) AccountSharedPreferences.getInstance().updateAccountData(userBean)
            userBean?.token?.let { TokenManager.updateToken(it) }
            //0未完善资料，跳转到完善资料的页面进行资料完善
            if (userBean?.isPerfect == "0"){
                startActivity(Intent(getMContext(), PerfectInfomationActivity::class.java))
                finish()
            }else  if (userBean?.status == "201") //返回的状态码是201还需要整个界面退出
            {
                // Posts tag 201 with payload "201" to RxBus so that subscribers elsewhere can
                // react before this screen finishes. When neither condition holds, the screen
                // stays open after a successful bind.
                RxBus.getDefault().post(201, "201")
                finish()
            }
        } else {
            registeredBean.message?.show()
        }
    }

    // The loading and error callbacks from the contract are empty, so presenter errors produce no
    // feedback on this screen.
    override fun dismissLoading() {
    }

    override fun showError(msg: String, errorCode: Int) {
    }

    override fun showLoading() {
    }

    override fun start() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops presenter callbacks from reaching this destroyed view. Cancelling the
        // timer stops any further ticks on tv_send.
        mPresenter.detachView()
        timer?.cancel()
    }
}
