/*
 * Shows the check-in ranking page in a WebView. initData sets the title bar and back button,
 * appends the stored account's userId to the rank URL, configures the WebView with JavaScript and
 * file access turned off, and then loads that URL. The inner client intercepts the first
 * navigation the page asks for and reloads the rank URL in its place. It shares isLoadUrl with the
 * activity so that every later navigation goes ahead normally.
 */
package com.talrivel.zhongkaopai.ui.activity.winter

import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences

// 打卡完成的排行榜
class WinterRankActivity:BaseAppActivity() {
    /**
     * Set to true by the WebView client on the first intercepted navigation; once it is true,
     * every later navigation is left to the WebView.
     */
    private var isLoadUrl: Boolean = false
    /**
     * Base rank URL; initData appends the user id to this string in place, and the client reloads
     * the resulting string.
     */
    private var mRankUrl: String = "https://www.host.example/punchCard?userId="

    override fun layoutId(): Int {
        return R.layout.activity_winter_rank
    }

    override fun initView() {
    }

    override fun initData() {
        findViewById<TextView>(R.id.nav_title).text = "打卡排行榜"
        findViewById<LinearLayout>(R.id.nav_back).onCommonClick { finish() }
        val wv = findViewById<WebView>(R.id.web_rank_detail)
        val user = AccountSharedPreferences.getInstance().getAccountData()
        // If there is no stored account, Kotlin string concatenation appends the literal text
        // "null" as the id, and the page still loads with that value.
        mRankUrl += user?.userId
        Log.i("mRankUrl", mRankUrl)
        val ws: WebSettings? = wv.getSettings()
        ws?.javaScriptEnabled = false
        ws?.cacheMode = 2
        ws?.allowFileAccess = false
        ws?.setNeedInitialFocus(true)
        ws?.setSupportZoom(false)  //支持缩放，默认为true
        ws?.builtInZoomControls = true  //设置内置的缩放控件,若为false，则该WebView不可缩放
        ws?.loadWithOverviewMode = true
        ws?.useWideViewPort = true
        ws?.domStorageEnabled = true
        wv.removeJavascriptInterface("searchBoxJavaBridge");
        wv.removeJavascriptInterface("accessibility");
        wv.removeJavascriptInterface("accessibilityTraversal");
        wv.settings.allowFileAccess = false
        wv.settings.javaScriptEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //加载https 和 http 混合模式
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        // The client is attached before loadUrl so that it sees the navigations the page starts
        // from the first load onward.
        wv.webViewClient = mWebViewClient()
        wv.loadUrl(mRankUrl)
    }

    override fun start() {
    }

    /**
     * Inner so that it can read and set the activity's isLoadUrl and read mRankUrl.
     */
    inner class mWebViewClient : WebViewClient(){
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // the default implementation cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error)
        }

        /**
         * Example: if the rank page redirects, the first request is replaced by a reload of
         * mRankUrl, and returning true tells the WebView not to load the requested URL. A second
         * redirect then finds isLoadUrl already true, falls through and returns false.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (!isLoadUrl) {
                isLoadUrl = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view?.loadUrl(mRankUrl)
                } else {
                    view?.loadUrl(mRankUrl)
                }
                return true
            }
            // Returning false lets the WebView load the requested URL itself on later calls.
            return false
        }

    }
}
