/*
 * Edits the user's name and saves it through UpdateUserInfoModel. curName is set from the "name"
 * intent extra in initData and from the cached account in start, and the extra also fills the text
 * field. The text watcher compares each edit with curName to set isModify. The save button sends
 * any non-empty text to requestUserInfo, which stores the returned account and token and closes
 * the screen on a "0000" response.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.us

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.model.UpdateUserInfoModel
import com.talrivel.zhongkaopai.showToast

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_modifyname.*

class ModifyNameActivity : BaseAppActivity() {
    private var curName: String? = ""
    private var isModify: Boolean = false

    override fun layoutId(): Int {
        return R.layout.activity_modifyname
    }

    override fun initData() {
        nav_title.text = "修改姓名"
        // getString returns null when the extra is absent, so curName can be null, and setText
        // then shows an empty field.
        curName = intent.extras.getString("name")
        nav_right.text = "保存"
        nav_right.visibility = View.VISIBLE
        ed_name.setText(curName)
    }

    override fun initView() {
        ed_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // When curName is null, any non-null text counts as modified.
                isModify = s?.toString() != curName
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        nav_back.onCommonClick(listener = View.OnClickListener {
            finish()
        })
        nav_right.onCommonClick(listener = View.OnClickListener {
            val edContent = ed_name.text.toString()
            // Empty input is ignored without a request or a message.
            if (edContent.isNotEmpty()) {
                requestUserInfo(edContent)
            }
        })

        // Either branch closes the screen without saving. Edits reach the server only through the
        // save button.
        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener {
            if (isModify) {
                finish()
            } else {
                finish()
            }
        })
    }

    override fun start() {
        val userData = AccountSharedPreferences.getInstance().accountData
        curName = userData?.name
    }

    private fun requestUserInfo(name: String) {
        // Only the name argument is passed, so the other parameters keep their defaults.
        UpdateUserInfoModel().updateUserInfo(name = name)
                .subscribe(Consumer { registeredBean ->
                    if (registeredBean.code == "0000") {
                        val account = registeredBean.result
                        // The cached account and the token change only when the response has a
                        // result. The screen closes on a "0000" code either way.
                        account?.let {
                            AccountSharedPreferences.getInstance().updateAccountData(account)
                        }
                        account?.token?.let {
                            TokenManager.updateToken(it)
                        }
                        finish()
                    }
                    // The server message is shown whatever the code. Network errors are shown
                    // as a toast.
                    registeredBean.message?.let { showToast(it) }
                }, Consumer { error ->
                    showToast(error.message ?: "保存失败")
                })
    }

}
