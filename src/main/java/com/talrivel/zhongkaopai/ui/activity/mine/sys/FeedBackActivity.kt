/*
 * Shows the feedback screen. It sets the title and closes on the back row. A tap on submit only
 * shows a toast; nothing is read from the layout and nothing is sent.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.sys

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.showToast

class FeedBackActivity : BaseAppActivity() {
    /**
     * 布局文件id
     */
    override fun layoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initData() {
        findViewById<TextView>(R.id.nav_title).text="意见反馈"
    }

    /**
     * 初始化控件
     */
    override fun initView() {

        //返回
        val navBack = findViewById<LinearLayout>(R.id.nav_back)
        CommandOnClick.onClickCommand(navBack, false, View.OnClickListener { finish() })
//提交
        val tvSubmit = findViewById<TextView>(R.id.tv_submit)
        // Any input in the layout is ignored here, so wiring a real submission means reading it in
        // this listener.
        CommandOnClick.onClickCommand(tvSubmit, false, View.OnClickListener {
            showToast("提交")
        })
    }

    override fun start() {
    }
}
