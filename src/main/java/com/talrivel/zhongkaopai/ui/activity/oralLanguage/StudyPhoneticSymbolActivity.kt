/*
 * Runs a six-page phonetic-symbol lesson in a ViewPager and manages one speech-evaluation
 * recording session for whichever page starts it. A page calls startOrStop, which starts a session
 * when none is active and remembers the current page in recordingFragment, or stops the running
 * one. SDK callbacks are passed to that remembered page only if it is page 2, 4 or 5; most are
 * posted to the UI thread first. onStop, onError and onCancel clear oralEvalSDK, so the next
 * startOrStop starts a fresh session. Page changes update the progress bar, the counter, the back
 * button and the next button's label.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory
import com.altemex.edu.oraleval.sdk.sep15.SDKError
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.model.bean.ConfigBean
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolBean
import com.talrivel.zhongkaopai.mvp.model.bean.RecordingResultBean
import com.talrivel.zhongkaopai.utils.MediaPlayerUtil

import kotlinx.android.synthetic.main.activity_study_phonetic_symbol.*

import java.io.File

/**
 * 学习音标
 */
class StudyPhoneticSymbolActivity : BaseAppActivity(), ViewPager.OnPageChangeListener,
    IOralEvalSDK.ICallback {

    companion object {
        /**
         * The three permissions are checked together by isPermission() and requested together with
         * request code 0, which onRequestPermissionsResult matches.
         */
        val PERMISSIONS_STORAGE = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        )
    }

    var bean: PhoneticSymbolBean? = null
    /**
     * Non-null means a session is running; startOrStop uses this to choose between starting and
     * stopping. It is cleared on the UI thread by onStop, onError and onCancel, and in onDestroy.
     */
    private var oralEvalSDK: IOralEvalSDK? = null
    /**
     * Set only when a session starts and never cleared, so after a session ends it still points at
     * the page that recorded last.
     */
    private var recordingFragment: Fragment? = null
    var phonetic_symbols: String? = null //发音

    private val configBean = ConfigBean() //发音识别引擎配置

    /**
     * The same directory is passed to initOfflineSDK and created by startOrStop before each
     * session if it is missing.
     */
    val filePath = File(Environment.getExternalStorageDirectory().absolutePath + "/zkp/audio")

    /**
     * Order matters: index 5 is cast to StudyPhoneticSymbolFragment6 by the next button and by
     * onPageSelected, so the sixth page must stay last.
     */
    private val fragments = mutableListOf<Fragment>()

    var title_2: String? = null

    override fun initData() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_study_phonetic_symbol
    }

    override fun setStatusBar() {
    }

    override fun start() {
    }

    override fun initView() {
        // The cast accepts null, so bean is null when the intent has no "bean" extra.
        bean = intent.getSerializableExtra("bean") as PhoneticSymbolBean?
        title_2 = intent.getStringExtra("title")
        phonetic_symbols = intent.getStringExtra("phonetic_symbols")

        //按钮动作
        imageButton_back.setOnClickListener { finish() }

        fragments.add(StudyPhoneticSymbolFragment1())
        fragments.add(StudyPhoneticSymbolFragment2())
        fragments.add(StudyPhoneticSymbolFragment3())
        fragments.add(StudyPhoneticSymbolFragment4())
        fragments.add(StudyPhoneticSymbolFragment5())
        fragments.add(StudyPhoneticSymbolFragment6())

        // getItem hands back the instances already in fragments, so the pager and this activity
        // work with the same page objects. With this behaviour only the visible page is resumed.
        viewPager.adapter = object : FragmentStatePagerAdapter(
            supportFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount() = fragments.size
            override fun getItem(position: Int) = fragments[position]
        }
        viewPager.addOnPageChangeListener(this)

        //上一题
        cardView_1.setOnClickListener {
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        }
        //下一题
        cardView_2.setOnClickListener {
            // The label set by onPageSelected decides what this button does, so the two must use
            // the same strings.
            val text = textViewNextStep.text
            when {
                // The label is "提交" only on the sixth page before it has been submitted; the sixth
                // page does the submission itself.
                text == "提交" -> {
                    val fragment = fragments[5] as StudyPhoneticSymbolFragment6
                    fragment.submit()
                }
                text == "完成" -> {
                    finish()
                }
                else -> {
                    // Reached on pages 1 to 5, where the label is "下一步".
                    viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                }
            }
        }

        // Progress runs from 1 to 6, because onPageSelected sets it to position + 1.
        progressBar.max = fragments.size
        // The back button starts hidden because the pager opens on the first page, where
        // onPageSelected would hide it.
        cardView_1.visibility = View.GONE

        //文件路径
        initIOralEvalSDK()

        //预加载界面
        viewPager.offscreenPageLimit = 6
    }


    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Example: position 5 gives index 6, so progress is 6, the counter reads "6/6", the back
     * button shows, and the label becomes "完成" if the sixth page reports isSubmit, otherwise "提交".
     * The counter's denominator is fixed at 6, matching the six pages added in initView.
     */
    override fun onPageSelected(position: Int) {
        val index = position + 1
        progressBar.progress = index
        val build = StringBuilder()
        build.append(index)
        build.append("/")
        build.append(6)

        //题数
        textView.text = build

        if (index == 1) {
            cardView_1.visibility = View.GONE
        } else {
            cardView_1.visibility = View.VISIBLE
        }

        // Resetting the label on every selection restores "下一步" when the user moves back from the
        // sixth page.
        textViewNextStep.text = "下一步"
        if (index == 6) {
            val fragment = fragments[position] as StudyPhoneticSymbolFragment6
            if (fragment.isSubmit) {
                textViewNextStep.text = "完成"
            } else {
                textViewNextStep.text = "提交"
            }
        }
    }

    /**
     * Also called again after permissions are granted. A failed init only shows a toast;
     * startOrStop can still be called afterwards.
     */
    private fun initIOralEvalSDK() {
        val result = OralEvalSDKFactory.initOfflineSDK(
            this,
            filePath.absolutePath
        )
        if (result != IOralEvalSDK.OfflineSDKError.NOERROR) {
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Checks permission, then text, then storage, and returns true only if all three pass. A
     * missing permission starts the request dialog, so a caller has to try again after the user
     * answers.
     */
    fun isPermission(text: String?): Boolean {
        if (!isPermission()) {
            Toast.makeText(this, "没有权限录制", Toast.LENGTH_SHORT).show()
            return false
        }
        if (text.isNullOrEmpty()) {
            Toast.makeText(this, "语句不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            Toast.makeText(this, "没有找到可用的内存卡", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Checks text and storage before permission, so empty text or missing storage is reported
     * without asking for permissions.
     */
    fun startOrStop(text: String?) {

        if (text.isNullOrEmpty()) {
            Toast.makeText(this, "语句不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            Toast.makeText(this, "没有找到可用的内存卡", Toast.LENGTH_SHORT).show()
            return
        }

        if (!isPermission()) {
            Toast.makeText(this, "没有权限录制", Toast.LENGTH_SHORT).show()
            return
        }

        if (!filePath.exists()) {
            filePath.mkdirs()
        }

        // Example: the first tap with no session builds a StartConfig from text, applies
        // configBean, remembers the visible page and starts recording; a second tap calls stop(),
        // and the SDK's onStop then clears oralEvalSDK so a third tap starts again.
        if (oralEvalSDK == null) {
            val startConfig = OralEvalSDKFactory.StartConfig(text)
            setConfig(startConfig)
            recordingFragment = fragments[viewPager.currentItem]
            oralEvalSDK = OralEvalSDKFactory.start(this, startConfig, this)
        } else {
            oralEvalSDK?.stop()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // No super: the pages are rebuilt from the intent in onCreate, and restored copies would
        // not be the pages that fragments and recordingFragment point at.
    }

    override fun onDestroy() {
        oralEvalSDK?.cancel()
        super.onDestroy()
        MediaPlayerUtil.getInstance().release()
        // A running session is cancelled before the reference is dropped. MediaPlayerUtil is a
        // shared instance and is released when the screen closes.
        oralEvalSDK = null
    }

    override fun onStartOralEval() {
    }

    /**
     * Only pages 2, 4 and 5 are told that recording started; any other page that started a session
     * gets nothing.
     */
    override fun onStart(sdk: IOralEvalSDK?, errorCode: Int) {
        runOnUiThread {
            //开始录制音频时回调此方法
            val fragment = recordingFragment
            if (fragment is StudyPhoneticSymbolFragment5) {
                fragment.onRecordingStart()
            }
            if (fragment is StudyPhoneticSymbolFragment4) {
                fragment.onRecordingStart()
            }
            if (fragment is StudyPhoneticSymbolFragment2) {
                fragment.onRecordingStart()
            }
        }
    }

    override fun onError(
        sdk: IOralEvalSDK?,
        sdkError: SDKError?,
        offlineSDKError: IOralEvalSDK.OfflineSDKError?
    ) {
        // Clearing the reference first means the next startOrStop starts a new session instead of
        // calling stop() on the failed one.
        runOnUiThread {
            //录制过程中发生错误时回调此方法
            oralEvalSDK = null
            Toast.makeText(this@StudyPhoneticSymbolActivity, "录制失败，请联系管理员", Toast.LENGTH_SHORT).show()

            val fragment = recordingFragment
            if (fragment is StudyPhoneticSymbolFragment5) {
                fragment.onRecordingStop()
            }
            if (fragment is StudyPhoneticSymbolFragment4) {
                fragment.onRecordingStop()
            }
            if (fragment is StudyPhoneticSymbolFragment2) {
                fragment.onRecordingStop()
            }
        }
    }

    override fun onStop(
        sdk: IOralEvalSDK?,
        sdkOpusUrlString: String?,
        isOffline: Boolean,
        sdkMp3UrlString: String?,
        endReason: IOralEvalSDK.EndReason?
    ) {

        // The parameter sdkOpusUrlString is parsed as a JSON result on the callback thread, before
        // the work is posted to the UI thread. Gson returns null for null input, so the page can
        // receive a null bean.
        val bean = Gson().fromJson(
            sdkOpusUrlString,
            RecordingResultBean::class.java
        )

        runOnUiThread {
            //停止录制 回调此方法
            oralEvalSDK = null
            val fragment = recordingFragment
            if (fragment is StudyPhoneticSymbolFragment5) {
                fragment.onRecordingStop()
                // The page is told to stop before it gets the result and the MP3 path.
                fragment.onRecordingResult(bean, sdkMp3UrlString)
            }
            if (fragment is StudyPhoneticSymbolFragment4) {
                fragment.onRecordingStop()
                fragment.onRecordingResult(bean, sdkMp3UrlString)
            }
            if (fragment is StudyPhoneticSymbolFragment2) {
                fragment.onRecordingStop()
                fragment.onRecordingResult(bean, sdkMp3UrlString)
            }

        }
    }

    /**
     * The volume value itself is not passed on; the page is only told that it changed.
     */
    override fun onVolume(sdk: IOralEvalSDK?, volume: Int) {
        runOnUiThread {
            val fragment = recordingFragment
            if (fragment is StudyPhoneticSymbolFragment5) {
                fragment.onRecordingVolume()
            }
            if (fragment is StudyPhoneticSymbolFragment4) {
                fragment.onRecordingVolume()
            }
            if (fragment is StudyPhoneticSymbolFragment2) {
                fragment.onRecordingVolume()
            }
        }
    }

    override fun onAsyncResult(sdk: IOralEvalSDK?, message: String?) {
        //异步返回服务器返回的评测结果
    }

    /**
     * Unlike the other callbacks, this one is not posted to the UI thread, so a page gets audio on
     * whatever thread the SDK uses.
     */
    override fun onAudioData(sdk: IOralEvalSDK?, audioBuf: ByteArray?, offset: Int, length: Int) {
        //在录制过程中返回录制的音频流
        val fragment = recordingFragment
        if (fragment is StudyPhoneticSymbolFragment5) {
            fragment.onRecordingAudioData(audioBuf, offset, length)
        }
        if (fragment is StudyPhoneticSymbolFragment4) {
            fragment.onRecordingAudioData(audioBuf, offset, length)
        }
        if (fragment is StudyPhoneticSymbolFragment2) {
            fragment.onRecordingAudioData(audioBuf, offset, length)
        }
    }

    override fun onOpusData(sdk: IOralEvalSDK?, audioBuf: ByteArray?, offset: Int, length: Int) {
        //在录制过程中返回录制的音频流（opus）
    }

    /**
     * Only the reference is cleared; the recording page gets no stop call when a session is
     * cancelled.
     */
    override fun onCancel() {
        runOnUiThread {
            oralEvalSDK = null
        }
    }

    /**
     * Requests all three permissions and returns false at the first one not granted. The user's
     * answer arrives later in onRequestPermissionsResult, so this call still returns false.
     */
    private fun isPermission(): Boolean {
        for (permission in PERMISSIONS_STORAGE) {
            //检测是否有权限
            val permissionCheck = ContextCompat.checkSelfPermission(this, permission)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // 没有权限，去申请权限，会弹出对话框
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 0)
                return false
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            0 -> {
                // all() is true for an empty array, so an empty grantResults counts as granted and
                // runs initIOralEvalSDK again.
                val isPermission = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (isPermission) {
                    Log.i("PERMISSION", "onRequestPermissionsResult" + isPermission)
                    initIOralEvalSDK()

                } else {

                    //权限被拒绝，提示用户
                    Toast.makeText(this, "没有权限录制", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Copies the engine settings from configBean onto the StartConfig. The oral text is replaced
     * only when configBean holds a non-empty one; otherwise the text given to StartConfig(text)
     * stays. isCN selects OnlineCH, anything else OnlineUS, and retry is always turned off.
     */
    private fun setConfig(startConfig: OralEvalSDKFactory.StartConfig) {
        if (!TextUtils.isEmpty(configBean.oralText)) {
            startConfig.setOralText(configBean.oralText)
        }
        if (configBean.isCN) {
            startConfig.oralEvalMode = OralEvalEnum.OnlineCH
        } else {
            startConfig.oralEvalMode = OralEvalEnum.OnlineUS
        }
        startConfig.isVadEnable = configBean.isVadEnable
        startConfig.setVadAfterMs(configBean.vadAfterMs)
        startConfig.setVadBeforeMs(configBean.vadBeforeMs)
        startConfig.setScoreAdjuest(configBean.get_scoreAdjuest())
        startConfig.serviceType = configBean.serviceType
        startConfig.isMp3Audio = configBean.isMp3Audio
        startConfig.uid = configBean.uid
        startConfig.setOnline_ip(configBean.online_ip)
        startConfig.secret = configBean.secret
        startConfig.setSocket_timeout(configBean.socket_timeout)
        startConfig.isAsyncRecognize = configBean.isSetAsyncRecognize
        startConfig.isBufferLog = configBean.isBufferLog

        startConfig.setReTry(false)
        startConfig.appKey =
            "YOUR_APP_KEY"

    }


    /**
     * Lists the hooks that recording pages offer. The activity calls pages 2, 4 and 5 through
     * their own classes rather than through this interface.
     */
    interface OnRecordingListener {
        //开始录制
        fun onRecordingStart()

        //停止录制
        fun onRecordingStop()

        //录制结果
        fun onRecordingResult(bean: RecordingResultBean?, url: String?)

        //正在录制,音量在变化
        fun onRecordingVolume()

        //录制中的音频数据
        fun onRecordingAudioData(audioBuf: ByteArray?, offset: Int, length: Int)
    }
}
