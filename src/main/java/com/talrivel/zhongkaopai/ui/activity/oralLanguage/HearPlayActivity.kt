/*
 * Runs a sentence-by-sentence spoken practice flow: the activity takes a serialized item list,
 * builds one HearPlayFragment page per item plus a final HearListFragment summary page, and moves
 * through them in a NoScrollViewPager with back and next cards. A page's record button calls back
 * into the activity, whose startOrStop either starts an offline oral-evaluation SDK session for
 * the current page's sentence or stops the running one. The activity is also the SDK callback: it
 * remembers the page that started the session and forwards start, stop, error and result events to
 * it on the UI thread. Results are written into the shared item objects, so the summary page shows
 * the same scores when it is refreshed on selection. Storage permissions are checked before each
 * session, and SDK init runs again once they are granted.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LightingColorFilter
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.czp.searchmlist.FlowLayout
import com.google.gson.Gson
import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory
import com.altemex.edu.oraleval.sdk.sep15.SDKError
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.base.BaseAppFragment
import com.talrivel.zhongkaopai.mvp.model.bean.ConfigBean
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfoContent
import com.talrivel.zhongkaopai.mvp.model.bean.RecordingResultBean
import com.talrivel.zhongkaopai.utils.DisplayUtil
import com.talrivel.zhongkaopai.utils.MediaPlayerUtil
import com.talrivel.zhongkaopai.widget.CircleProgressView
import com.talrivel.zhongkaopai.widget.NoScrollViewPager
import java.io.File

/**
 * Hosts the pager and owns the single SDK session. oralEvalSDK being non-null means a session is
 * running, and only startOrStop sets it.
 */
class HearPlayActivity : BaseAppActivity(), ViewPager.OnPageChangeListener, IOralEvalSDK.ICallback {

    /**
     * Assigned in initView; startOrStop reads pager.currentItem to choose the page that receives
     * callbacks, so it must not run before initView.
     */
    lateinit var pager: NoScrollViewPager
    /**
     * The item objects are shared by reference with every page and the summary, so a score written
     * by one page or reset by the back card is seen by all of them.
     */
    var list: List<HearInfoContent.EnglishTextBookContentListDTO> = ArrayList()
    /**
     * One HearPlayFragment per item in list order, then the summary page at the last index, so the
     * size is always list.size + 1; for example 3 items give 4 pages.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    //离线语音
    private var oralEvalSDK: IOralEvalSDK? = null
    /**
     * Set when a session starts and kept after it stops; it is null when the current page is the
     * summary, and then callbacks are dropped.
     */
    private var recordingFragment: HearPlayFragment? = null
    /**
     * Read field by field by setConfig on every session start.
     */
    private val configBean = ConfigBean()

    // 离线包数据文件夹路径
    val filePath = File(Environment.getExternalStorageDirectory().absolutePath + "/zkp/audio")

    override fun layoutId(): Int {
        return R.layout.activity_hear_play
    }

