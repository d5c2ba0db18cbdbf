/*
 * Shows a class-editing screen in the shared name-editing layout and tracks whether the typed text
 * differs from curClass. The text watcher keeps isModify current on each edit. The back button
 * reads isModify to decide whether to show a toast before closing. Nothing is sent to the server
 * from this screen.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.us

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.showToast

import kotlinx.android.synthetic.main.activity_modifyname.*

class ModifyClassActivity : BaseAppActivity() {
    override fun start() {
        AccountSharedPreferences.getInstance().accountData
        curClass = "userData.getClass"

    }

    private var curClass: String = ""
    // Only the text watcher sets this, so it stays false until the first edit.
    private var isModify: Boolean = false
    override fun layoutId(): Int {
       return R.layout.activity_modifyname
    }

    override fun initData() {
        nav_title.text = "修改班级"
    }

    override fun initView() {
        ed_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable gives null, which never equals the non-null curClass, so that
                // case counts as modified.
                isModify = s?.toString() != curClass
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener {
            if (isModify) {
                showToast("修改成功")
                finish()
            } else {
                finish()
            }
        })
    }


}
