/*
 * A screen titled through its nav bar that closes itself when the back area is tapped. It finds
 * nav_title and nav_back by id, so the activity_logout layout named by layoutId must hold both.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.sys

import android.widget.LinearLayout
import android.widget.TextView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity

class LogOutActivity : BaseAppActivity() {
    override fun start() {

    }

    override fun initData() {
        val nav_title = findViewById<TextView>(R.id.nav_title)
        nav_title.text = ("申请注销")
    }

    override fun initView() {
        val nav_back = findViewById<LinearLayout>(R.id.nav_back)
        // Tapping back just finishes this activity, returning to whatever screen launched it.
        nav_back.setOnClickListener {
            finish()
        }
    }

    override fun layoutId():Int {
        return R.layout.activity_logout
    }
}
