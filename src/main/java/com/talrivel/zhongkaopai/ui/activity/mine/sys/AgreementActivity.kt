/*
 * Registration agreement screen: titles the page, loads the bundled register.html asset into the
 * WebView, turns off file access and JavaScript in its settings and removes three named JavaScript
 * interfaces, and makes the back control finish the activity.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.sys

import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import kotlinx.android.synthetic.main.activity_policy.*

/** 注册协议页
 */
class AgreementActivity : BaseAppActivity() {
    override fun layoutId() = R.layout.activity_policy

    override fun initData() {
        nav_title.text = "用户注册协议"
        mWebView.loadUrl("file:///android_asset/register.html")
        mWebView.getSettings().setAllowFileAccess(false)
        mWebView.getSettings().setJavaScriptEnabled(false)
        mWebView.getSettings().setAllowFileAccess(false)
        mWebView.getSettings().setJavaScriptEnabled(false)
        mWebView.removeJavascriptInterface("searchBoxJavaBridge")
        mWebView.removeJavascriptInterface("accessibility")
        mWebView.removeJavascriptInterface("accessibilityTraversal")
    }

    override fun initView() {
        nav_back.onCommonClick {
            finish()
        }

    }

    override fun start() {

    }
}
