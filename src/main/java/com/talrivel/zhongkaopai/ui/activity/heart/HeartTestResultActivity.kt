/*
 * Shows the report screen for a finished psychological test. initData reads the test id, score,
 * name and a type flag from the intent extras, attaches the presenter and styles the status bar.
 * start uses those fields to submit the score through the presenter. The presenter answers through
 * the HeartTestContract.View callbacks: setTestInfo and setMessage fill the introduction with HTML
 * text. When the flag is 2, setTestInfo instead downloads a long image with Glide and shows it in
 * a subsampling image view, with the progress bar covering the download. The presenter is detached
 * in onDestroy.
 */
package com.talrivel.zhongkaopai.ui.activity.heart

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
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

import java.io.File

/**
 * @Package com.talrivel.zhongkaopai.ui.activity.heart
 * 心理测试结果详情
 */
class HeartTestResultActivity : BaseActivity(), HeartTestContract.View {

    /**
     * Created lazily, so the first access in initData builds the presenter before attachView binds
     * this view to it.
     */
    private val mPrenseter by lazy { HeartTestPresenter() }
    private var testId: Int = 0
    private var mScore: Int = 0
    private var testName: String = ""
    /**
     * The value 2 selects the course mode (course record, long image, no retest). The default -1
     * keeps the ordinary test mode when the intent carries no extras.
     */
    private var mTypeInt: Int = -1
    override fun initData() {
        val extras = intent.extras
        if (extras != null) {
            testId = extras.getInt("testId")
            mScore = extras.getInt("mScore")
            testName = extras.getString("testName") ?: ""
            // Bundle.getInt returns 0 for a missing key, so extras without "mTypeInt" also fall
            // into the ordinary mode.
            mTypeInt = extras.getInt("mTypeInt")
        }

        findViewById<TextView>(R.id.nav_title)
            .text = "测试报告"
        findViewById<TextView>(R.id.tv_testName)
            .text = testName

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
        // Retesting opens HeartTestActivity with the same id and name. Finishing here means Back
        // will not return to the stale report.
        findViewById<TextView>(R.id.tv_retest).onCommonClick {
            val bundle = Bundle()
            bundle.putInt("testId", testId)
            bundle.putString("testName", testName)
            startActivity(HeartTestActivity::class.java, bundle)
            finish()
        }
    }

    override fun start() {
        // Course mode sends only the score, with no testId. It also hides the retest button, since
        // that button would relaunch the test by testId.
        if (mTypeInt == 2) {
            mPrenseter.courseaddRecord(mScore)
            findViewById<TextView>(R.id.tv_retest).visibility = View.GONE
        } else {
            mPrenseter.addRecord(testId, mScore)
        }

    }


    override fun setHeartTest(heartTestBean: HeartTestBean) {
    }

    override fun setQuestionList(testQuestionBean: TestQuestionBean) {
    }


    override fun setTestInfo(testDetailsBean: TestDetailsBean) {
        // Any result code other than "0000" leaves every view as it is.
        if (testDetailsBean.code == "0000") {
            // In course mode the long image replaces the name and count labels. In the other mode
            // the image view is hidden and the HTML message fills the introduction.
            if (mTypeInt == 2) {
                findViewById<SubsamplingScaleImageView>(R.id.longImg).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_testName).visibility = View.GONE
                findViewById<TextView>(R.id.tv_testCount).visibility = View.GONE

                loadLongImage(testDetailsBean.result?.appUrl)

            } else {
                findViewById<SubsamplingScaleImageView>(R.id.longImg).visibility = View.GONE
                findViewById<TextView>(R.id.tv_introduction).text =
                    Html.fromHtml(testDetailsBean.message)
            }

        }
    }

    //长图下载
    private fun loadLongImage(appUrl: String?) {
        Glide.with(mContext)
            .load(if (appUrl.isNullOrEmpty()) "" else appUrl)
            .downloadOnly(object : SimpleTarget<File>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    showLoading()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    dismissLoading()
                }

                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    // Reads the pixel size of the downloaded file so the display mode can be
                    // picked before the image is shown.
                    val width = BitmapFactory.decodeFile(resource.absolutePath).width
                    val height = BitmapFactory.decodeFile(resource.absolutePath).height

                    val windowManager =
                        ContextCompat.getSystemService(mContext, WindowManager::class.java)
                    val screenWidth = windowManager?.defaultDisplay?.width
                    // If no WindowManager or display is available, screenHeight becomes 0, so the
                    // height check below always passes and only the ratio decides.
                    val screenHeight =
                        if (null != windowManager && null != windowManager.defaultDisplay) windowManager.defaultDisplay.height else 0
                    // The ratio uses integer division. For example, 1080×3500 gives 3, which
                    // counts as a long image, while 1080×3200 gives 2, which does not.
                    if (height >= screenHeight && height / width >= 3) {
                        findViewById<SubsamplingScaleImageView>(R.id.longImg).setMinimumScaleType(
                            SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP
                        )
                        // The long image opens at half scale, centred on the image's top-left
                        // point, with no rotation.
                        findViewById<SubsamplingScaleImageView>(R.id.longImg).setImage(
                            ImageSource.uri(
                                Uri.fromFile(
                                    resource
                                )
                            ),
                            ImageViewState(0.5f, PointF(0f, 0f), 0)
                        )

                    } else {
                        findViewById<SubsamplingScaleImageView>(R.id.longImg).setMinimumScaleType(
                            SubsamplingScaleImageView.SCALE_TYPE_CUSTOM
                        )
                        findViewById<SubsamplingScaleImageView>(R.id.longImg).setImage(
                            ImageSource.uri(
                                Uri.fromFile(
                                    resource
                                )
                            )
                        )
                        findViewById<SubsamplingScaleImageView>(R.id.longImg).setDoubleTapZoomStyle(
                            3
                        )
                    }
                    // Loading is hidden only after the image source is set. The failure path at
                    // onLoadFailed hides it as well, so the spinner never stays after a finished
                    // request.
                    dismissLoading()

                }
            })
    }

    override fun setMessage(messageBean: MessageBean) {
        // Course mode ignores this message so that it cannot overwrite the long-image layout set
        // up by setTestInfo.
        if (mTypeInt != 2) {
            findViewById<SubsamplingScaleImageView>(R.id.longImg).visibility = View.GONE
            findViewById<TextView>(R.id.tv_introduction).text =
                Html.fromHtml(messageBean.message)
        }
    }

    override fun showError(msg: String, errorCode: Int) {

    }

    /**
     * showLoading and dismissLoading only toggle the progress bar's visibility. They are driven by
     * the Glide callbacks in loadLongImage.
     */
    override fun showLoading() {
        findViewById<ProgressBar>(R.id.mProgress).visibility = View.VISIBLE

    }

    override fun dismissLoading() {
        findViewById<ProgressBar>(R.id.mProgress).visibility = View.GONE
    }

    override fun layoutId(): Int {
        return R.layout.activity_test_result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here stops the presenter from calling back into the views after the activity
        // is destroyed.
        mPrenseter.detachView()
    }

}

private fun Canvas.drawBitmap(bmp: Bitmap, i: Int, iHeight: Int, paint: Paint) {
}
