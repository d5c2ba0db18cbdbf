/*
 * Opens a fixed online customer-service chat page in an AgentWeb view. initData sets the title,
 * and initView wires the back button to finish and loads the page with JavaScript enabled. The
 * lifecycle overrides pass pause, resume and destroy on to AgentWeb.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.sys

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.just.agentweb.AgentWeb
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity

class OnlineServiceWebActivity : BaseAppActivity() {

    private var mAgentWeb: AgentWeb? = null
    private val mUrl: String =
        "https://support.example/chat/h5/v2/index.html?sysnum=YOUR_SYSNUM&source=2"


    override fun initData() {
        findViewById<TextView>(R.id.nav_title).text = "在线客服"
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.nav_back).onCommonClick(View.OnClickListener {
            finish()
        })
        // Unlike the question-bank screen, the URL here takes no account data and no zoom settings
        // are applied.
        mAgentWeb = AgentWeb.with(this)//传入Activity
            .setAgentWebParent(findViewById<LinearLayout>(R.id.ly_content), LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
            .useDefaultIndicator()// 使用默认进度条
            .interceptUnkownUrl() //拦截找不到相关页面的
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
            .createAgentWeb()
            .ready()
            .go(mUrl)
        mAgentWeb?.agentWebSettings?.webSettings?.let {
            it.useWideViewPort = true//适应手机屏幕  缩放至合适的大小
            it.loadWithOverviewMode = true
            it.javaScriptEnabled = true
        }
    }

    /**
     * The !! requires initView to have run before onPause and onResume.
     */
    override fun onPause() {
        mAgentWeb!!.webLifeCycle.onPause()
        super.onPause()

    }

    override fun onResume() {
        mAgentWeb!!.webLifeCycle.onResume()
        super.onResume()
    }

    /**
     * The safe calls skip the AgentWeb teardown if mAgentWeb was never created.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb?.webLifeCycle?.onDestroy()
    }

    override fun start() {
    }

    /**
     * Reuses the question-bank layout, so it must contain the nav_title, nav_back and ly_content
     * views looked up above.
     */
    override fun layoutId(): Int {
        return R.layout.activity_questionweb
    }
}
