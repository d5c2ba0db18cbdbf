/*
 * Shows the details of one test and lets the user either take it or open the last result. initData
 * reads testId from the intent extras, attaches the presenter and styles the status bar. start
 * then asks the presenter for either the career-planning info or the info for that id. The
 * presenter answers through setTestInfo, and setData stores testName, lastScore and mTypeInt,
 * which the two buttons pass on as extras. The other view callbacks do nothing.
 */
package com.talrivel.zhongkaopai.ui.activity.heart

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.contract.HeartTestContract
import com.talrivel.zhongkaopai.mvp.model.bean.HeartTestBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestDetailsBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestQuestionBean
import com.talrivel.zhongkaopai.mvp.presenter.HeartTestPresenter
import com.talrivel.zhongkaopai.utils.TextNumFormatUtils
import kotlinx.android.synthetic.main.activity_heart_test_details.*

/**
 * 功能：测试详情
 */
class HeartTestDetailsActivity : BaseActivity(), HeartTestContract.View {
    private val mPrenseter: HeartTestPresenter by lazy { HeartTestPresenter() }
    private var testId = 0 //测试id
    private var testName = ""   //测试名称
    // Stays -1 until a result with a non-null score arrives; the last-test button treats -1 as "no
    // record".
    private var lastScore = -1  //最后一次测试分数
    // Overwritten from result.typeId, or set to -1 when that is null; type 2 changes which buttons
    // and tips setData shows.
    private var mTypeInt = 1

    override fun layoutId(): Int = R.layout.activity_heart_test_details

    override fun initView() {

        nav_back.onCommonClick {
            finish()
        }

        tv_start_test.onCommonClick {
            //运行开始测试
            //开始测试 传参数
            val bundle = Bundle()
            bundle.putInt("testId", testId)
            bundle.putString("testName", testName)
            bundle.putInt("mTypeInt", mTypeInt)
            startActivity(HeartTestActivity::class.java, bundle)
            // Closing this screen after launching the test means it is not left under the test
            // screen.
            finish()
        }
        tv_last_test.onCommonClick {
            //没有测试记录时分数为-1
            if (lastScore == -1) {
                show("你还没有测试")
            } else {
                val bundle = Bundle()
                bundle.putInt("testId", testId)
                bundle.putInt("mScore", lastScore)
                bundle.putString("testName", testName)
                bundle.putInt("mTypeInt", mTypeInt)
                // Passes the stored score as mScore, so the result screen can open without taking
                // the test again.
                startActivity(HeartTestResultActivity::class.java, bundle)
                finish()
            }
        }
    }

    override fun initData() {
        nav_title.text = "心理测试"
        if (intent.extras != null) {
            // A missing key also yields -1; if there are no extras at all, testId stays 0 and is
            // never -1.
            testId = intent.extras!!.getInt("testId", -1)
            //生涯规划测试
            if (testId == -1) {
                nav_title.text = "生涯规划测评"
            }
        }
        //attachView
        mPrenseter.attachView(this)
        //状态栏重设
        ImmersionBar.with(this)
                .statusBarColor(R.color.cl_heart_blue)//设置状态栏颜色
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)//使用该属性,必须指定状态栏颜色
                .titleBarMarginTop(R.id.navbar)  //如果之前设置了动态设置statusBarView的高度，则此处的titleBarView要跟statusBarView进行对齐
                .init()
    }

    override fun start() {
        // The -1 set in initData picks the career-planning query, so initData must run before
        // this.
        if (testId == -1) {
            mPrenseter.querySYTestInfo()
        } else {
            mPrenseter.requestTestInfo(testId)
        }
    }

    // For example, with score null and typeId 2, the last-test button is hidden and the tips are
    // shown. With score 80 and typeId 2, the start button and tips are hidden and the last-test
    // button reads "查看报告".
    private fun setData(result: TestDetailsBean.mResult) {
        testName = result.testName.toString()
        lastScore = result.score ?: -1
        mTypeInt = result.typeId ?: -1
        if (lastScore == -1) {
            tv_last_test.visibility = View.GONE
            if (mTypeInt == 2) {
                testTips.visibility = View.VISIBLE
            }
        } else {
            tv_last_test.visibility = View.VISIBLE
            if (mTypeInt == 2) {
                tv_start_test.visibility = View.GONE
                testTips.visibility = View.GONE
                tv_last_test.text = "查看报告"
            }
        }
        tv_testName.text= result.testName
        tv_testCount.text= TextNumFormatUtils.formatBigNum(result.testCount.toString()) + "已测"
        result.appCoverUrl?.let {
            tv_testImg.loadUrl( it)
        }
        tv_introduction.text=result.introduction
    }

    override fun showError(msg: String, errorCode: Int) {
    }


    override fun setQuestionList(testQuestionBean: TestQuestionBean) {

    }

    override fun setHeartTest(heartTestBean: HeartTestBean) {

    }

    override fun setTestInfo(testDetailsBean: TestDetailsBean) {
        // A response with a null result changes nothing, so the defaults stay and "你还没有测试" is
        // shown on tap.
        testDetailsBean.result?.let { setData(it) }
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {
    }

    override fun setMessage(messageBean: MessageBean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after the superclass teardown, pairing with attachView in initData.
        mPrenseter.detachView()
    }
}
