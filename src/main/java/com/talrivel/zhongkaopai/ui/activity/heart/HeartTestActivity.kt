/*
 * Runs a quiz screen that shows one question at a time. initData reads testId, testName and
 * mTypeInt from the launch extras. start then asks the presenter for either a question list
 * requested without an id (mTypeInt 2) or the list for testId, which arrives in setQuestionList.
 * Each option tap disables the options, waits 300 ms, adds that option's score and redraws through
 * setTestView until the last question is passed. The result screen then opens with mScore. When
 * mTypeInt is 2, scores are summed per question type in mData and setScore turns the highest type
 * into a code; otherwise mScore is a running total.
 */
package com.talrivel.zhongkaopai.ui.activity.heart

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.contract.HeartTestContract
import com.talrivel.zhongkaopai.mvp.model.bean.HeartTestBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestDetailsBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestQuestionBean
import com.talrivel.zhongkaopai.mvp.presenter.HeartTestPresenter

class HeartTestActivity : BaseActivity(), HeartTestContract.View {

    var curIndex: Int = 0
    var mScore: Int = 0
    private var testId: Int = 0
    private var totalCount: Int = 0
    private val mPrenseter by lazy { HeartTestPresenter() }
    private var mTestList: ArrayList<TestQuestionBean.mQuestion> = arrayListOf()
    private val mSYGHPC = 22
    private var testName = ""
    /**
     * Stays -1 until initData reads it from the extras; a value of 2 selects per-type scoring, and
     * any other value selects the plain sum.
     */
    var mTypeInt = -1
    override fun layoutId(): Int {
        return R.layout.activity_heart_test
    }

    override fun initData() {
        if (intent.extras != null) {
            testId = intent.extras.getInt("testId")
            testName = intent.extras.getString("testName")
            mTypeInt = intent.extras.getInt("mTypeInt")
        }
        findViewById<TextView>(R.id.nav_title).text = testName

        mPrenseter.attachView(this)

        ImmersionBar.with(this)
            .statusBarColor(R.color.cl_heart_blue)
            .statusBarDarkFont(false)
            .fitsSystemWindows(false)
            .titleBarMarginTop(R.id.navbar)
            .init()

    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.nav_back).onCommonClick {
            finish()
        }

    }

    override fun start() {
        if (mTypeInt == 2) {
            mPrenseter.queryQuestionsList()
        } else {
            mPrenseter.requestTestQuestionsList(testId)
        }

    }

    override fun setTestInfo(testDetailsBean: TestDetailsBean) {

    }

    override fun setQuestionList(testQuestionBean: TestQuestionBean) {
        if (testQuestionBean.result != null) {
            // Only code "0000" with a non-null result fills the list; a non-null result with any
            // other code leaves the screen unchanged.
            if (testQuestionBean.code == "0000") {
                mTestList = testQuestionBean.result
                setData()
            }
        } else {
            findViewById<TextView>(R.id.tv_question).text = testQuestionBean.message
        }
    }

    private fun setData() {
        totalCount = mTestList.size
        // curIndex is 1-based, so the shown question is mTestList[curIndex - 1] and the mark reads
        // "1/10" for the first of ten.
        curIndex = 1
        setTestView()
    }

    fun setTestView() {
        // Passing the last question ends the test; with an empty list totalCount is 0, so the
        // result screen opens at once.
        if (curIndex > totalCount) {
            if (mTypeInt == 2) {
                setScore()
            }
            var bundle = Bundle()
            bundle.run {
                putInt("testId", testId)
                putInt("mScore", mScore)
                putString("testName", testName)
                putInt("mTypeInt", mTypeInt)
            }
            startActivity(HeartTestResultActivity::class.java, bundle)
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_mark).text = "$curIndex/$totalCount"
        findViewById<LinearLayout>(R.id.ly_options).removeAllViews()
        mViews.clear()
        val question = mTestList[curIndex - 1]
        findViewById<TextView>(R.id.tv_question).text = question.title
        val option = question.option
        // option and optionScore are parallel strings split on "@@@": with "A@@@B" and "3@@@1",
        // tapping A adds 3 and tapping B adds 1.
        val split = option?.split("@@@")
        var optionScore = question.optionScore?.split("@@@")
        split?.forEachIndexed { index, s ->
            var integer = optionScore?.get(index)?.toInt()
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.item_heart_test_options, null) as LinearLayout
            val tvOptions = view.findViewById<TextView>(R.id.tv_options)
            tvOptions.text = s
            tvOptions.onCommonClick {
                view.findViewById<TextView>(R.id.tv_options)
                    .setBackgroundResource(R.drawable.bg_rectangle_yellow1)
                // Disabling every option before the delayed advance stops a second tap in the 300
                // ms window from scoring twice or skipping a question.
                setClick()
                it.postDelayed({
                    curIndex++
                    integer?.apply {
                        if (mTypeInt == 2) {
                            // A question without a type is tallied under "-1", which getScoreType
                            // maps to 1 if it has the top total.
                            var questionType = question.questionType ?: "-1"
                            addTypeScore(questionType, this)
                        } else {
                            mScore += this
                        }
                    }
                    setTestView()
                }, 300)
            }
            mViews.add(view.findViewById<TextView>(R.id.tv_options))
            findViewById<LinearLayout>(R.id.ly_options).addView(view)
        }

    }

    /**
     * Holds only the current question's option views; setTestView clears it before each rebuild.
     */
    private var mViews: ArrayList<View> = ArrayList()
    /**
     * Maps question type to its summed score; filled only when mTypeInt is 2.
     */
    private var mData = HashMap<String, Int>()
    fun setClick() {
        mViews?.forEach {
            it.isFocusable = false
            it.isClickable = false
            it.setOnClickListener(null)
        }
    }

    /**
     * Adds score to the total for an existing type or inserts the type, so adding ("E", 2) then
     * ("E", 3) leaves E at 5.
     */
    fun addTypeScore(type: String, score: Int) {
        if (mData.size == 0) {
            mData[type] = score
            return
        }
        mData.entries.forEach { it ->
            var tyep = it.key
            if (tyep == type) { //老类型
                var integer = mData[tyep]
                mData[type] = (integer ?: 0) + score
                return //返回
            }
        }
        // 新类型
        mData[type] = score
    }

    /**
     * Picks the highest per-type total and turns its type key into a result code. On a tie,
     * whichever tied key the HashMap yields last wins. With no recorded type, mScore is left at 0.
     */
    private fun setScore() {
        val scoreArray = mData.values.toIntArray()
        scoreArray.sort()
        mScore = scoreArray.lastOrNull() ?: return
        val maxScore = mScore
        mData.entries.forEach {
            Log.i("TestScore", it.value.toString())
            if (it.value == maxScore) {
                mScore = getScoreType(it.key)
            }
        }

    }

    /**
     * Maps the six letter keys to result codes; any other key gives 1, the same code as "C".
     */
    private fun getScoreType(key: String): Int {
        return when (key) {
            "E" -> 2
            "C" -> 1
            "A" -> 3
            "I" -> 4
            "R" -> 5
            "S" -> 6
            else -> 1
        }
    }

    override fun setHeartTest(heartTestBean: HeartTestBean) {
    }

    override fun setMessage(messageBean: MessageBean) {
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun showError(msg: String, errorCode: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in initData.
        mPrenseter.detachView()
    }
}
