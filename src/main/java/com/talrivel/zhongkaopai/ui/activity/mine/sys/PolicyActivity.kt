/*
 * Shows a policy page bundled with the app inside a WebView, titles the nav bar and closes on back
 * taps. Views are looked up by id, so the activity_policy layout must hold nav_title, mWebView and
 * nav_back.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.sys

import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity

class PolicyActivity : BaseAppActivity() {
    override fun start() {

    }
    override fun initData() {
        val nav_title = findViewById<TextView>(R.id.nav_title)
        nav_title.text = ("隐私政策")
        //隐私政策
        val mWebView = findViewById<WebView>(R.id.mWebView)
        // The page is read from the APK's assets folder, so nothing is fetched over the network.
        mWebView.loadUrl("file:///android_asset/policy.html")
        mWebView.settings.allowFileAccess = false // 禁止通过 file url 访问文件系统
        mWebView.settings.javaScriptEnabled = false
        mWebView.settings.allowFileAccess = false
        mWebView.settings.javaScriptEnabled = false     //禁止JS执行
        // Removing these named interfaces keeps page script from reaching any objects bound under
        // those names.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge")
        mWebView.removeJavascriptInterface("accessibility")
        mWebView.removeJavascriptInterface("accessibilityTraversal")

    }
    override fun initView() {
        val nav_back = findViewById<LinearLayout>(R.id.nav_back)
        // A tap on the back area finishes this activity.
        nav_back.onCommonClick {
            finish()
        }
    }
    override fun layoutId() :Int{
        return  R.layout.activity_policy
    }
}
