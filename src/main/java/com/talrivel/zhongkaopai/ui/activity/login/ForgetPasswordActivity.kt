/*
 * Runs a password-reset screen with two modes: a phone number plus a verification code, or a
 * security question plus an answer. initView wires the clicks and text watchers, and the flag
 * isQuestion decides which form is visible and which validator the submit button runs. Each
 * validator stops at the first empty field with a toast, otherwise it hands the values to
 * ForgetPasswordPresenter. The presenter replies through the set* callbacks, where only a
 * MessageBean code of "0000" counts as success and either starts the resend countdown or closes
 * the screen.
 */
package com.talrivel.zhongkaopai.ui.activity.login

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.talrivel.librarys.ext.onClick
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.ForgetPasswordContract
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.presenter.ForgetPasswordPresenter
import com.talrivel.zhongkaopai.showWheel
import com.talrivel.zhongkaopai.utils.CountDownTimerUtils
import com.talrivel.zhongkaopai.widget.BlockPuzzleDialog
import kotlinx.android.synthetic.main.activity_forgetpwd.*

class ForgetPasswordActivity : BaseAppActivity(), TextWatcher, ForgetPasswordContract.View {
    // Created on first use; attached in initData and detached in onDestroy.
    private val mPresenter: ForgetPasswordPresenter by lazy { ForgetPasswordPresenter() }
    private val blockPuzzleDialog: BlockPuzzleDialog by lazy { BlockPuzzleDialog(this) }
    // Holds the most recent countdown, started either by the puzzle result or by setMsg, so
    // onDestroy can cancel it.
    private var timer: CountDownTimer? = null
    // True while the question form is shown. It chooses the validator on submit and the direction
    // of the tab toggle.
    private var isQuestion = false
    // isEdit and isEdit1 record whether the password and confirm fields show plain text. Both
    // start false, matching the masked state.
    private var isEdit = false
    private var isEdit1 = false
    // Text picked from the wheel and sent to the presenter; stays empty until a pick is made.
    private var mQuestion = ""
    override fun layoutId(): Int {
        return R.layout.activity_forgetpwd
    }

    override fun initData() {
        nav_title.text = "忘记密码"
        mPresenter.attachView(this)
    }

