/*
 * Shows a question-bank web page for the stored account inside an AgentWeb view. initData loads
 * the account from shared preferences, sets the navigation bar and keeps the card number. initView
 * then builds the web view and loads the base URL with that card number appended. Back presses go
 * through onKeyDown, and the pause, resume and destroy overrides pass the activity lifecycle on to
 * AgentWeb.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.just.agentweb.AgentWeb
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.model.bean.UserBean

class QuestionWebActivity : BaseAppActivity() {
    private var mAgentWeb: AgentWeb? = null
    private var userBean: UserBean? = null
    /**
     * Stays empty when no account or card number is stored, and then the loaded URL ends at
     * "username=".
     */
    private var cardNumber: String = ""
    private val Url: String = "https://203.0.113.10/union/ulogin.aspx?username="

    override fun layoutId(): Int {
        return R.layout.activity_questionweb
    }

    override fun initData() {
        userBean = AccountSharedPreferences.getInstance().accountData
        val nav_title = findViewById<TextView>(R.id.nav_title)!!
        nav_title.text = "题库中心"

        val nav_right = findViewById<TextView>(R.id.nav_right)!!
        nav_right.text = "退出"
        nav_right.visibility = View.VISIBLE
        cardNumber = userBean?.cardNumber ?: ""

    }

    override fun initView() {

        findViewById<LinearLayout>(R.id.nav_back)!!.onCommonClick(View.OnClickListener {
            onKeyDown(KeyEvent.KEYCODE_BACK, null)
        })
        findViewById<TextView>(R.id.nav_right)!!.onCommonClick(View.OnClickListener {
            finish()
        })
        // The card number is appended as is, so card "123" loads the base URL ending in
        // "username=123". This relies on initData having filled cardNumber first.
        mAgentWeb = AgentWeb.with(this)//传入Activity
            .setAgentWebParent(findViewById<LinearLayout>(R.id.ly_content)!!, LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
            .useDefaultIndicator()// 使用默认进度条
            .interceptUnkownUrl() //拦截找不到相关页面的
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
            .createAgentWeb()
            .ready()
            .go(Url + cardNumber)
        // The wide viewport with overview mode fits the page width to the screen. Pinch zoom uses
        // the built-in controls, but the on-screen zoom buttons stay hidden.
        mAgentWeb?.agentWebSettings?.webSettings?.let {
            it.useWideViewPort = true//适应手机屏幕  缩放至合适的大小
            it.loadWithOverviewMode = true
            it.setSupportZoom(true)//是否可以缩放
            it.setBuiltInZoomControls(true)//启用内置缩放控件
            it.setDisplayZoomControls(false)//不显示缩放按钮
            it.javaScriptEnabled = true
        }
    }

    /**
     * Both the hardware keys and the nav_back button come here, and the button passes a null
     * event. AgentWeb gets the first chance to consume the key. Other keys fall through to the
     * default handling, and a back key that AgentWeb does not consume closes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.i("mAgentWeb", "keyCode" + keyCode + "-------event" + event)

        if (mAgentWeb != null) {
            if (mAgentWeb!!.handleKeyEvent(keyCode, event)) {
                return true
            }
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        }
        finish()
        return false
    }

    /**
     * The !! requires initView to have created mAgentWeb before the activity pauses or resumes.
     */
    override fun onPause() {
        mAgentWeb!!.webLifeCycle.onPause()
        super.onPause()

    }

    override fun onResume() {
        mAgentWeb!!.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb?.webLifeCycle?.onDestroy()
    }


    /**
     * Left empty, so closing on back is done only through onKeyDown.
     */
    override fun onBackPressed() {
    }

    override fun start() {
    }
}
