/*
 * Tip screen whose only action opens ActivationActivity; it calls finish right after, so the back
 * button does not return here.
 */
package com.talrivel.zhongkaopai.ui.activity.login

import android.widget.LinearLayout
import android.widget.TextView

import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity

//消息提醒
class ActivationTipsActivity : BaseAppActivity() {
    override fun start() {
    }

    override fun initData() {
        findViewById<TextView>(R.id.nav_title).text = "消息提醒"
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.nav_back).onCommonClick { finish() }
        findViewById<TextView>(R.id.tv_go_activation).onCommonClick {
            startActivity(ActivationActivity::class.java)
            finish()
        }
    }

    override fun layoutId() = R.layout.activity_activationtips
}