    /**
     * Reads the item list, wires the back and next cards, builds the pages and adapter, sets the
     * page-1 indicator, then initialises the SDK.
     */
    override fun initView() {
        pager = findViewById(R.id.viewPager)
        val bundle = intent?.extras
        // The list comes from the extras key "list"; a missing bundle or key makes this cast fail,
        // since the target type is non-null.
        list =
            bundle?.getSerializable("list") as MutableList<HearInfoContent.EnglishTextBookContentListDTO>
        findViewById<ImageButton>(R.id.imageButton_back).setOnClickListener { finish() }
        findViewById<CardView>(R.id.cardView_1).setOnClickListener {
            // The back card's label is set by onPageSelected; on the last page it reads as the
            // retry label and resets everything, otherwise it steps back one page.
            if (findViewById<TextView>(R.id.textViewLastStep).text == "重新练习") {
                // Each item goes back to the unscored marker with no recording; each page shows
                // this on its next initData, which runs in onResume when the page becomes current.
                list.forEach {
                    it.averageScore = "未评分"
                    it.pronunciationScore = "未评分"
                    it.fluencyScore = "未评分"
                    it.integrityScore = "未评分"
                    it.recordingUrl = null
                }
                // Returns to the first item after the reset so practice starts over.
                findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(0, true)
            } else {
                findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(
                    findViewById<NoScrollViewPager>(
                        R.id.viewPager
                    ).currentItem - 1, true
                )
            }
        }
        findViewById<CardView>(R.id.cardView_2).setOnClickListener {
            // On the last page onPageSelected switches this label to the finish text, so the next
            // card closes the activity instead of advancing.
            if (findViewById<TextView>(R.id.textViewNextStep).text == "完成") {
                finish()
            } else {
                findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(
                    findViewById<NoScrollViewPager>(
                        R.id.viewPager
                    ).currentItem + 1, true
                )
            }
        }

        // Pages are built up front and keep these exact instances, because the adapter returns
        // them instead of creating new ones.
        list.forEach {
            val fragment = HearPlayFragment(it)
            fragments.add(fragment)
        }
        fragments.add(HearListFragment(list))
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter =
            object : FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }
            }
        findViewById<NoScrollViewPager>(R.id.viewPager).addOnPageChangeListener(this)

        // Sets the same state onPageSelected would give page 1, since that callback is not fired
        // for the initial page: back hidden, counter 1/N, progress 1 of N.
        findViewById<CardView>(R.id.cardView_1).visibility = View.GONE
        findViewById<TextView>(R.id.textView).text = "1/${fragments.size}"
        findViewById<ProgressBar>(R.id.progressBar).max = fragments.size
        findViewById<ProgressBar>(R.id.progressBar).progress = 1

        // Init may fail before storage permission is granted; onRequestPermissionsResult calls it
        // again after a grant.
        initIOralEvalSDK()
    }

    override fun start() {

    }

    override fun initData() {

    }

    override fun setStatusBar() {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * position is 0-based and i is 1-based. Labels and back-card visibility are reset first and
     * then adjusted; with 4 pages, position 3 gives i = 4, the last page, which gets the retry and
     * finish labels.
     */
    override fun onPageSelected(position: Int) {
        val i = position + 1
        findViewById<ProgressBar>(R.id.progressBar).progress = i
        findViewById<TextView>(R.id.textView).text = "$i/${fragments.size}"
        findViewById<TextView>(R.id.textViewLastStep).text = "上一题"
        findViewById<TextView>(R.id.textViewNextStep).text = "下一题"
        findViewById<CardView>(R.id.cardView_1).visibility = View.VISIBLE
        // Checked before the last-page case, so with a single page the back card is hidden and the
        // labels keep their normal text.
        if (i == 1) {
            findViewById<CardView>(R.id.cardView_1).visibility = View.GONE
        } else if (i == fragments.size) {
            findViewById<TextView>(R.id.textViewLastStep).text = "重新练习"
            findViewById<TextView>(R.id.textViewNextStep).text = "完成"
            // The last page is the summary, which is told to rebind so its rows show the scores
            // the item pages have written since it was built.
            val fragment = fragments[findViewById<NoScrollViewPager>(R.id.viewPager).currentItem]
            if (fragment is HearListFragment) {
                fragment.notifyChanged()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // No super: the pages take their data in their constructors and are rebuilt in onCreate.
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any running session is cancelled and the reference dropped; the next startOrStop on a
        // new instance starts a fresh session.
        oralEvalSDK?.cancel()
        oralEvalSDK = null
    }

    //region 离线评测回调
    override fun onStart(sdk: IOralEvalSDK?, end: Int) {
        // Callbacks are routed to the page that started the session. If that page has no view,
        // the event is dropped. View work is posted to the UI thread.
        runOnUiThread {
            val fragment = recordingFragment
            if (fragment != null && fragment.view != null) {
                fragment.onRecordingStart()
            }
        }
    }

    /**
     * An error ends the session: the reference is cleared so the next startOrStop starts a new
     * one, and the recording page goes back to its idle button.
     */
    override fun onError(
        sdk: IOralEvalSDK?,
        sdkError: SDKError?,
        offlineError: IOralEvalSDK.OfflineSDKError?
    ) {
        runOnUiThread {
            // Cleared on the UI thread, where startOrStop also runs, so a tap never sees a
            // half-finished change.
            oralEvalSDK = null
            Toast.makeText(this, "录制失败，请联系管理员", Toast.LENGTH_SHORT).show()
            val fragment = recordingFragment
            if (fragment != null && fragment.view != null) {
                fragment.onRecordingStop()
            }
        }
    }

    /**
     * Opus data is not used.
     */
    override fun onOpusData(sdk: IOralEvalSDK?, data: ByteArray?, begin: Int, end: Int) {
    }

    override fun onStop(
        sdk: IOralEvalSDK?,
        resultJson: String?,
        isFinish: Boolean,
        audioSavePath: String?,
        endBy: IOralEvalSDK.EndReason?
    ) {
        // The result JSON is parsed on the callback thread before posting; with a null string Gson
        // returns null, which onRecordingResult ignores.
        val bean = Gson().fromJson(resultJson, RecordingResultBean::class.java)
        runOnUiThread {
            oralEvalSDK = null
            val fragment = recordingFragment
            if (fragment != null && fragment.view != null) {
                // Stop runs first so the button is idle again, then the result rewrites the item's
                // scores and redraws the page.
                fragment.onRecordingStop()
                fragment.onRecordingResult(bean, audioSavePath)
            }
        }
    }

    override fun onStartOralEval() {
    }

    /**
     * Volume events only reach the page, whose handler is empty.
     */
    override fun onVolume(sdk: IOralEvalSDK?, volume: Int) {
        runOnUiThread {
            val fragment = recordingFragment
            if (fragment != null && fragment.view != null) {
                fragment.onRecordingVolume()
            }
        }
    }

    /**
     * Unlike the other callbacks this one is not posted to the UI thread and does not check the
     * page's view; the page's handler is empty.
     */
    override fun onAudioData(sdk: IOralEvalSDK?, data: ByteArray?, begin: Int, end: Int) {
        val fragment = recordingFragment
        if (fragment != null) {
            fragment.onRecordingAudioData(data, begin, end)
        }
    }

    /**
     * Async results are only logged.
     */
    override fun onAsyncResult(p0: IOralEvalSDK?, result: String?) {
        Log.e("onAudioData", result)
    }

    /**
     * A cancel only clears the reference so a new session can start; the page's button is left
     * unchanged.
     */
    override fun onCancel() {
        runOnUiThread {
            oralEvalSDK = null
        }
    }

    //endregion

    //region 获取权限
    private fun initIOralEvalSDK() {
        // 初始化离线SDK
        // 第二个参数是离线包数据文件夹路径
        val init: IOralEvalSDK.OfflineSDKError =
            OralEvalSDKFactory.initOfflineSDK(this, filePath.absolutePath)
        if (init != IOralEvalSDK.OfflineSDKError.NOERROR) {
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called by a page before it flips its record button, so the button changes only when
     * startOrStop will pass the same checks. Permission is checked first, so a missing permission
     * starts the system request even for an empty sentence.
     */
    fun isPermission(sentence: String?): Boolean {
        if (!isPermission()) {
            // 没有获取到存储权限
            Toast.makeText(this, "没有权限录制", Toast.LENGTH_SHORT).show()
            return false
        }
        return if (sentence.isNullOrEmpty()) {
            Toast.makeText(this, "语句不能为空", Toast.LENGTH_SHORT).show()
            false
        } else if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            // sd卡不可用
            Toast.makeText(this, "没有找到可用的内存卡", Toast.LENGTH_SHORT).show()
            false
        } else true
    }

    /**
     * Works as a toggle: with no session it builds a config, records the current page and starts
     * one; with a session running it stops it, and the result then arrives through onStop. The
     * checks come first, and each one shows its own toast and returns.
     */
    fun startOrStop(sentence: String?) {
        if (sentence.isNullOrEmpty()) {
            Toast.makeText(this, "语句不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            // sd卡不可用
            Toast.makeText(this, "没有找到可用的内存卡", Toast.LENGTH_SHORT).show()
            return
        }
        if (!isPermission()) {
            // 没有获取到存储权限
            Toast.makeText(this, "没有权限录制", Toast.LENGTH_SHORT).show()
            return
        }
        // The folder is recreated in case it was removed after init.
        if (filePath.exists().not()) filePath.mkdirs()

        if (oralEvalSDK == null) {

            // Config设置
            val config = OralEvalSDKFactory.StartConfig(sentence)
            setConfig(config)
            // Captured before start so every callback of this session goes to the page that
            // started it, even if the user moves to another page. The safe cast gives null on the
            // summary page.
            recordingFragment = fragments[pager.currentItem] as? HearPlayFragment
            oralEvalSDK = OralEvalSDKFactory.start(this, config, this)
        } else if (oralEvalSDK != null) {
            // stop does not clear the reference; onStop or onError does that later, so a second
            // tap in between calls stop again.
            oralEvalSDK!!.stop()
        }
    }

    /**
     * Returns false at the first permission not granted, after asking for the whole set. Request
     * code 0 matches the check in onRequestPermissionsResult.
     */
    private fun isPermission(): Boolean {
        for (s in StudyPhoneticSymbolActivity.PERMISSIONS_STORAGE) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    s
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    StudyPhoneticSymbolActivity.PERMISSIONS_STORAGE,
                    0
                )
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
        // An empty grantResults leaves isGrant true, so a cancelled request still re-runs SDK
        // init. A denial triggers the same request again only while the system still allows asking.
        if (requestCode == 0) {
            var isGrant = true
            for (grant in grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false
                    break
                }
            }
            if (isGrant) {
                Log.i("PERMISSION", "onRequestPermissionsResult$isGrant")
                initIOralEvalSDK()
            } else if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
                ActivityCompat.requestPermissions(
                    this,
                    StudyPhoneticSymbolActivity.PERMISSIONS_STORAGE,
                    0
                )
            }
        }
    }
    //endregion

    //region SDK基础功能设置
    private fun setConfig(config: OralEvalSDKFactory.StartConfig) {
        // 评测语句
        val oralText = configBean.oralText
        if (!TextUtils.isEmpty(oralText)) config.setOralText(oralText)

        /**在线：普通话评测 (OralEvalEnum.OnlineCH)  、英文评测 (OralEvalEnum.OnlineUS)*/
        if (configBean.isCN) config.setOralEvalMode(OralEvalEnum.OnlineCH) else config.setOralEvalMode(
            OralEvalEnum.OnlineUS
        )

        // VAD录音截切
        config.setVadEnable(configBean.isVadEnable)
        config.setVadAfterMs(configBean.vadAfterMs)
        config.setVadBeforeMs(configBean.vadBeforeMs)

        // 评分设置
        config.setScoreAdjuest(configBean._scoreAdjuest)
        config.setServiceType(configBean.serviceType)
        config.setMp3Audio(configBean.isMp3Audio)

        /**初始化在线识别实例参数：VAD、mp3、网络接口*/
        config.setUid(configBean.uid) // 登录帐号
        config.setOnline_ip(configBean.online_ip) // 设置IP
        config.setSecret(configBean.secret) // 设置秘钥
        config.setSocket_timeout(configBean.socket_timeout)

        // 设置异步评测
        config.setAsyncRecognize(configBean.isSetAsyncRecognize)
        config.setBufferLog(configBean.isBufferLog)
        // Retry is turned off for every session, whatever the bean holds.
        config.setReTry(false)
        config.setAppKey("YOUR_APP_KEY")
    }
    //endregion

    interface OnRecordingListener {
        fun onRecordingStart()
        fun onRecordingStop()
        fun onRecordingResult(bean: RecordingResultBean?, url: String?)
        fun onRecordingVolume()
        fun onRecordingAudioData(data: ByteArray?, begin: Int, end: Int)
    }

    /**
     * Practice page for one item. It holds the shared item object, draws its text and scores from
     * it, and writes SDK results back into it. The record button's tag, "play" for idle and
     * "pause" for recording, is the state its click handler reads.
     */
    class HearPlayFragment(val bean: HearInfoContent.EnglishTextBookContentListDTO) :
        BaseAppFragment(), OnRecordingListener {
        override fun getLayoutId(): Int {
            return R.layout.fragment_hear_play
        }

        override fun lazyLoad() {

        }

        /**
         * The page starts idle: the recording overlay linearLayout_1 is hidden and the control row
         * linearLayout_2 is shown, matching the "play" tag set below.
         */
        override fun initView() {
            requireView().findViewById<TextView>(R.id.textViewExplain).setOnClickListener {
                TagDialog().show(childFragmentManager, "TagDialog")
            }
            requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.VISIBLE
            context?.let {
                Glide.with(it).asGif().load(R.mipmap.recording)
                    .into(requireView().findViewById<ImageView>(R.id.imageView))
            }
            requireView().findViewById<ImageView>(R.id.imageView_2).tag = "play"
            // The cast ties this page to HearPlayActivity; hosting it in another activity fails
            // here.
            val activity = activity as HearPlayActivity
            requireView().findViewById<ImageView>(R.id.imageView_1).setOnClickListener(
                PlayReferenceAudioClickListener(this))
            // Any playback is stopped and two progress circles are cleared first. After that, if
            // the checks pass, the button is flipped right away and the session is toggled;
            // onRecordingStart and onRecordingStop later set the same state from the SDK.
            requireView().findViewById<ImageView>(R.id.imageView_2).setOnClickListener {
                MediaPlayerUtil.getInstance().stop()

                requireView().findViewById<CircleProgressView>(R.id.circleProgressView4)
                    .setProgress(0f)
                requireView().findViewById<CircleProgressView>(R.id.circleProgressView4)
                    .postInvalidate()

                requireView().findViewById<CircleProgressView>(R.id.circleProgressView6)
                    .setProgress(0f)
                requireView().findViewById<CircleProgressView>(R.id.circleProgressView6)
                    .postInvalidate()

                if (activity.isPermission(bean.content)){
                    if (requireView().findViewById<ImageView>(R.id.imageView_2).tag == "play") {
                        requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.imageView_2).tag = "pause"
                        requireView().findViewById<ImageView>(R.id.imageView_2)
                            .setImageResource(R.mipmap.ic_phonetic_symbol_record_pause)
                    } else {
                        requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.INVISIBLE
                        requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.imageView_2).tag = "play"
                        requireView().findViewById<ImageView>(R.id.imageView_2)
                            .setImageResource(R.mipmap.ic_phonetic_symbol_record_play)
                    }
                    activity.startOrStop(bean.content)
                }
            }
            // Tapping the overlay toggles the session, which stops it while recording, and returns
            // to the idle view without waiting for onStop.
            requireView().findViewById<FrameLayout>(R.id.linearLayout_1)
                .setOnClickListener {
                    activity.startOrStop(bean.content)
                    requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.INVISIBLE
                    requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.VISIBLE
                }

            requireView().findViewById<ImageView>(R.id.imageView_3).setOnClickListener(
                PlayOwnRecordingClickListener(this))
            requireView().findViewById<TextView>(R.id.textView_3).setOnClickListener(
                IgnoreClickListener.INSTANCE)

            // Score circles share a light background and a 5 dp stroke; their colour and progress
            // come later from the scores in initData.
            requireView().findViewById<CircleProgressView>(R.id.circleProgressView1)
                .setColorBackground("#f3f3f3")
            requireView().findViewById<CircleProgressView>(R.id.circleProgressView2)
                .setColorBackground("#f3f3f3")
            requireView().findViewById<CircleProgressView>(R.id.circleProgressView3)
                .setColorBackground("#f3f3f3")
            requireView().findViewById<CircleProgressView>(R.id.circleProgressView1)
                .setStrokeWidth(DisplayUtil.dip2px(MyApplication.context, 5f))
            requireView().findViewById<CircleProgressView>(R.id.circleProgressView2)
                .setStrokeWidth(DisplayUtil.dip2px(MyApplication.context, 5f))
            requireView().findViewById<CircleProgressView>(R.id.circleProgressView3)
                .setStrokeWidth(DisplayUtil.dip2px(MyApplication.context, 5f))
            initData()
        }

        /**
         * Redraws the whole page from the item. It runs from initView, onResume and
         * onRecordingResult, so it must be safe to repeat. Scores use three bands: below 60 uses
         * #F44337, below 80 #2196F3, anything else #59C75D; for example 75 falls in the middle
         * band.
         */
        private fun initData() {
            requireView().findViewById<TextView>(R.id.textView_1).text = bean.content
            requireView().findViewById<TextView>(R.id.textView_2).text = bean.chineseContent
            bean.averageScore?.let {
                if (it != "未评分") {
                    // The average is parsed with toInt, while the other three use toFloat.
                    // onRecordingResult stores integer text, so both work; any other text except
                    // the unscored marker throws NumberFormatException.
                    it.toInt().let { score ->
                        if (score < 60) {
                            requireView().findViewById<TextView>(R.id.textView_3)
                                .setBackgroundResource(R.drawable.shape_f44337_30)
                            requireView().findViewById<TextView>(R.id.textView_3).setTextColor(
                                Color.parseColor("#F44337"))
                        } else if (score < 80) {
                            requireView().findViewById<TextView>(R.id.textView_3)
                                .setBackgroundResource(R.drawable.shape_2196f3_30)
                            requireView().findViewById<TextView>(R.id.textView_3).setTextColor(
                                Color.parseColor("#2196F3"))
                        } else {
                            requireView().findViewById<TextView>(R.id.textView_3)
                                .setBackgroundResource(R.drawable.shape_59c75d_30)
                            requireView().findViewById<TextView>(R.id.textView_3).setTextColor(
                                Color.parseColor("#59C75D"))
                        }
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.textView_3).text =
                bean.averageScore + "分"

            requireView().findViewById<TextView>(R.id.textView_4).text =
                bean.pronunciationScore
            requireView().findViewById<TextView>(R.id.textView_5).text =
                bean.fluencyScore
            requireView().findViewById<TextView>(R.id.textView_6).text =
                bean.integrityScore
            bean.pronunciationScore?.let {
                if (it != "未评分") {
                    it.toFloat().let { i ->
                        if (i < 60) {
                            requireView().findViewById<TextView>(R.id.textView_4)
                                .setTextColor(Color.parseColor("#F44337"))
                            requireView().findViewById<CircleProgressView>(R.id.circleProgressView1)
                                .setColor("#F44337")
                        } else if (i < 80) {
                            requireView().findViewById<TextView>(R.id.textView_4)
                                .setTextColor(Color.parseColor("#2196F3"))
                            requireView().findViewById<CircleProgressView>(R.id.circleProgressView1)
                                .setColor("#2196F3")
                        } else {
                            requireView().findViewById<TextView>(R.id.textView_4)
                                .setTextColor(Color.parseColor("#59C75D"))
                            requireView().findViewById<CircleProgressView>(R.id.circleProgressView1)
                                .setColor("#59C75D")
                        }
                        // The circle's progress is the raw score, for example 72f for a score of
                        // "72", and then it animates.
                        requireView().findViewById<CircleProgressView>(R.id.circleProgressView1)
                            .setProgress(i)
                        requireView().findViewById<CircleProgressView>(R.id.circleProgressView1)
                            .startAnimator()
                    }
                }
            }
            bean.fluencyScore?.let {
                if (it != "未评分") {
                    it.toFloat().let { i ->
                        if (i < 60) {
                            requireView().findViewById<TextView>(R.id.textView_5)
                                .setTextColor(Color.parseColor("#F44337"))
                            requireView().findViewById<CircleProgressView>(R.id.circleProgressView2)
                                .setColor("#F44337")
                        } else if (i < 80) {
                            requireView().findViewById<TextView>(R.id.textView_5)
                                .setTextColor(Color.parseColor("#2196F3"))
                            requireView().findViewById<CircleProgressView>(R.id.circleProgressView2)
                                .setColor("#2196F3")
                        } else {
                            requireView().findViewById<TextView>(R.id.textView_5)
                                .setTextColor(Color.parseColor("#59C75D"))
                            requireView().findViewById<CircleProgressView>(R.id.circleProgressView2)
                                .setColor("#59C75D")
                        }
                        requireView().findViewById<CircleProgressView>(R.id.circleProgressView2)
                            .setProgress(i)
                        requireView().findViewById<CircleProgressView>(R.id.circleProgressView2)
                            .startAnimator()
                    }
                }
            }
            bean.integrityScore?.let {
                if (it != "未评分") {
                    it.toFloat().let { i ->
                        if (i < 60) {
                            requireView().findViewById<TextView>(R.id.textView_6)
                                .setTextColor(Color.parseColor("#F44337"))
                            requireView().findViewById<CircleProgressView>(R.id.circleProgressView3)
                                .setColor("#F44337")
                        } else if (i < 80) {
                            requireView().findViewById<TextView>(R.id.textView_6)
                                .setTextColor(Color.parseColor("#2196F3"))
                            requireView().findViewById<CircleProgressView>(R.id.circleProgressView3)
                                .setColor("#2196F3")
                        } else {
                            requireView().findViewById<TextView>(R.id.textView_6)
                                .setTextColor(Color.parseColor("#59C75D"))
                            requireView().findViewById<CircleProgressView>(R.id.circleProgressView3)
                                .setColor("#59C75D")
                        }
                        requireView().findViewById<CircleProgressView>(R.id.circleProgressView3)
                            .setProgress(i)
                        requireView().findViewById<CircleProgressView>(R.id.circleProgressView3)
                            .startAnimator()
                    }
                }
            }

            // Defaults to the scored layout; the last block switches back to the plain sentence
            // when the item is unscored.
            requireView().findViewById<TextView>(R.id.textView_3).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.linearLayout).visibility = View.VISIBLE
            requireView().findViewById<FlowLayout>(R.id.flowLayout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textView_1).visibility = View.GONE

            // Cleared first so repeated initData calls do not add the word chips twice.
            requireView().findViewById<FlowLayout>(R.id.flowLayout).removeAllViews()
            bean.words?.forEach {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_hear_5,
                    requireView().findViewById(R.id.flowLayout),
                    false
                )
                val textView_1: TextView = view.findViewById(R.id.textView_1)
                val textView_2: TextView = view.findViewById(R.id.textView_2)
                textView_1.visibility = View.VISIBLE
                // Words of type 7 get no score bubble; INVISIBLE keeps its space so the chips stay
                // aligned.
                if (it.type == 7) {
                    textView_1.visibility = View.INVISIBLE
                    textView_1.background = null
                } else {
                    val score = it.score
                    if (score != null) {
                        // Word scores use their own bands: up to 6, up to 8, and above; for
                        // example 7 gets #2196F3. A null score leaves the default colours and no
                        // bubble tint.
                        if (score <= 6) {
                            textView_2.setTextColor(Color.parseColor("#F44337"))
                            textView_1.setTextColor(Color.parseColor("#F44337"))
                            val drawable = resources.getDrawable(R.drawable.ic_bx_message_alt)
                            val color: ColorFilter = LightingColorFilter(Color.parseColor("#F44337"),Color.parseColor("#F44337"))
                            drawable.colorFilter = color
                            textView_1.background = drawable
                        } else if (score <= 8) {
                            textView_2.setTextColor(Color.parseColor("#2196F3"))
                            textView_1.setTextColor(Color.parseColor("#2196F3"))
                            val drawable = resources.getDrawable(R.drawable.ic_bx_message_alt)
                            val color: ColorFilter = LightingColorFilter(Color.parseColor("#2196F3"),Color.parseColor("#2196F3"))
                            drawable.colorFilter = color
                            textView_1.background = drawable
                        } else {
                            textView_2.setTextColor(Color.parseColor("#59C75D"))
                            textView_1.setTextColor(Color.parseColor("#59C75D"))
                            val drawable = resources.getDrawable(R.drawable.ic_bx_message_alt)
                            val color: ColorFilter = LightingColorFilter(Color.parseColor("#59C75D"),Color.parseColor("#59C75D"))
                            drawable.colorFilter = color
                            textView_1.background = drawable
                        }
                    }
                }
                // The score is cut to a whole number, for example 8.6 shows as "8"; a null score
                // shows as empty text.
                textView_1.text = it.score?.toInt()?.toString() ?: ""
                textView_2.text = it.text
                requireView().findViewById<FlowLayout>(R.id.flowLayout).addView(view)
            }
            // An unscored item shows only the sentence and hides the score badge, the score row
            // and the word chips.
            bean.averageScore?.let {
                if (it == "未评分") {
                    requireView().findViewById<TextView>(R.id.textView_1).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.textView_3).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.linearLayout).visibility = View.GONE
                    requireView().findViewById<FlowLayout>(R.id.flowLayout).visibility = View.GONE
                }
            }
        }

        /**
         * Puts the page into the same recording state as the optimistic flip in the record
         * button's click handler.
         */
        override fun onRecordingStart() {
            requireView().findViewById<ImageView>(R.id.imageView_2)
                .setImageResource(R.mipmap.ic_phonetic_symbol_record_pause)
            requireView().findViewById<ImageView>(R.id.imageView_2).tag = "pause"
            requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.INVISIBLE
        }

        /**
         * Back to idle: the play icon, the "play" tag and the control row shown.
         */
        override fun onRecordingStop() {
            requireView().findViewById<ImageView>(R.id.imageView_2)
                .setImageResource(R.mipmap.ic_phonetic_symbol_record_play)
            requireView().findViewById<ImageView>(R.id.imageView_2).tag = "play"
            requireView().findViewById<FrameLayout>(R.id.linearLayout_1).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.linearLayout_2).visibility = View.VISIBLE
        }

        /**
         * Only the first line of the result is used. Each score is stored as integer text, or the
         * unscored marker when missing, which matches the toInt/toFloat parsing in initData. A
         * null bean changes nothing.
         */
        override fun onRecordingResult(bean: RecordingResultBean?, url: String?) {
            if (bean != null) {
                this.bean.averageScore = bean.score?.toInt()?.toString() ?: "未评分"
                this.bean.pronunciationScore = bean.lines?.getOrNull(0)?.pronunciation?.toInt()?.toString() ?: "未评分"
                this.bean.fluencyScore = bean.lines?.getOrNull(0)?.fluency?.toInt()?.toString() ?: "未评分"
                this.bean.integrityScore = bean.lines?.getOrNull(0)?.integrity?.toInt()?.toString() ?: "未评分"
                // Words come from the first line too; a result with no lines leaves words null, so
                // initData adds no chips.
                this.bean.words = bean.lines?.getOrNull(0)?.words as MutableList<RecordingResultBean.WordsDTO>?
                this.bean.recordingUrl = url
                initData()
            }
        }

        /**
         * Runs each time this page becomes current, so a reset from the back card or a result that
         * came in while the page was away is drawn. The view check skips it before the view
         * exists.
         */
        override fun onResume() {
            super.onResume()
            if (view != null) initData()
        }

        override fun onRecordingVolume() {

        }

        override fun onRecordingAudioData(data: ByteArray?, begin: Int, end: Int) {

        }
    }

    /**
     * Summary page listing every item with its average score. It keeps the same list reference, so
     * it only needs a rebind, done by notifyChanged, to show new scores.
     */
    class HearListFragment(val list: List<HearInfoContent.EnglishTextBookContentListDTO>) :
        BaseAppFragment() {
        private val adapter = Adapter()
        override fun getLayoutId(): Int {
            return R.layout.layout_recycler_view
        }

        override fun lazyLoad() {

        }

        override fun initView() {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                SummaryRowDivider())
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        }

        inner class Adapter : RecyclerView.Adapter<Holder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
                return Holder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_hear_4,
                        parent,
                        false
                    )
                )
            }

            override fun getItemCount(): Int {
                return list.size
            }

            /**
             * The unscored marker is shown as it is; any other score gets the 分 suffix, so "85"
             * shows as "85分".
             */
            override fun onBindViewHolder(holder: Holder, position: Int) {
                holder.textView_1.text = list[position].content
                holder.textView_2.text = list[position].averageScore
                if (list[position].averageScore != "未评分") {
                    holder.textView_2.text = list[position].averageScore + "分"
                }
                holder.itemView.setOnClickListener(
                    SummaryRowClickListener(this,position))
            }
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textView_1: TextView = itemView.findViewById(R.id.textView_1)
            val textView_2: TextView = itemView.findViewById(R.id.textView_2)
        }

        /**
         * Called by the activity when this page is selected, which rebinds every row from the
         * shared items.
         */
        fun notifyChanged() {
            adapter.notifyDataSetChanged()
        }
    }


}
