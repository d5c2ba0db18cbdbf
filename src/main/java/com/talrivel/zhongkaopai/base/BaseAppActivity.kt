/*
 * Base activity that colours the status bar once created and, when a leak watcher is available,
 * hands itself to it on destroy; subclasses may override setStatusBar to change the bar.
 */
package com.talrivel.zhongkaopai.base

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences

abstract class BaseAppActivity : BaseActivity() {
    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getRefWatcher(this)?.watch(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBar()
    }

    open fun setStatusBar() {
        val color = getFilterColor(30)
        // With the eye setting off the accent colour is used; otherwise the result of
        // getFilterColor(30) is used.
        val colorString =
            if (!AccountSharedPreferences.getInstance().eye)
                this.resources.getColor(R.color.colorAccent)
            else color

        // Light bar text, and fitsSystemWindows keeps content below the bar.
        ImmersionBar.with(this)
            .statusBarColorInt(colorString)
            .statusBarDarkFont(false)
            .fitsSystemWindows(true)
            .init()
    }
}
