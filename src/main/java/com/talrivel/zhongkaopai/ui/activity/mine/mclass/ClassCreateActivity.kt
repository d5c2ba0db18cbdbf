/*
 * Screen for creating a class, or for editing an existing one when the launching intent carries
 * "isModify" as true. initData attaches the presenter, reads the extras and fills the form, and
 * initView wires the clicks. The submit button runs checkData, which sends the form to the
 * presenter as either updateClassInfo or addClass. Changing the phone unlocks the phone field and
 * shows the code row, and the send-code button opens a puzzle dialog whose result starts a
 * 60-second countdown. Presenter replies return through setMsg, setVerifyCode and setAddClass, and
 * onDestroy detaches the presenter and cancels the countdown.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.mclass

import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.view.CommandOnClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.contract.ClassManagerContract
import com.talrivel.zhongkaopai.mvp.model.bean.ClassListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.presenter.ClassManagerPresenter
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.showWheel
import com.talrivel.zhongkaopai.utils.CountDownTimerUtils
import com.talrivel.zhongkaopai.widget.BlockPuzzleDialog

/**
 * @Package: com.talrivel.zhongkaopai.ui.activity.mine.mclass
 * @Description: 班级管理-创建班级
 */
class ClassCreateActivity : BaseAppActivity(), ClassManagerContract.View {

    /**
     * Built lazily on first use; it is attached in initData and detached in onDestroy.
     */
    private val mPresenter: ClassManagerPresenter by lazy { ClassManagerPresenter() }
    private val blockPuzzleDialog: BlockPuzzleDialog by lazy { BlockPuzzleDialog(this) }
    /**
     * Holds the latest countdown started by the dialog result or by setMsg, so that onDestroy can
     * cancel it.
     */
    private var timer: CountDownTimer? = null
    private var mGrade: String = "八年级"
    /**
     * Stays false unless the extras say otherwise, and it decides which presenter call checkData
     * makes.
     */
    private var isModify = false
    /**
     * Read from the extras only in edit mode, so it stays 0 when creating a class.
     */
    private var mClassId: Int = 0

    override fun start() {
    }

    override fun initData() {
        mPresenter.attachView(this)
        // With no extras bundle, isModify keeps false and the create branch below runs.
        if (intent.extras != null) {
            isModify = intent.extras!!.getBoolean("isModify", false)
        }
        if (isModify) {
            mClassId = intent.extras!!.getInt("mId", 0)
            val mClassName = intent.extras!!.getString("mClassName", "")
            val mTeacherName = intent.extras!!.getString("teacherName", "")
            val mSubjectName = intent.extras!!.getString("subjectName", "")
            val mTeacherPhone = intent.extras!!.getString("teacherPhone", "")
            findViewById<TextView>(R.id.nav_title)!!.text = "班级管理-修改"
            findViewById<Button>(R.id.bt_createClass)!!.text = "保存"
            findViewById<EditText>(R.id.ed_teacherName)!!.setText(mTeacherName)
            findViewById<TextView>(R.id.tv_subject)!!.text = mSubjectName
            // Copied so that saving without reopening the picker sends the passed subject instead
            // of the default.
            mSubject = mSubjectName
            findViewById<EditText>(R.id.ed_teacherPhone)!!.setText(mTeacherPhone)
            // The phone field stays locked in edit mode until tv_changePhone enables it.
            findViewById<EditText>(R.id.ed_teacherPhone)!!.isEnabled = false
            setModify(mClassName!!)
        } else {
            findViewById<TextView>(R.id.nav_title)!!.text = "班级管理-创建班级"
            findViewById<Button>(R.id.bt_createClass)!!.text = "创建班级"
        }
        // The code row is hidden in both modes, and only the tv_changePhone click shows it again.
        findViewById<LinearLayout>(R.id.ly_msgCode)!!.visibility = View.GONE
    }

