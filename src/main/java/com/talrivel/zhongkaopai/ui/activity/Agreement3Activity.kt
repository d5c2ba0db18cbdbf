/*
 * Uses the same policy layout as Agreement1Activity: back finishes the activity, the title is
 * fixed, the status bar takes the accent color, and the WebView shows the bundled children's
 * information page.
 */
package com.talrivel.zhongkaopai.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R

/**
 * Screen that shows the children's personal information protection rules (assets/children.html).
 */
class Agreement3Activity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        // The ?. calls skip a step when the layout lacks that view, so a missing id is passed over
        // rather than throwing.
        findViewById<LinearLayout>(R.id.nav_back)?.onCommonClick { finish() }
        findViewById<TextView>(R.id.nav_title)?.setText("儿童个人信息保护规则")
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorAccent)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
        findViewById<WebView>(R.id.mWebView)?.apply {
            // File-system access and JavaScript stay off; the asset page still loads because
            // android_asset addresses are not covered by allowFileAccess.
            settings.allowFileAccess = false
            settings.javaScriptEnabled = false
            loadUrl("file:///android_asset/children.html")
        }
    }
}
