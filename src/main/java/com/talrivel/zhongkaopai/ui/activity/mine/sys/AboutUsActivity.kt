/*
 * About screen: sets the title and shows the installed version name read through AppUtils, then
 * wires a back control that closes the activity and a website row that hands a web address to
 * whatever app handles ACTION_VIEW.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.sys

import android.content.Intent
import android.net.Uri
import android.view.View
import com.talrivel.librarys.utils.AppUtils
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import kotlinx.android.synthetic.main.activity_about.*

class AboutUsActivity : BaseAppActivity() {
    override fun layoutId() = R.layout.activity_about

    override fun initData() {
        nav_title.text = "关于我们"
        // The label is the version name followed directly by the literal suffix, with no separator
        // between them.
        tv_version_name.text = "${AppUtils.getVerName(MyApplication.context)}v版本"
    }

    override fun initView() {
        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener {
            finish()
        })

        CommandOnClick.onClickCommand(ly_website, false, View.OnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse("http://www.company.example")
            // If no installed app can handle the view intent, startActivity throws
            // ActivityNotFoundException, and nothing here catches it.
            startActivity(intent)
        })
    }

    // Nothing runs at this step for this screen.
    override fun start() {

    }
}
