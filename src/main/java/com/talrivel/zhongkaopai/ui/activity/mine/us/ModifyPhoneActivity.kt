/*
 * Lets the user change the account phone number, verifying either by an SMS code sent to the
 * current phone or by a security question and its answer, plus an SMS code sent to the new phone.
 * Tapping a tab switches the layout: reset runs first, then byPhoneView or byQuestionView, and
 * start() opens the SMS tab. Each send button opens a slider puzzle dialog, and passing the puzzle
 * starts a 60-second countdown on that button. Submissions go through ModifyPhonePresenter; its
 * set* callbacks show the server message, and on code "0000" they store the new phone and close
 * the screen. The presenter is attached in initData and detached in onDestroy, where both timers
 * are also cancelled.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.us

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.showWheel
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.helper.sp.AccountSharedPreferences
import com.talrivel.zhongkaopai.mvp.contract.ModifyPhoneContract
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.presenter.ModifyPhonePresenter
import com.talrivel.zhongkaopai.utils.CountDownTimerUtils
import com.talrivel.zhongkaopai.widget.BlockPuzzleDialog
import kotlinx.android.synthetic.main.activity_modifyphone.*

class ModifyPhoneActivity : BaseAppActivity(), ModifyPhoneContract.View {

    override fun layoutId(): Int {
        return R.layout.activity_modifyphone
    }

    override fun initData() {
        nav_title.text = "修改手机号"
        // Attaching links the presenter's callbacks to this view; onDestroy undoes it.
        mPresenter.attachView(this)
    }

    override fun initView() {
        CommandOnClick.onClickCommand(nav_back, false) { finish() }
        // The nav button submits only the current-phone code, through the one-argument
        // requestChangePhone, and keeps it in oldCode; empty input shows a prompt and sends
        // nothing.
        CommandOnClick.onClickCommand(nav_right, false) {
            if (ed_code.text.toString().isNotEmpty()) {
                oldCode = ed_code.text.toString()
                mPresenter.requestChangePhone(ed_code.text.toString())
            } else {
                show("请输入短信验证码")
            }
        }

        CommandOnClick.onClickCommand(tv_byphone, false) {
            byPhoneView()
        }
        CommandOnClick.onClickCommand(tv_bymsg, false) {
            byQuestionView()
        }

        //手机短信 验证手机号码
        blockPuzzleDialog1.setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener {
            // The puzzle result string is ignored; passing only starts the countdown on tv_send.
            override fun onResultsClick(result: String) {
                cutdownTime.start()
            }
        })
        CommandOnClick.onClickCommand(tv_send, false) {
            if (ed_account.text.isNullOrEmpty()) {
                show("请输入手机号码")
            } else {
                // False marks the next successful setMsg as belonging to the current phone, so
                // cutdownTime starts rather than cutdownTimeNew.
                isNoExist = false
                blockPuzzleDialog1.setPhone(
                    ed_account.text.trim().toString(),
                    BlockPuzzleDialog.em_nocheck
                )
                blockPuzzleDialog1.show()
            }
        }

        //点击新手机获取验证码
        CommandOnClick.onClickCommand(tv_newsend, false) {
            if (ed_newaccount.text.isNullOrEmpty()) {
                show("请输入新手机号码")
            } else {
                // True so a successful setMsg starts the countdown on tv_newsend.
                isNoExist = true
                blockPuzzleDialog2.setPhone(
                    ed_newaccount.text.trim().toString(),
                    BlockPuzzleDialog.em_nocheck
                )
                blockPuzzleDialog2.show()
            }
        }
        blockPuzzleDialog2.setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener {
            override fun onResultsClick(result: String) {
                cutdownTimeNew.start()
            }
        })

        CommandOnClick.onClickCommand(bt_modify, false) {
            // In question mode only the answer is trimmed; the new phone and code are sent as
            // typed, and mQuestion stays at its default unless a wheel item was picked.
            if (isByQuestion) {
                mPresenter.requestByQuestion(
                    mQuestion,
                    ed_answer.text.trim().toString(),
                    ed_newaccount.text.toString(),
                    ed_newcode.text.toString()
                )
            } else {
                // SMS mode checks only the current-phone code before sending; the new phone fields
                // go unchecked here.
                if (ed_code.text.toString().isNotEmpty()) {
                    mPresenter.requestChangePhone(
                        ed_code.text.toString(),
                        ed_newaccount.text.toString(),
                        ed_newcode.text.toString()
                    )
                } else {
                    show("请输入短信验证码")
                }
            }
        }
        question.onCommonClick {
            showWheelView()
        }
    }

    /**
     * 点击密保问题修改手机号
     */
    private var isByQuestion = false

    /**
     * 是否为新手机号获取验证码
     */
    private var isNoExist = false;

    // Prefills the stored phone and locks the field so the code goes to the account's own number,
    // and hides the question rows.
    private fun byPhoneView() {
        reset()
        isByQuestion = false
        tv_tab.text = "当前手机号验证"
        ed_account.setText(AccountSharedPreferences.instance.phone)
        ed_account.isEnabled = false
        tv_byphone.setTextColor(resources.getColor(R.color.cl_login_blue))
        ly_question.visibility = View.GONE
        ly_answer.visibility = View.GONE
    }

    // Hides the phone and code rows; any text already in ed_account is kept.
    private fun byQuestionView() {
        reset()
        isByQuestion = true
        tv_tab.text = "密保问题验证"
        ly_account.visibility = View.GONE
        ly_code.visibility = View.GONE
        tv_bymsg.setTextColor(resources.getColor(R.color.cl_login_blue))
    }


    // Grays both tabs and makes all four rows visible, so each tab function only has to hide its
    // own rows and highlight its own tab.
    private fun reset() {
        tv_byphone.setTextColor(resources.getColor(R.color.cl_login_gray))
        tv_bymsg.setTextColor(resources.getColor(R.color.cl_login_gray))

        ly_question.visibility = View.VISIBLE
        ly_answer.visibility = View.VISIBLE
        ly_account.visibility = View.VISIBLE
        ly_code.visibility = View.VISIBLE
        //密保问题答案
        ed_answer.text.clear()
    }

    /**
     * 重置手机短信验证的输入和倒计时
     */
    private fun byPhoneViewNext() {
        ed_account.text.clear()
        ed_code.text.clear()
        ed_account.isEnabled = true
        cutdownTime.cancel()
        cutdownTimeNew.cancel()
        tv_send.text = "获取验证码"
        tv_send.isClickable = true
    }

    // Each phone field has its own dialog, so each success listener starts its own timer.
    private val blockPuzzleDialog1 by lazy { BlockPuzzleDialog(this) }
    private val blockPuzzleDialog2 by lazy { BlockPuzzleDialog(this) }

    override fun setMsg(messageBean: MessageBean) {
        messageBean.message?.showToast()
        // Only code "0000" counts as success; isNoExist, set by the last send tap, picks which
        // timer starts.
        if (messageBean.code == "0000") {
            if (isNoExist) {
                cutdownTimeNew.start()
            } else {
                cutdownTime.start()
            }
        }
    }

    override fun setVerifyCode(messageBean: MessageBean) {
        // Only failures are shown; a successful verification gives no message.
        if (messageBean.code != "0000") {
            messageBean.message?.run {
                show(this)
            }
        }
    }

    // The new phone is read from the field when the response arrives, so edits made while waiting
    // are what gets stored.
    override fun setChangePhone(messageBean: MessageBean) {
        messageBean.message?.showToast()
        if (messageBean.code == "0000") {
            AccountSharedPreferences.instance.updatePhone(ed_newaccount.text.toString())
            finish()
        }
    }

    override fun setByQuestion(messageBean: MessageBean) {
        messageBean.message?.showToast()
        if (messageBean.code == "0000") {
            AccountSharedPreferences.instance.updatePhone(ed_newaccount.text.toString())
            finish()
        }
    }

    // Used as the question if the wheel is never opened.
    private var mQuestion: String = "我的梦想是什么？"

    private fun showWheelView() {
        val mArray = resources.getStringArray(R.array.question)
        // Only the first wheel column matters: options1 indexes the question array, so picking
        // item 2 sets mQuestion to mArray[2].
        mContext.showWheel(mArray, OnOptionsSelectListener { options1, options2, options3, v ->
            run {
                mQuestion = mArray[options1]
                tv_question.text = mQuestion
            }
        })
    }

    private var oldCode = ""

    // Runs 60 × 1000 = 60000 ms, ticking every 1000 ms, on the button it is given.
    private val cutdownTime by lazy { CountDownTimerUtils(tv_send, 60 * 1000, 1000) }
    private val cutdownTimeNew by lazy { CountDownTimerUtils(tv_newsend, 60 * 1000, 1000) }

    private val mPresenter: ModifyPhonePresenter by lazy {
        ModifyPhonePresenter()
    }

    override fun start() {
        byPhoneView()
    }

    override fun showLoading() {}

    override fun dismissLoading() {}

    // Errors become a toast; the loading hooks do nothing.
    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
    }

    override fun onDestroy() {
        // Stops both countdowns and detaches the presenter before the base teardown.
        cutdownTime.cancel()
        cutdownTimeNew.cancel()
        mPresenter.detachView()
        super.onDestroy()
    }
}
