/*
 * Shows a static registration-notes screen: initData sets the title text and makes the back
 * control finish the activity, while the other lifecycle hooks do nothing.
 */
package com.talrivel.zhongkaopai.ui.activity.login

import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import kotlinx.android.synthetic.main.activity_registereddes.*

/*
* 注册说明
* */

class RegisteredDesActivity : BaseAppActivity() {
    override fun layoutId(): Int = R.layout.activity_registereddes
    override fun start() {}

    override fun initView() {
    }


    override fun initData() {
        nav_title.text = "注册说明"
        nav_back.onCommonClick {
            finish()
        }

    }
}
