/*
 * Activates a card: the finish button sends the typed code through ActivationModel, and on code
 * "0000" the returned account data and token are stored before the app opens
 * PerfectInfomationActivity and closes this screen.
 */
package com.talrivel.zhongkaopai.ui.activity.login

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.model.ActivationModel
import com.talrivel.zhongkaopai.showToast

import io.reactivex.functions.Consumer

//卡片激活
class ActivationActivity : BaseAppActivity() {
    override fun start() {
    }

    override fun initData() {
        findViewById<TextView>(R.id.nav_title).text = "卡片激活"
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.nav_back).onCommonClick { finish() }
        findViewById<TextView>(R.id.tv_finish).onCommonClick {
            val code = findViewById<EditText>(R.id.ed_code).text.toString()
            // An empty code sends no request and gives no feedback.
            if (code.isNotEmpty()) {
                requestActiveUser(code)
            }
        }
    }

    private fun requestActiveUser(code: String) {
        ActivationModel().activeUser(code).subscribe(Consumer {
            when (it.code) {
                "0000" -> {
                    // Account data and token are saved before the next screen opens, so that
                    // screen can read them.
                    it.result?.let { it1 -> AccountSharedPreferences.getInstance().updateAccountData(it1) }
                    it.result?.token?.let { it1 -> TokenManager.updateToken(it1) }
                    startActivity(PerfectInfomationActivity::class.java)
                    finish()
                }
            }
            // This runs after the when block, so the server message is shown on success as well as
            // on failure.
            it.message?.let { it1 -> showToast(it1) }
        }, Consumer { e -> showToast(e.message ?: e.toString()) })
    }

    override fun layoutId() = R.layout.activity_activation
}
