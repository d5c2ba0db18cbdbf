/*
 * Hosts a web page in AgentWeb inside the layout's LinearLayout, loading the url extra, and
 * exposes an object named Android to the page's JavaScript. Page scripts can ask for data via
 * callAndroid, close the activity via finishAndroid, or save a subject in account preferences via
 * changeSubject.
 */
package com.talrivel.zhongkaopai.widget

import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences

class WebActivity:BaseAppActivity(){

    lateinit var agentWeb: AgentWeb
    override fun initView() {
        val url = intent?.extras?.getString("url")
        agentWeb = AgentWeb.with(this)//传入Activity或者Fragment
                .setAgentWebParent(findViewById<LinearLayout>(R.id.linearLayout), LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()//创建AentWeb
                .ready()
                .go(url)
        //注册js调用
        agentWeb.jsInterfaceHolder.addJavaObject("Android", MyJavascriptInterface())

    }

    private inner class MyJavascriptInterface {

        /**
         * js调用本地，不支持传参
         */
        @android.webkit.JavascriptInterface
        fun callAndroid() {
            toJs()
        }

        @JavascriptInterface
        fun finishAndroid() {
            // The labelled this targets the activity, because a plain this here would be the
            // interface object.
            this@WebActivity.finish()
        }

        @JavascriptInterface
        fun changeSubject(subject:String) {
            AccountSharedPreferences.getInstance().faBuKeMu=subject
        }

    }

    //本地调用JS
    fun toJs() {
        val other = intent?.extras?.getString("other")
        val other_js = intent?.extras?.getString("other_js").orEmpty()
        // If the other extra is non-empty, the page gets TokenManager.token and that value joined
        // by a comma, for example "abc,42". Otherwise it gets other_js, or an empty string when
        // that extra is absent.
        var paramStr = if(!other.isNullOrEmpty()) "${TokenManager.token},${other}" else other_js
        agentWeb.jsAccessEntrace.quickCallJs("toJs",paramStr)
    }

    override fun start() {

    }

    override fun layoutId(): Int = R.layout.activity_web

    override fun initData() {

    }

}