    override fun initView() {
        blockPuzzleDialog.setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener {
            override fun onResultsClick(result: String) {
                // The result string is not used here; a finished puzzle only starts the countdown
                // on tv_send.
                val timerUtils = CountDownTimerUtils(tv_send, 60000, 1000)
                timer = timerUtils.start()
            }
        })
        CommandOnClick.onClickCommand(nav_back, false, View.OnClickListener { finish() })
        CommandOnClick.onClickCommand(tv_send, false, View.OnClickListener {
            // An empty phone field stops with a toast. Otherwise the trimmed number goes to the
            // dialog, and the countdown waits for the dialog's result listener.
            if (ed_account.text.isNullOrEmpty()) show("请输入手机号") else {
                blockPuzzleDialog.setPhone(
                    ed_account.text.trim().toString(),
                    BlockPuzzleDialog.em_
                )
                blockPuzzleDialog.show()
            }
        })
        // Both tabs flip the mode instead of selecting their own, so tapping the tab that is
        // already active also switches forms.
        tv_byphone.onCommonClick { if (isQuestion) showByPhoneView() else showByQuestionView() }
        tv_byquestion.onCommonClick { if (isQuestion) showByPhoneView() else showByQuestionView() }
        question.onCommonClick { showWheelView() }
        look_pwd.onClick {
            // On the first tap isEdit is false, so the text becomes plain, the visible icon is
            // set, and isEdit turns true; the next tap masks it again.
            if (isEdit) {
                ed_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                look_pwd.setImageResource(R.mipmap.ic_pwd_close)
            } else {
                ed_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                look_pwd.setImageResource(R.mipmap.ic_pwd_visible)
            }
            isEdit = !isEdit
        }
        look_pwd1.onClick {
            if (isEdit1) {
                ed_confirm_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                look_pwd1.setImageResource(R.mipmap.ic_pwd_close)
            } else {
                ed_confirm_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                look_pwd1.setImageResource(R.mipmap.ic_pwd_visible)
            }
            isEdit1 = !isEdit1
        }
        bt_login.onCommonClick {
            if (isQuestion) checkQuestionData() else checkData()
        }
        // The account, code and password watchers all lead to preConfirm through onTextChanged.
        // The confirm field has no watcher, so its edits don't restyle the button.
        ed_account.addTextChangedListener(this)
        ed_code.addTextChangedListener(this)
        ed_pwd.addTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        preConfirm()
    }

    /**
     * 登录按钮状态更新
     */
    private fun preConfirm() {
        // Only account and password decide the colour, and the button stays clickable either way.
        // isBlank also treats whitespace-only text as empty.
        if (ed_account.text.isBlank() || ed_pwd.text.isBlank()) {
            bt_login.setBackgroundResource(R.color.cl_login_button_un)
            bt_login.setTextColor(resources.getColor(R.color.cl_login_button_text_un))
        } else {
            bt_login.setBackgroundResource(R.color.cl_login_blue)
            bt_login.setTextColor(resources.getColor(R.color.white))
        }
    }

    override fun start() {
        // Starting in phone mode keeps the question and answer rows hidden.
        showByPhoneView()
    }

    /**
     * 显示手机号码验证界面
     */
    private fun showByPhoneView() {
        isQuestion = false
        ly_code.visibility = View.VISIBLE
        ly_question.visibility = View.GONE
        ly_answer.visibility = View.GONE
        ly_confirm.visibility = View.VISIBLE
        tv_byphone.setTextColor(resources.getColor(R.color.cl_login_blue))
        tv_byquestion.setTextColor(resources.getColor(R.color.cl_login_gray))
        tv_tab.text = "手机号码验证"
    }

    /**
     * 显示密码问题界面
     */
    private fun showByQuestionView() {
        isQuestion = true
        ly_code.visibility = View.GONE
        ly_question.visibility = View.VISIBLE
        ly_answer.visibility = View.VISIBLE
        ly_confirm.visibility = View.VISIBLE
        tv_byphone.setTextColor(resources.getColor(R.color.cl_login_gray))
        tv_byquestion.setTextColor(resources.getColor(R.color.cl_login_blue))
        tv_tab.text = "密保问题验证"
    }

    /**
     * 校验忘记密码 手机号码验证数据
     */
    private fun checkData() {
        // Checks run in order and return at the first failure, so only one toast appears.
        // Emptiness is tested on the untrimmed text, so a phone field holding only spaces passes
        // here and is sent trimmed.
        if (ed_account.text.isNullOrEmpty()) {
            show("手机号码未填写")
            return
        }
        if (ed_code.text.isNullOrEmpty()) {
            show("验证码未填写")
            return
        }
        if (ed_pwd.text.isNullOrEmpty()) {
            show("密码未填写")
            return
        }
        if (ed_confirm_pwd.text.isNullOrEmpty()) {
            show("确认密码未填写")
            return
        }
        // Plain string comparison, so "abc" and "abc " count as different.
        if (ed_pwd.text.toString() != ed_confirm_pwd.text.toString()) {
            show("两次密码不一致")
            return
        }
        mPresenter.retrievePassword(
            ed_account.text.trim().toString(),
            ed_code.text.toString(),
            ed_pwd.text.toString()
        )
    }

    /**
     * 校验忘记密码 密保问题验证数据
     */
    private fun checkQuestionData() {
        if (ed_account.text.isNullOrEmpty()) {
            show("手机号码未填写")
            return
        }
        // showWheelView sets tv_question and mQuestion together, so a non-empty label means
        // mQuestion holds the picked question.
        if (tv_question.text.isNullOrEmpty()) {
            show("请选择密保问题")
            return
        }
        if (ed_answer.text.isNullOrEmpty()) {
            show("密码问题未填写")
            return
        }
        if (ed_pwd.text.isNullOrEmpty()) {
            show("重设密码未填写")
            return
        }
        if (ed_confirm_pwd.text.isNullOrEmpty()) {
            show("确认密码未填写")
            return
        }
        // Both password fields are passed to the presenter; they are not compared in this method.
        mPresenter.resetPasswordByQuestion(
            ed_account.text.trim().toString(),
            mQuestion,
            ed_answer.text.toString(),
            ed_pwd.text.toString(),
            ed_confirm_pwd.text.toString()
        )
    }

    /**
     * 获取验证码失败时提示信息
     */
    override fun setVerifyCode(messageBean: MessageBean) {
        // Only a failed request shows its message; success stays silent.
        if (messageBean.code != "0000") {
            messageBean.message?.let { show(it) }
        }
    }

    /**
     * 发送验证码后回调方法
     */
    override fun setMsg(messageBean: MessageBean) {
        messageBean.message?.let { show(it) }
        // The message is shown on every reply, but the countdown starts only on "0000".
        if (messageBean.code == "0000") {
            //显示验证码倒计时
            val timerUtils = CountDownTimerUtils(tv_send, 60000, 1000)
            timer = timerUtils.start()
        }
    }

    /**
     * 通过验证码重设密码后回调方法
     */
    override fun setPassword(messageBean: MessageBean) {
        messageBean.message?.let { show(it) }
        // The screen closes only on success, so after a failure the user can correct the input.
        if (messageBean.code == "0000") {
            finish()
        }
    }

    /**
     * 通过问题重设密码后回调方法
     */
    override fun setByQuestion(messageBean: MessageBean) {
        messageBean.message?.let { show(it) }
        if (messageBean.code == "0000") {
            finish()
        }
    }


    /**
     * 密保问题滚轮方法
     */
    private fun showWheelView() {
        val mArray = resources.getStringArray(R.array.question)
        showWheel(mContext, mArray, OnOptionsSelectListener { options1, _, _, _ ->
            mQuestion = mArray[options1]
            tv_question.text = mQuestion
        })
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    // The loading and error hooks do nothing on this screen.
    override fun showLoading() {}
    override fun dismissLoading() {}
    override fun showError(msg: String, errorCode: Int) {}

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        // The timer stays null if no countdown ever started, and then ?. skips the cancel.
        timer?.cancel()
    }
}
