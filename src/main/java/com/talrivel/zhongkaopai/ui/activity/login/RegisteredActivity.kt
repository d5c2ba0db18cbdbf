/*
 * Registers a user from a phone number, SMS code and a password typed twice, or binds a
 * third-party account when the launching intent carries extras. Tapping send first shows a
 * captcha, and only after it passes does the presenter send the SMS and a countdown start on the
 * button. The submit button checks the fields and picks one of two presenter requests by
 * isBuildThird. The result comes back through setRegistered, which saves the account and token and
 * closes the screen. initData attaches the presenter, and onDestroy detaches it and cancels the
 * countdown.
 */
package com.talrivel.zhongkaopai.ui.activity.login

import android.os.CountDownTimer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.view.CaptchaView
import com.talrivel.librarys.view.CommandOnClick.onClickCommand
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.RegisteredContract
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.presenter.RegisteredPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.utils.CountDownTimerUtils
import com.talrivel.zhongkaopai.showToast
import kotlinx.android.synthetic.main.activity_registered.*

class RegisteredActivity  : BaseActivity(),RegisteredContract.View{

    /**实例化presenter   */
    private val mPresenter by lazy { RegisteredPresenter() }
    // Holds the countdown started after each passed captcha, so onDestroy can cancel it.
    private var timer: CountDownTimer? = null
    private var unionId ="";
    // Set only in initData when extras exist; it makes checkData send the bind request instead of
    // plain registration.
    private var isBuildThird =false;
    private var mType ="";
    override fun layoutId(): Int  = R.layout.activity_registered

    override fun start() {
    }

    override fun initData() {
        mPresenter.attachView(this);

        if(intent.extras!=null){
            // When any extras exist, both "mType" and "unionId" must be present, since !! throws
            // on a missing key.
            mType = intent.extras!!.getString("mType")!!
            unionId = intent.extras!!.getString("unionId")!!
            isBuildThird =true;
        }

        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .fitsSystemWindows(false)
            .titleBarMarginTop(R.id.rlTitle)
            .init()
        Glide.with(this).load(R.mipmap.gf_laugh)
            .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
            .into(gf_laugh_reister)
    }

    override fun initView() {
        iv_close_reister.onClickCommand(true) {
            finish()
        }
        tv_send.onClickCommand(false) {
            // isBlank treats a number made only of spaces as empty, so no captcha is shown for it.
            if (!ed_account.text.toString().isBlank()) {
                showCapchaView()
            } else {
                showToast("手机号不能为空")
            }
        }
        bt_registered.onClickCommand(false) {
            checkData()
        }
    }


    private fun showCapchaView(){
        CaptchaView(mContext)
            .shoCaptchaView()
            .setCaptchaUrl("https://cn.bing.com/th?id=OHR.AdelaideVineyard_ZH-CN8408417885_1920x1080.jpg")
            .onCaptchaListener{
                // This runs only after the captcha listener fires, so the SMS request always waits
                // for a passed captcha.
                mPresenter.sendMsg(ed_account.text.toString(), "")
                // 倒计时更新视图
                timer = CountDownTimerUtils(tv_send, 60000, 1000)  //CountDownTimer的类,60000是总时长,1000是间隔时间
                timer?.start()
            }

    }

    // 检测data数据
    private fun checkData() {
        // Each empty field ends the check without a message; only a password mismatch shows a
        // toast.
        var userAccount = ed_account.text.toString()
        var msg = ed_msg.text.toString()
        var pwd = ed_pwd.text.toString()
        var confirm = ed_confirm.text.toString()

        // 检测账号信息
        if (userAccount.isEmpty()) {
            return
        }
        if (msg.isEmpty()) {
            return
        }
        if (pwd.isEmpty()) {
            return
        }
        if (confirm.isEmpty()) {
            return
        }
        if (pwd != confirm) {
            showToast("密码不一致")
            return
        }

        // The bind request also sends the unionId and mType read from the intent in initData.
        if(isBuildThird){
            mPresenter.requestRegisterBindThird(userAccount,pwd,msg,unionId,mType);
        }else{
            mPresenter.requestRegistered(msg,confirm,userAccount,pwd)
        }
    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
        if (errorCode == ErrorStatus.NETWORK_ERROR) {

        } else {
        }
    }
    override fun setMsg(messageBean: MessageBean) {
        // A null message shows nothing.
        messageBean.message?.let { showToast(it) }
    }

    override fun setRegistered(registeredBean: RegisteredBean) {
       LoginSuc(registeredBean)
    }

    private fun LoginSuc(registeredBean: RegisteredBean){
        val result = registeredBean.result
        // Only code "0000" counts as success; any other code shows the server message, if there is
        // one, and the screen stays open.
        if (registeredBean.code == "0000") {
            // Account data and token are saved only when they are non-null, and the RxBus event is
            // posted and the screen closed either way.
            result?.let { (AccountSharedPreferences.getInstance()).updateAccountData(it) }
            result?.token?.let { it1 -> TokenManager.updateToken(it1) }
            RxBus.getDefault().post(201, "201")
            finish()
        } else {
            registeredBean.message?.let { showToast(it) }
        }
    }


    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the presenter and cancelling the countdown here end their work with this
        // activity's views.
        mPresenter.detachView()
        timer?.cancel()
    }

}