    override fun initView() {
        CommandOnClick.onClickCommand(findViewById<Button>(R.id.bt_createClass)!!, false, View.OnClickListener {
            checkData()
        })
        CommandOnClick.onClickCommand(findViewById<LinearLayout>(R.id.nav_back)!!, false, View.OnClickListener { finish() })
        findViewById<TextView>(R.id.tv_changePhone)!!.onCommonClick {
            findViewById<EditText>(R.id.ed_teacherPhone)!!.isEnabled = true
            findViewById<EditText>(R.id.ed_teacherPhone)!!.requestFocus()
            findViewById<LinearLayout>(R.id.ly_msgCode)!!.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_sendCode)!!.onCommonClick {
            // Blankness is tested on the raw text but the trimmed text goes to the dialog, so a
            // whitespace-only phone gets the toast.
            if(!findViewById<EditText>(R.id.ed_teacherPhone)!!.text.toString().isBlank()){
                blockPuzzleDialog.setPhone(findViewById<EditText>(R.id.ed_teacherPhone)!!.text.trim().toString(), BlockPuzzleDialog.em_nocheck)
                blockPuzzleDialog.show()
            }else{
                showToast("手机号不能为空")
            }
        }
        blockPuzzleDialog.setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener{
            override fun onResultsClick(result: String) {
                // 60000 ms in 1000 ms ticks gives sixty one-second steps shown on tv_sendCode.
                timer = CountDownTimerUtils(findViewById<TextView>(R.id.tv_sendCode)!!, 60000, 1000).start()
            }
        })

        findViewById<TextView>(R.id.tv_subject)!!.onCommonClick {
            // This local array shadows the activity's resources property, and options1 indexes it,
            // so picking position 2 sets mSubject to the third entry.
            val resources = resources.getStringArray(R.array.mSubject)
            showWheel(
                mContext,
                resources,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                        mSubject = resources[options1]
                        findViewById<TextView>(R.id.tv_subject)!!.text = mSubject
                    }
                })
        }
    }

    override fun setClassList(classListBean: ClassListBean) {
    }

    /**
     * 编辑模式
     */
    private fun setModify(mClassName: String) {
        findViewById<EditText>(R.id.ed_className)!!.setText(mClassName)
    }

    /**
     * Default subject, sent when creating a class and the picker was never used.
     */
    var mSubject: String = "语文"

    /**
     * 检测数据
     */
    private fun checkData() {
        // Nothing is checked here: the raw texts, including the code field even while its row is
        // hidden, go straight to the presenter.
        val mClassName = findViewById<EditText>(R.id.ed_className)!!.text.toString()
        val mTeacherName = findViewById<EditText>(R.id.ed_teacherName)!!.text.toString()
        val mTeacherPhone = findViewById<EditText>(R.id.ed_teacherPhone)!!.text.toString()
        val mTeacherCode = findViewById<EditText>(R.id.ed_code)!!.text.toString()
        if(isModify){
            mPresenter.updateClassInfo(mClassId,mClassName,mTeacherName,mTeacherPhone,mTeacherCode,mSubject)
        }else{
            mPresenter.addClass(mClassName,mTeacherName,mTeacherPhone,mTeacherCode,mSubject)
        }

    }

    override fun setMsg(messageBean: MessageBean) {
        messageBean.message?.let {
            showToast(it)
        }

        // The message is toasted first, and a countdown starts only when the reply code is "0000".
        if(messageBean.code == "0000"){
            timer = CountDownTimerUtils(findViewById<TextView>(R.id.tv_sendCode)!!, 60000, 1000).start()
        }
    }

    override fun setVerifyCode(messageBean: MessageBean) {
        // Only replies whose code is not "0000" surface their message.
        if(messageBean.code!="0000"){
            messageBean.message?.let { show(it) }
        }

    }

    override fun setAddClass(messageBean: MessageBean) {
        // On "0000" the screen finishes, and the message is still toasted afterwards because both
        // steps run independently.
        if(messageBean.code == "0000"){
            finish()
        }
        messageBean.message?.let {
            showToast(it)
        }
    }

    override fun layoutId(): Int = R.layout.activity_class_create

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun showError(msg: String, errorCode: Int) {
    }

    /**
     * Stops presenter callbacks reaching this view and stops any running countdown when the screen
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        timer?.cancel()
    }
}
