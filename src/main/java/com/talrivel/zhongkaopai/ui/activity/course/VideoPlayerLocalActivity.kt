/*
 * Runs a full-screen course video screen that plays either a local file named in the launch intent
 * or an authorized online course video, with side tabs for the chapter list, notes with an
 * embedded practice web page, and downloads. Intent extras and server responses are written into
 * the shared PlayParameter fields, and PLAY_PARAM_VID and PLAY_PARAM_TYPE then decide which auth
 * response, menu action or click is acted on. Online playback runs from a list tap through
 * changePlayVidSource, a presenter auth request and setCoursePlayAuth to setPlaySource. Downloads
 * get a VidAuth per video and are handed to AliyunDownloadManager, which exists only after
 * copyAssets reports success. Screen casting through LelinkSourceSDK makes the player controls
 * drive a remote device, and REPORT_ONLINE messages on playerHandler are started and stopped as
 * play state changes.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.aliyun.playercore.constants.PlayParameter
import com.aliyun.playercore.utils.Common
import com.aliyun.playercore.utils.FixedToastUtils
import com.aliyun.playercore.utils.ScreenUtils
import com.aliyun.playercore.utils.database.DatabaseManager
import com.aliyun.playercore.utils.database.LoadDbDatasListener
import com.aliyun.playercore.utils.download.AliyunDownloadManager
import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.aliyun.playercore.view.choice.AlivcShowMoreDialog
import com.aliyun.playercore.view.control.ControlView
import com.aliyun.playercore.view.download.AddDownloadView
import com.aliyun.playercore.view.download.AlivcDownloadMediaInfo
import com.aliyun.playercore.view.download.DownloadChoiceDialog
import com.aliyun.playercore.view.download.DownloadDataProvider
import com.aliyun.playercore.view.download.DownloadView
import com.aliyun.playercore.view.gesturedialog.BrightnessDialog
import com.aliyun.playercore.view.more.AliyunShowMoreValue
import com.aliyun.playercore.view.more.ShowMoreView
import com.aliyun.playercore.view.more.SpeedValue
import com.aliyun.playercore.view.tipsview.ErrorInfo
import com.aliyun.playercore.widget.AliyunScreenMode
import com.aliyun.playercore.widget.AliyunVodPlayerView
import com.gyf.immersionbar.ImmersionBar
import com.hpplay.sdk.source.api.ILelinkPlayerListener
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.just.agentweb.AgentWeb
import com.talrivel.librarys.base.BaseActivity
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.onClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.utils.SPUtils
import com.talrivel.librarys.view.recyclerview.adapter.OnItemViewClickListener
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.mvp.contract.VideoPlayerContract
import com.talrivel.zhongkaopai.mvp.model.OnlineModel
import com.talrivel.zhongkaopai.mvp.model.VideoPlayerModel
import com.talrivel.zhongkaopai.mvp.model.bean.CourseNoteListBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayAuthBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayerInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.presenter.PlayAuthPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.activity.mine.download.DownloadDataManager
import com.talrivel.zhongkaopai.ui.adapter.CourseNoteAdapter
import com.talrivel.zhongkaopai.ui.adapter.CoursePlayListAdapter
import com.talrivel.zhongkaopai.ui.adapter.DownloadListAdapter
import com.talrivel.zhongkaopai.videoutils.MyDownloadInfoLocalListener
import com.talrivel.zhongkaopai.videoutils.PlayerLocalHandler
import com.talrivel.zhongkaopai.widget.ActionSheetDialog

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_video_player.*

import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 描述:点播练习播放界面
 */
class VideoPlayerLocalActivity : BaseActivity(), VideoPlayerContract.View {
    /**
     * Holds the Common helper returned by copyAssetsToSD; its success callback builds the download
     * manager, and onDestroy calls its onDestroy and clears it.
     */
    private var commenUtils: Common? = null
    private var courseDownloadAdapter: DownloadListAdapter? = null
    private var courseNoteAdapter: CourseNoteAdapter? = null
    private var coursePlayListAdapter: CoursePlayListAdapter? = null
    /**
     * Row whose collect icon was tapped last; setMessage flips that row's collection mark once the
     * server answers with code "0000" while the list tab is current.
     */
    private var currentCollectionPostion: Int = 0
    /**
     * Index into coursePlayList of the selected course, read by the note, collection, download,
     * cast and view-last code.
     */
    private var currentCoursePosition: Int = 0
    /**
     * Copy of the infos given to onDownloadPrepared; showAddDownloadView builds its dialog only
     * when the first entry's vid equals preparedVid.
     */
    private var currentPreparedMediaInfo: MutableList<AliyunDownloadMediaInfo>? = null
    var dialogDownloadView: DownloadView? = null
    var downloadDataProvider: DownloadDataProvider? = null
    /**
     * The choice dialog built in showAddDownloadView; hideDownloadDialog dismisses it when the
     * player's screen mode changes.
     */
    internal var downloadDialog: Dialog? = null
    /**
     * Stays null until copyAssets reports success, so addNewInfo returns early and the ?. calls on
     * it do nothing before then or after a failed copy.
     */
    internal var downloadManager: AliyunDownloadManager? = null
    /**
     * Time of the last accepted tap on the download entry of the more dialog, used for a 1000 ms
     * throttle.
     */
    private var downloadOldTime: Long = 0
    var downloadView: DownloadView? = null

    internal var isPlayMirror: Boolean = false
    private var inRequest: Boolean = false
    /**
     * Read from the extras; when true, start plays the given file and setCoursePlayAuth ignores
     * auth results. A tap on a list row sets it back to false.
     */
    private var isLocal: Boolean = false
    internal var isPause: Boolean = false
    /**
     * True from setScreenCast until the quit button is pressed; while set, volume keys go to the
     * cast device and list taps only fetch a new cast URL.
     */
    private var isScreenCast: Boolean = false
    private var mAgentWeb: AgentWeb? = null
    internal var mAliyunVodPlayerView: AliyunVodPlayerView? = null
    private var mCurrentDownloadScreenMode: AliyunScreenMode? = null
    /**
     * Set in onStop and cleared in onResume; changePlayVidSource turns autoplay off for a source
     * switched while the screen is hidden.
     */
    var mIsInBackground: Boolean = false
    private var mIsTimeExpired = false
    /**
     * Resume position in milliseconds: lastView seconds times 1000 on a source switch, the live
     * position saved in onStop, sought in setPlaySource, and set to 0 after completion unless
     * mType is "record".
     */
    var mVideoPosition: Int = 0
    /**
     * Time of the last accepted tap on the player's more button, used for a 1000 ms throttle.
     */
    private var oldTime: Long = 0
    /**
     * Created in initView after the player listeners are registered; those listeners use ?. on it,
     * so callbacks that arrive earlier post no REPORT_ONLINE message.
     */
    var playerHandler: PlayerLocalHandler? = null
    /**
     * Count of rows selected when the download button was last tapped.
     */
    private var selectListSize: Int = 0

    private var showAddDownloadView: Boolean = false
    private var showMoreDialog: AlivcShowMoreDialog? = null
    /**
     * Tracks the play button as reported by the player view: cleared on state 3, set on states 2
     * or 4.
     */
    var isPalying = true
    var interval: Long = 60

    private var coursePlayList = arrayListOf<CoursePlayerInfoBean.CourseInfo>()
    private var courseNoteList = arrayListOf<CourseNoteListBean.CourseNoteInfo>()
    /**
     * Download infos of this chapter, filled from the database in downloadViewSetting and by
     * addNewInfo; setDownloadBtn compares their vids with the current video code to disable the
     * download button.
     */
    var localDownloadList: ConcurrentLinkedQueue<AliyunDownloadMediaInfo> = ConcurrentLinkedQueue()
    private val format = SimpleDateFormat("HH:mm:ss.SS")
    /**
     * One of the TAB_ constants, set by the three tab methods; setMessage uses it to choose what a
     * successful call refreshes.
     */
    private var currentTab: Int = TAB_VIDEO_LIST
    /**
     * UnConnectInternet after a network loss and Normal after reconnection; onNext refuses to
     * advance while it is UnConnectInternet.
     */
    private var currentError = ErrorInfo.Normal
    /**
     * Only the downloads added through addNewInfo in this activity; the network callbacks check
     * its size and count its stopped entries.
     */
    private var aliyunDownloadMediaInfoList = arrayListOf<AliyunDownloadMediaInfo>()
    /**
     * Last screen mode seen by the orientation listener, shared by hideDownloadDialog and
     * hideShowMoreDialog.
     */
    private var currentScreenMode: AliyunScreenMode = AliyunScreenMode.Small
    /**
     * Chapter id from the extras, sent with every auth, view-last and course info request and used
     * to filter downloads.
     */
    var mChapterId: String = ""
    var mCourseId: String = ""
    private var mChapterName: String = ""
    private var mCoverUrl: String = ""
    private var mType: String = ""

    /**
     * Attached in initView and detached in onDestroy; its results return through the
     * VideoPlayerContract.View overrides further down.
     */
    private val mPresenter: PlayAuthPresenter by lazy { PlayAuthPresenter() }
    /**
     * Player and download callbacks go through get(), so once the reference is cleared they do
     * nothing.
     */
    private val weakReference: WeakReference<VideoPlayerLocalActivity> by lazy { WeakReference(this) }

    /**
     * Missing extras fall back to defaults: false for isLocal and an empty string for each text
     * value.
     */
    override fun initData() {
        if (intent.extras != null) {
            isLocal = intent.extras!!.getBoolean("isLocal")
            mChapterId = intent.extras!!.getString("mChapterId", "")
            mCourseId = intent.extras!!.getString("mCourseId", "")
            mCoverUrl = intent.extras!!.getString("mCoverUrl", "")
            mType = intent.extras!!.getString("mType", "")
            // PLAY_PARAM_TITLE and PLAY_PARAM_URL are shared fields, so these values stay until a
            // later click or screen overwrites them; start reads both for local playback.
            PlayParameter.PLAY_PARAM_TITLE = intent.extras!!.getString("mTitle", "")
            PlayParameter.PLAY_PARAM_URL = intent.extras!!.getString("savePath", "")
        }
        // The download manager is created only in this call's success callback, so every download
        // action depends on it.
        copyAssets()
        DatabaseManager.getInstance().createDataBase(this)
        showAddDownloadView = false
        // Sets a white status bar with dark icons before the player is forced into full screen in
        // initView.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init()
        // Video content and the download pane start hidden; the close button of the download pane
        // makes the content visible again.
        ly_video_content.visibility = View.GONE
        fl_content_download.visibility = View.GONE
    }

    /**
     * 初始化加载布局
     */
    override fun initView() {
        // Presenter is attached first so any request sent while the views are being set up has a
        // view to report to.
        mPresenter.attachView(this)
        // Gives the base class the status view that setCoursePlayAuth, showError and showLoading
        // switch between loading, error and content.
        this.mLayoutStatusView = multipleStatusView
        initAliyunPlayerView()//初始化播放组件
        initDownloadView()//初始化下载组件
        // Download list inside the layout, read by updateDownloadView, addNewInfo and
        // setDownloadingView.
        downloadView = findViewById(com.aliyun.playercore.R.id.download_view)
        initVideoListView()
        playerHandler = PlayerLocalHandler(this)
        // The screen opens on the chapter list tab.
        showDirView()
        // The note tab is offered only when MyApplication.showPractice is true.
        if (MyApplication.showPractice) {
            tv_note.visibility = View.VISIBLE
        } else {
            tv_note.visibility = View.GONE
        }
        //直接自动全屏
        mAliyunVodPlayerView?.changeScreenMode(AliyunScreenMode.Full, true)
        mAliyunVodPlayerView?.setFull(true)
    }

    /**
     * Only local mode starts playback here, with the path and title initData stored; otherwise
     * nothing plays until a source is chosen.
     */
    override fun start() {
        if (isLocal) {
            //本地视频直接播放
            changePlayLocalSource(PlayParameter.PLAY_PARAM_URL, PlayParameter.PLAY_PARAM_TITLE)
        }
    }

    /**
     * 设置播放参数
     */
    private fun setPlaySource() {
        // The download button state is refreshed first so it matches the video about to load.
        setDownloadBtn()
        // Only the "auth" type builds a VidAuth from the shared vid, auth and title; other types
        // leave the player untouched here.
        if ("auth" == PlayParameter.PLAY_PARAM_TYPE) {
            val auth = VidAuth()
            auth.vid = PlayParameter.PLAY_PARAM_VID
            auth.playAuth = PlayParameter.PLAY_PARAM_AUTH
            auth.title = PlayParameter.PLAY_PARAM_TITLE
            Log.i("VideoPlayerActivity", "setPlaySource()--->" + mVideoPosition)
            mAliyunVodPlayerView?.setAuthInfo(auth, 0)
            // Seeking right after setting the source resumes the video, for example lastView 90
            // seconds gives mVideoPosition 90000 ms.
            mAliyunVodPlayerView?.seekTo(mVideoPosition)
        }
    }

    /**
     * 设置显示window的亮度
     *
     * @param brightness
     */
    private fun setWindowBrightness(brightness: Int) {
        // Maps a 0 to 255 brightness onto the window's 0 to 1 scale, for example 128 gives about
        // 0.502; only this window changes.
        val window = window
        val lp = window.attributes
        lp.screenBrightness = brightness / 255.0f
        window.attributes = lp
    }

    /**
     * 　copyAssets
     */
    private fun copyAssets() {
        // Copies the "encrypt" assets into "aliyun" on external storage; the callback below
        // reports whether that copy worked.
        commenUtils = Common.getInstance(applicationContext).copyAssetsToSD("encrypt", "aliyun")
        commenUtils?.setFileOperateCallback(object : Common.FileOperateCallback {
            override fun onSuccess() {
                // mkdir creates only the last path segment, so the parent of VID_SAVE_DIR must
                // already exist.
                val vidSaveDir = Environment.getExternalStorageDirectory().absolutePath + PlayParameter.VID_SAVE_DIR
                val vidDir = File(vidSaveDir)
                if (!vidDir.exists()) {
                    vidDir.mkdir()
                }
                downloadManager = AliyunDownloadManager.getInstance(applicationContext)
                // Points the manager at the copied encryption file and the save folder, and limits
                // it to 3 through setMaxNum.
                downloadManager?.setEncryptFilePath(Environment.getExternalStorageDirectory().absolutePath + "/aliyun/encryptedApp.dat")
                downloadManager?.setDownloadDir(vidDir.absolutePath)
                downloadManager?.setMaxNum(3)
                downloadDataProvider = DownloadDataProvider.getSingleton(applicationContext)
                // The info listener is given the weak reference rather than the activity itself.
                downloadManager?.setDownloadInfoListener(MyDownloadInfoLocalListener(weakReference))
                downloadViewSetting(downloadView)
            }

            override fun onFailed(error: String) {
                // On failure only a toast is shown; downloadManager stays null and download
                // actions stop early.
                FixedToastUtils.show(this@VideoPlayerLocalActivity, error)
            }
        })
    }

    /**
     * 设置下载按钮状态
     */
    fun setDownloadBtn() {
        // Each queue entry with another vid re-enables the button, and the first entry matching
        // the current video greys and disables it and stops the loop. For vids [a, b] with current
        // b, a enables and b disables; an empty queue leaves the button as it was.
        coursePlayListAdapter?.setDownloadBtn(localDownloadList)
        for (info in localDownloadList) {
            if (info.vid == coursePlayList[currentCoursePosition].videoCode) {
                iv_download.alpha = 0.3f
                iv_download.isClickable = false
                return
            } else {
                iv_download.alpha = 1f
                iv_download.isClickable = true
            }
        }
    }

    /**
     * 初始化播放组件
     */
    private fun initAliyunPlayerView() {
        // Registers every player callback; most forward through weakReference or act on
        // playerHandler.
        mAliyunVodPlayerView = findViewById<View>(R.id.video_view) as AliyunVodPlayerView
        mAliyunVodPlayerView?.keepScreenOn = true
        val vidCacheDir = Environment.getExternalStorageDirectory().absolutePath + PlayParameter.VID_CACHE_DIR
        // Cache settings use the VID_CACHE_DIR folder on external storage.
        mAliyunVodPlayerView?.setPlayingCache(false, vidCacheDir, 60 * 60, 300)
        mAliyunVodPlayerView?.setTheme(AliyunVodPlayerView.Theme.Blue)
        mAliyunVodPlayerView?.setAutoPlay(true)
        mAliyunVodPlayerView?.setOnPreparedListener(object : IPlayer.OnPreparedListener {
            override fun onPrepared() {
                weakReference.get()?.onPrepared()
                // Removing before sending keeps a single REPORT_ONLINE message pending, so
                // repeated prepares do not stack reports.
                playerHandler?.removeMessages(REPORT_ONLINE)
                playerHandler?.sendEmptyMessage(REPORT_ONLINE)
            }
        })
        // 设置网络监听事件
        mAliyunVodPlayerView?.setNetConnectedListener(object : AliyunVodPlayerView.NetConnectedListener {
            // Reconnection resets the error state, may prompt about stopped downloads and reloads
            // course info when the list is empty.
            override fun onReNetConnected(isReconnect: Boolean) {
                weakReference.get()?.onReNetConnected(isReconnect)
            }

            override fun onNetUnConnected() {
                weakReference.get()?.onNetUnConnected()
            }
        })
        //设置播放结束的监听
        mAliyunVodPlayerView?.setOnCompletionListener(object : IPlayer.OnCompletionListener {
            override fun onCompletion() {
                // Completion reports the viewing position and may reset the resume point.
                weakReference.get()?.onCompletion()
            }
        })

        //设置更多事件的点击监听
        mAliyunVodPlayerView?.setOnShowMoreClickListener(object : ControlView.OnShowMoreClickListener {
            override fun showMore() {
                val nowTime = System.currentTimeMillis()
                // Taps within 1000 ms of the last accepted tap are ignored: accepted at 5000,
                // ignored at 5800, accepted at 6100 because 6100 minus 5000 is 1100.
                if (nowTime - oldTime <= 1000) {
                    return
                }
                oldTime = nowTime
                this@VideoPlayerLocalActivity.showMore()
            }

        })
        //设置投屏
        mAliyunVodPlayerView?.setmOnScreenCastClickListener(object : ControlView.OnScreenCastClickListener {
            override fun onScreenCastClick() {
                // mSelectInfo lives in the companion, so a device chosen earlier is reused without
                // opening the picker.
                if (mSelectInfo != null) {
                    getCoursePlayer()
                    setScreenCast()
                } else {
                    // The chosen device comes back in onActivityResult under REQUEST_CODE.
                    startActivityForResult(Intent(getMContext(), CastScreenActivity::class.java), REQUEST_CODE)
                }
            }
        })
        //屏幕方向变化监听
        mAliyunVodPlayerView?.setOrientationChangeListener(object : AliyunVodPlayerView.OnOrientationChangeListener {
            override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode) {
                // The download dialog is checked first: it compares with currentScreenMode before
                // updating it, while hideShowMoreDialog also writes that field, so swapping the
                // calls would stop the download dialog from closing when both are open.
                hideDownloadDialog(from, currentMode)
                hideShowMoreDialog(from, currentMode)
            }

        })
        //点播发生错误的监听
        mAliyunVodPlayerView?.setOnErrorListener(object : IPlayer.OnErrorListener {
            override fun onError(errorInfo: com.aliyun.player.bean.ErrorInfo) {
                Log.e("error", errorInfo.msg + "-----" + errorInfo.code)
                val code: ErrorCode = errorInfo.code
                // The codes are compared by their value field.
                if (code.value == ErrorCode.ERROR_SERVER_POP_UNKNOWN.value) {
                    mIsTimeExpired = true
                }
                // Any player error stops online reporting until the next prepare or play press
                // restarts it.
                playerHandler?.removeMessages(REPORT_ONLINE)
            }
        })
        // 设置播放片段鉴权过期监听
        mAliyunVodPlayerView?.setOnTimeExpiredErrorListener(object : AliyunVodPlayerView.OnTimeExpiredErrorListener {
            // The new auth comes back through setCoursePlayAuth, which calls setPlaySource and
            // seeks to mVideoPosition again.
            override fun onTimeExpiredError() {
                //重新获取播放凭证
                mPresenter.getCoursePlayAuth(mChapterId, mCourseId, PlayParameter.PLAY_PARAM_VID)
            }

        })
        mAliyunVodPlayerView?.setOnFirstFrameStartListener(RenderingStartListener)
        mAliyunVodPlayerView?.setOnPlayStateBtnClickListener(object : AliyunVodPlayerView.OnPlayStateBtnClickListener {
            override fun onPlayBtnClick(stateNow: Int) {
                // State 3 clears isPalying and cancels reporting; states 2 and 4 set it and
                // restart reporting with the same remove-then-send; other values are ignored.
                when (stateNow) {
                    3 -> {
                        isPalying = false
                        playerHandler?.removeMessages(REPORT_ONLINE)
                    }
                    2, 4 -> {
                        isPalying = true
                        playerHandler?.removeMessages(REPORT_ONLINE)
                        playerHandler?.sendEmptyMessage(REPORT_ONLINE)
                    }
                }
            }
        })

        // Second play listener used while casting: state 3 pauses the remote device and sets cast
        // state 4 on the view, states 2 and 4 resume it and set cast state 3, with reporting
        // stopped or restarted the same way.
        mAliyunVodPlayerView?.setOnPlayStateBtnClickListener1(object : AliyunVodPlayerView.OnPlayStateBtnClickListener {
            override fun onPlayBtnClick(stateNow: Int) {
                when (stateNow) {
                    3 -> {
                        LelinkSourceSDK.getInstance()?.pause()
                        mAliyunVodPlayerView?.setScreenState(4)
                        playerHandler?.removeMessages(REPORT_ONLINE)
                    }
                    2, 4 -> {
                        LelinkSourceSDK.getInstance()?.resume()
                        mAliyunVodPlayerView?.setScreenState(3)
                        playerHandler?.removeMessages(REPORT_ONLINE)
                        playerHandler?.sendEmptyMessage(REPORT_ONLINE)
                    }
                }
            }
        })
        mAliyunVodPlayerView?.setOnSeekStartListener1(SeekStartListener)

        mAliyunVodPlayerView?.setOnChangeBtnClickListener(object : AliyunVodPlayerView.OnChangeBtnClickListener {
            override fun onChangeBtnClick() {
                // The change-device button opens the device picker again.
                startActivityForResult(Intent(getMContext(), CastScreenActivity::class.java), REQUEST_CODE)
            }
        })

        mAliyunVodPlayerView?.setOnQuitBtnClickListener(object : AliyunVodPlayerView.OnQuitBtnClickListener {
            override fun onQuitBtnClick() {
                // Stops remote playback, clears the cast flag and reloads the current course
                // locally through a new auth request; with an empty list nothing replays.
                LelinkSourceSDK.getInstance()!!.stopPlay()
                isScreenCast = false
                if (coursePlayList.isNotEmpty())
                    changePlaySource(coursePlayList[currentCoursePosition])
            }
        })
        mAliyunVodPlayerView?.setOnScreenBrightness(object : AliyunVodPlayerView.OnScreenBrightnessListener {
            override fun onScreenBrightness(brightness: Int) {
                // Brightness gestures change the window and are also stored on the view so the
                // more dialog opens at the same level.
                weakReference.get()?.setWindowBrightness(brightness)
                weakReference.get()?.mAliyunVodPlayerView?.screenBrightness = brightness
            }
        })
        // The player starts from the activity's current brightness.
        mAliyunVodPlayerView?.screenBrightness = BrightnessDialog.getActivityBrightness(this)
        mAliyunVodPlayerView?.enableNativeLog()
    }

    private fun downloadViewSetting(downloadView: DownloadView?) {
        // Restores saved downloads from the database, then fills the view and localDownloadList
        // with the same chapter-filtered entries and refreshes the badge.
        downloadDataProvider!!.restoreMediaInfo(object : LoadDbDatasListener {
            override fun onLoadSuccess(list: List<AliyunDownloadMediaInfo>?) {
                DownloadDataManager.init(list as ArrayList<AliyunDownloadMediaInfo>)
                downloadView?.addAllDownloadMediaInfo(DownloadDataManager.getDownloadMediaInfo(mChapterId))
                localDownloadList.addAll(DownloadDataManager.getDownloadMediaInfo(mChapterId))
                setDownloadingView()
            }
        })

        // Download view actions are handled by DownloadViewLocalListener, given this activity and
        // the view.
        downloadView!!.setOnDownloadViewListener(DownloadViewLocalListener(this, downloadView!!))

        downloadView.setOnDownloadedItemClickListener(object : DownloadView.OnDownloadItemClickListener {
            override fun onDownloadedItemClick(positin: Int) {
                val downloadedList = downloadView.getAllDownloadMediaInfo()
                //listview 点击事件
                if (positin < 0) {
                    FixedToastUtils.show(this@VideoPlayerLocalActivity, "视频资源不存在")
                    return
                }
                // Positions index this view's list as it stands, unlike the dialog version in
                // showAddDownloadView, which reorders first.
                val downloadMediaInfo = downloadedList[positin]
                val aliyunDownloadMediaInfo = downloadMediaInfo.aliyunDownloadMediaInfo
                // The type becomes "localSource" so the more dialog refuses to download this
                // source.
                PlayParameter.PLAY_PARAM_TYPE = "localSource"
                if (aliyunDownloadMediaInfo != null) {
                    PlayParameter.PLAY_PARAM_URL = aliyunDownloadMediaInfo.savePath
                    mAliyunVodPlayerView!!.updateScreenShow()
                    changePlayLocalSource(PlayParameter.PLAY_PARAM_URL, aliyunDownloadMediaInfo.title)
                }
            }

            override fun onDownloadingItemClick(downloadingList: ArrayList<AlivcDownloadMediaInfo>, position: Int) {
                val downloadMediaInfo = downloadingList[position]
                val info = downloadMediaInfo.aliyunDownloadMediaInfo
                val status = info.getStatus()
                //点击开始或者暂停下载
                if (status === AliyunDownloadMediaInfo.Status.Error || status === AliyunDownloadMediaInfo.Status.Wait) {
                    // Only entries in Error or Wait are restarted; taps on entries in any other
                    // state do nothing.
                    downloadManager!!.startDownload(info)
                }
            }
        })
    }

    private fun changePlayLocalSource(url: String, title: String) {
        // Builds a URL source from a file path and title, used for the launch file and for
        // downloaded items.
        val source = UrlSource()
        source.uri = url
        source.title = title
        mAliyunVodPlayerView?.setLocalSource(source)
    }

    /**
     * 设置下载的事件设置
     */

    private fun initDownloadView() {
        iv_download?.onCommonClick(DownloadClickListener)

        // Closing the download pane shows the video content again.
        iv_close.onCommonClick {
            ly_video_content.visibility = View.VISIBLE
            fl_content_download.visibility = View.GONE
        }
        tv_all_select.onClick {
            // The label and the selection flip together: clearing all selection sets the first
            // text, selecting all sets the second.
            val allSelect = courseDownloadAdapter?.getAllSelect()
            if (allSelect!!) {
                tv_all_select.text = "全选"
                courseDownloadAdapter?.cancelAllSelect()
            } else {
                tv_all_select.text = "取消全选"
                courseDownloadAdapter?.setAllSelelct()
            }
        }
        tv_download.onCommonClick(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val selectList = courseDownloadAdapter?.getSelectList()
                // The selection size is stored before the selected courses are sent to
                // getDownloadAuth.
                selectListSize = selectList!!.size
                selectList.let { getDownloadAuth(it) }
            }
        })
        // This adapter and the video list adapter share the coursePlayList instance, so changes to
        // it show in both.
        courseDownloadAdapter = DownloadListAdapter(this, coursePlayList)
        mDownloadRecyclerView.setLayoutManager(LinearLayoutManager(this))
        mDownloadRecyclerView.setActivated(true)
        mDownloadRecyclerView.adapter = courseDownloadAdapter
    }

    /**
     * 初始化视频列表
     */
    private fun initVideoListView() {

        mVideoRecyclerView?.layoutManager = LinearLayoutManager(this@VideoPlayerLocalActivity)
        coursePlayListAdapter = CoursePlayListAdapter(this@VideoPlayerLocalActivity, coursePlayList)
        mVideoRecyclerView?.isActivated = true
        mVideoRecyclerView?.visibility = View.VISIBLE
        mVideoRecyclerView?.adapter = coursePlayListAdapter
        coursePlayListAdapter?.setOnItemClickListener(VideoListItemClickListener())
        coursePlayListAdapter?.setOnItemViewClickListener(object : OnItemViewClickListener {
            override fun onItemViewClick(view: View?, position: Int) {
                when (view?.id) {
                    // Collect toggles by isCollection: 1 removes, anything else adds; rows missing
                    // a course or chapter id are ignored, and the position is kept for setMessage.
                    R.id.iv_collect -> {
                        val info = view.tag as CoursePlayerInfoBean.CourseInfo
                        if (info.courseId != null && info.courseChapterId != null) {
                            currentCollectionPostion = position
                            if (info.isCollection == 1) {
                                mPresenter.deleteUserCourseCollection(info.courseId!!, info.courseChapterId)
                            } else {
                                mPresenter.addUserCourseCollection(info.courseId!!, info.courseChapterId)
                            }
                        }
                    }
                    R.id.iv_play -> {
                        // The play icon downloads that row's video.
                        startDownloadCourse(coursePlayList[position])
                    }
                    R.id.iv_notes -> {
                        ly_note.visibility = View.VISIBLE
                    }
                    else -> {
                        // Before switching, the previous course's position is reported in whole
                        // seconds, for example 65432 ms gives 65.
                        val courseId = coursePlayList[currentCoursePosition].courseId
                        if (courseId != null) {
                            viewLast(courseId, getCurrentPosition() / 1000)
                        }
                        currentCoursePosition = position
                        coursePlayListAdapter?.selectItem(position)
                        // Clearing isLocal lets setCoursePlayAuth accept the coming auth result,
                        // and the type "auth" lets setPlaySource use it.
                        isLocal = false
                        PlayParameter.PLAY_PARAM_TYPE = "auth"
                        val info = view?.tag as CoursePlayerInfoBean.CourseInfo
                        // lastView is in seconds, so it is scaled to milliseconds; null counts as
                        // 0.
                        mVideoPosition = (info.lastView ?: 0) * 1000
                        // While casting only the vid changes and a new cast URL is fetched;
                        // otherwise the local player loads the course and the practice page is
                        // rebuilt.
                        if (isScreenCast) {
                            PlayParameter.PLAY_PARAM_VID = info.videoCode
                            getCoursePlayer()
                        } else {
                            changePlaySource(info)
                            initWebView()
                        }
                    }
                }
            }
        })

        tv_dir.onCommonClick(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showDirView()
            }
        })
        tv_note.onCommonClick(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showNoteView()
            }
        })
        tv_local.onCommonClick(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showDownloadView()
            }
        })
        btn_note.onCommonClick(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A note is sent only with text and a non-empty list; the input pane closes at
                // once and setAddNote handles the reply.
                val content: String = ed_note.text.toString()
                if (content.isNotEmpty() && coursePlayList.isNotEmpty()) {
                    val courseInfo = coursePlayList[currentCoursePosition]
                    if (courseInfo.courseId != null && courseInfo.courseChapterId != null) {
                        mPresenter.addUserCourseNote(courseInfo.courseId!!, courseInfo.courseChapterId, content)
                        ly_note.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * 显示目录
     */
    private fun showDirView() {
        // Each tab method sets currentTab, colours its own button blue and the other two gray, and
        // shows one list.
        currentTab = TAB_VIDEO_LIST
        tv_dir.setBackgroundResource(R.color.cl_login_blue)
        tv_note.setBackgroundResource(R.color.cl_gray_cc)
        tv_local.setBackgroundResource(R.color.cl_gray_cc)
        mVideoRecyclerView.visibility = View.VISIBLE
        mNoteRecyclerView.visibility = View.GONE
        download_view.visibility = View.GONE
        ly_note.visibility = View.GONE
        ly_tips.visibility = View.GONE
        ly_practice.visibility = View.GONE
    }

    /**
     * 显示笔记列表
     */
    private fun showNoteView() {
        // The practice page area is visible only on this tab; notes are requested for the selected
        // course when the list has entries.
        currentTab = TAB_NOTE
        tv_dir.setBackgroundResource(R.color.cl_gray_cc)
        tv_note.setBackgroundResource(R.color.cl_login_blue)
        tv_local.setBackgroundResource(R.color.cl_gray_cc)
        mVideoRecyclerView.visibility = View.GONE
        mNoteRecyclerView.visibility = View.VISIBLE
        download_view.visibility = View.GONE
        ly_note.visibility = View.GONE
        ly_tips.visibility = View.GONE
        ly_practice.visibility = View.VISIBLE
        if (coursePlayList.isNotEmpty()) {
            coursePlayList[currentCoursePosition].courseId?.let { mPresenter.requestCourseNote(it) }
        }
    }

    /**
     * 显示下载列表
     */
    private fun showDownloadView() {

        // Shows only the download list and hides notes, tips and practice.
        currentTab = TAB_DOWNLOAD_LIST
        tv_dir.setBackgroundResource(R.color.cl_gray_cc)
        tv_note.setBackgroundResource(R.color.cl_gray_cc)
        tv_local.setBackgroundResource(R.color.cl_login_blue)
        mVideoRecyclerView.visibility = View.GONE
        mNoteRecyclerView.visibility = View.GONE
        download_view.visibility = View.VISIBLE
        ly_note.visibility = View.GONE
        ly_tips.visibility = View.GONE
        ly_practice.visibility = View.GONE
    }

    /**
     * 修改播放视频
     *
     * @param video 播放视频
     */
    private fun changePlaySource(video: CoursePlayerInfoBean.CourseInfo) {
        changePlayVidSource(video)
    }

    /**
     * Clears the background flag, reapplies the layout for the orientation, prunes downloads whose
     * files vanished, and turns autoplay back on before resuming the player.
     */
    override fun onResume() {
        super.onResume()
        mIsInBackground = false
        updatePlayerViewMode()
        updateDownloadView()
        mAliyunVodPlayerView?.apply {
            setAutoPlay(true)
            onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        mIsInBackground = true
        if (mAliyunVodPlayerView != null) {
            // The live position is saved so a later setPlaySource resumes from it, and autoplay is
            // turned off while the screen is hidden.
            mVideoPosition = getCurrentPosition()
            mAliyunVodPlayerView!!.setAutoPlay(false)
            mAliyunVodPlayerView!!.onStop()
        }
    }

    /**
     * 检测并删除已下载的列表的文件是否存在
     */
    private fun updateDownloadView() {
        // Removes completed entries whose file no longer exists from the view and the manager;
        // entries with an empty path or another status stay.
        if (downloadView != null && downloadManager != null) {
            for (mediaInfo in downloadView!!.downloadMediaInfo) {
                val aliyunDownloadMediaInfo = mediaInfo.aliyunDownloadMediaInfo
                val savePath = aliyunDownloadMediaInfo.savePath
                if (!TextUtils.isEmpty(savePath)) {
                    val file = File(savePath)
                    if (!file.exists() && aliyunDownloadMediaInfo.getStatus() === AliyunDownloadMediaInfo.Status.Complete) {
                        downloadView!!.deleteDownloadInfo(aliyunDownloadMediaInfo)
                        downloadManager!!.deleteFile(aliyunDownloadMediaInfo)
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Layout is recomputed on every configuration change, as on resume and focus change.
        updatePlayerViewMode()
    }

    /**
     * 更新播放器的UI显示
     */

    private fun updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            // Portrait keeps a 16:9 player below the system bars, for example width 1080 gives 9
            // times 1080 over 16, 607.5, stored as 607.
            val orientation = this.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mAliyunVodPlayerView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                val layoutParams = mAliyunVodPlayerView!!.layoutParams as LinearLayout.LayoutParams
                val height = (9.0f * ScreenUtils.getWidth(this) / 16).toInt()
                layoutParams.height = height
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape fills the screen and hides system bars with sticky immersive flags,
                // except when isStrangePhone is true, where only the size changes.
                if (!isStrangePhone) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    mAliyunVodPlayerView!!.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
                val layoutParams = mAliyunVodPlayerView!!.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }


    /**
     * Builds a fresh dialog on each call, seeded with the player's current speed and volume.
     */
    private fun showMore() {
        val activity = weakReference.get()
        showMoreDialog = if (activity != null) AlivcShowMoreDialog(activity) else null
        val moreValue = AliyunShowMoreValue()
        if (mAliyunVodPlayerView != null) {
            moreValue.speed = mAliyunVodPlayerView!!.currentSpeed
            moreValue.setVolume(mAliyunVodPlayerView!!.currentVolume.toInt())
        }
        val showMoreView = ShowMoreView(activity, moreValue)

        showMoreDialog?.setContentView(showMoreView)
        showMoreDialog?.show()
        showMoreView.setOnDownloadButtonClickListener(object : ShowMoreView.OnDownloadButtonClickListener {
            override fun onDownloadClick() {
                val nowTime = System.currentTimeMillis()
                // Same 1000 ms throttle as the more button, kept in downloadOldTime.
                if (nowTime - downloadOldTime <= 1000) {
                    return
                }
                downloadOldTime = nowTime
                if (showMoreDialog != null) {
                    showMoreDialog!!.dismiss()
                }
                // Download is offered only for types other than "url" and "localSource", and only
                // when the player's current media is the video named by PLAY_PARAM_VID.
                if ("url" != PlayParameter.PLAY_PARAM_TYPE && "localSource" != PlayParameter.PLAY_PARAM_TYPE) {
                    // Full mode is stored so a following showAddDownloadView opens the full-screen
                    // dialog layout.
                    mCurrentDownloadScreenMode = AliyunScreenMode.Full
                    showAddDownloadView = true
                    if (mAliyunVodPlayerView != null) {
                        val mediaInfo = mAliyunVodPlayerView!!.currentMediaInfo
                        if (mediaInfo != null) {
                            if (mediaInfo.videoId == PlayParameter.PLAY_PARAM_VID) {
                                val vidAuth = VidAuth()
                                vidAuth.vid = PlayParameter.PLAY_PARAM_VID
                                vidAuth.region = PlayParameter.PLAY_PARAM_REGION
                                vidAuth.playAuth = PlayParameter.PLAY_PARAM_AUTH
                                val info = coursePlayList[currentCoursePosition]
                                downloadManager?.prepareDownload(vidAuth, null)
                            }
                        }
                    }
                } else {
                    FixedToastUtils.show(activity, resources.getString(R.string.alivc_video_not_support_download))
                }

            }
        })
        showMoreView.setOnSpeedCheckedChangedListener(object : ShowMoreView.OnSpeedCheckedChangedListener {
            override fun onSpeedChanged(group: RadioGroup, checkedId: Int) {
                // Each speed radio button maps to one SpeedValue; other ids are ignored.
                when (checkedId) {
                    R.id.rb_speed_normal -> mAliyunVodPlayerView?.changeSpeed(SpeedValue.One)
                    R.id.rb_speed_onehalf -> mAliyunVodPlayerView?.changeSpeed(SpeedValue.OneHalf)
                    R.id.rb_speed_onequartern -> mAliyunVodPlayerView?.changeSpeed(SpeedValue.OneQuartern)
                    R.id.rb_speed_twice -> mAliyunVodPlayerView?.changeSpeed(SpeedValue.Twice)
                }
            }
        })
        if (mAliyunVodPlayerView != null) {
            showMoreView.setBrightness(mAliyunVodPlayerView!!.screenBrightness)
        }
        showMoreView.setOnLightSeekChangeListener(object : ShowMoreView.OnLightSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {}

            override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The brightness slider updates the window and the view the same way as the
                // brightness gesture.
                setWindowBrightness(progress)
                mAliyunVodPlayerView?.screenBrightness = progress
            }

            override fun onStop(seekBar: SeekBar) {

            }
        })
        if (mAliyunVodPlayerView != null) {
            showMoreView.setVoiceVolume(mAliyunVodPlayerView!!.currentVolume)
        }
        showMoreView.setOnVoiceSeekChangeListener(object : ShowMoreView.OnVoiceSeekChangeListener {

            override fun onStart(seekBar: SeekBar) {

            }

            override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Slider progress of 0 to 100 becomes a 0 to 1 volume, for example 40 gives 0.4.
                mAliyunVodPlayerView?.currentVolume = progress / 100f
            }

            override fun onStop(seekBar: SeekBar) {

            }
        })
    }

    /**
     * The presenter is detached before the player and helpers are released.
     */
    override fun onDestroy() {
        //对应的也要销毁presenter
        mPresenter.detachView()
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView?.onDestroy()
            mAliyunVodPlayerView = null
        }
        if (playerHandler != null) {
            // Both message types posted on the handler are removed before it is dropped, so
            // neither is delivered after destroy.
            playerHandler?.removeMessages(DOWNLOAD_ERROR)
            playerHandler?.removeMessages(REPORT_ONLINE)
            playerHandler = null
        }
        if (commenUtils != null) {
            commenUtils?.onDestroy()
            commenUtils = null
        }
        // The practice web page's lifecycle ends with the activity.
        mAgentWeb?.webLifeCycle?.onDestroy()
        mAgentWeb = null
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While casting, volume keys change the remote volume and are consumed.
        if (isScreenCast) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                LelinkSourceSDK.getInstance().addVolume()
                return true
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                LelinkSourceSDK.getInstance().subVolume()
                return true
            }
        }
        if (mAliyunVodPlayerView != null) {
            // When the player view does not consume the key, false is returned without calling
            // super.
            if (!mAliyunVodPlayerView!!.onKeyDown(keyCode, event)) {
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        updatePlayerViewMode()
    }

    /**
     * 准备后回调
     *
     * @param infos            视频源信息
     * @param isSupportQuality 是否支持多码率下载
     */
    private fun onDownloadPrepared(infos: List<AliyunDownloadMediaInfo>, isSupportQuality: Boolean) {
        // The infos are copied into a new list; the choice dialog opens only when multiple
        // qualities are supported.
        currentPreparedMediaInfo = ArrayList<AliyunDownloadMediaInfo>()
        currentPreparedMediaInfo?.addAll(infos)
        if (isSupportQuality) {
            showAddDownloadView(mCurrentDownloadScreenMode)
        }
    }

    private fun onNetUnConnected() {
        currentError = ErrorInfo.UnConnectInternet
        //断网时，暂停正在下载的任务
        if (aliyunDownloadMediaInfoList.size > 0) {
            // When this activity has started any download, every download known to the provider is
            // stopped, not only those started here.
            val infos = ConcurrentLinkedQueue<AliyunDownloadMediaInfo>()
            infos.addAll(downloadDataProvider!!.getAllDownloadMediaInfo())
            downloadManager!!.stopDownloads(infos)
        }

    }

    /**
     * 网络重连接监听。
     *
     * @param isReconnect 播放器是否正在重连
     */
    private fun onReNetConnected(isReconnect: Boolean) {
        currentError = ErrorInfo.Normal
        //联网之后，若有已暂停的下载任务，提示手动开启
        if (isReconnect) {
            if (aliyunDownloadMediaInfoList.size > 0) {
                var stopSize = 0
                for (downloader in aliyunDownloadMediaInfoList) {
                    if (downloader.getStatus() === AliyunDownloadMediaInfo.Status.Stop) {
                        stopSize++
                    }
                }
                if (stopSize > 0) {
                    FixedToastUtils.show(this, "网络恢复, 请手动开启下载任务...")
                }
            }
            if (coursePlayList.size == 0) {
                mPresenter.requestCourseInfo(mChapterId)
            }
        }
    }

    /**
     * 记录播放位置
     * @param courseId
     */
    private fun viewLast(courseId: Int, lastView: Int) {
        // Sends the viewing position in seconds as a float; results go to ViewLastSuccessConsumer
        // and ViewLastErrorConsumer.
        OnlineModel().onlineviewLast(courseId, mChapterId, lastView.toFloat()).subscribe(ViewLastSuccessConsumer, ViewLastErrorConsumer)
    }

    /**
     * 播放完成的回调
     */
    private fun onCompletion() {
        // Does nothing with an empty list.
        if (coursePlayList.isEmpty()) {
            return
        }
        val courseId = coursePlayList[currentCoursePosition].courseId
        if (courseId != null) {
            // Reports the stored mVideoPosition, set on source switch or onStop, not the live
            // player position: 125000 ms gives 125.
            viewLast(courseId, mVideoPosition / 1000)
        }
        // For "record" the method returns before the reset, so the stored resume point stays.
        if ("record" == mType) {
            return
        }

        mVideoPosition = 0
    }

    /**
     * 下一个视频播放
     */
    private fun onNext() {
        // Without network an auth source shows an error tip and the position does not advance.
        if (currentError === ErrorInfo.UnConnectInternet) {
            if ("auth" == PlayParameter.PLAY_PARAM_TYPE) {
                mAliyunVodPlayerView!!.showErrorTipView(4014, "-1", "当前网络不可用")
            }
            return
        }
        //准备下一个视频
        currentCoursePosition++
        if (currentCoursePosition > coursePlayList.size - 1) {
            //列表循环
            currentCoursePosition = 0
        }
        coursePlayListAdapter?.selectItem(currentCoursePosition)
        if (coursePlayList.isEmpty()) {
            return
        }
        val courseInfo = coursePlayList[currentCoursePosition]

        changePlayVidSource(courseInfo)
    }

    private fun changePlayVidSource(video: CoursePlayerInfoBean.CourseInfo) {
        // The vid is set first so setCoursePlayAuth accepts only the response for this video;
        // mCourseId feeds the string sent to the web page.
        PlayParameter.PLAY_PARAM_VID = video.videoCode
        mCourseId = video.courseId.toString()
        // A source switched while in the background loads without starting.
        mAliyunVodPlayerView!!.setAutoPlay(!mIsInBackground)
        mVideoPosition = (video.lastView ?: 0) * 1000
        // The auth result returns through setCoursePlayAuth, which seeks to the mVideoPosition set
        // just above.
        mPresenter.getCoursePlayAuth(mChapterId, video.courseId.toString(), video.videoCode.toString())
    }

    /**
     * 控制小屏模式显示更多隐藏
     *
     * @param from        current mode
     * @param currentMode want change mode
     */

    private fun hideShowMoreDialog(from: Boolean, currentMode: AliyunScreenMode) {
        // The more dialog closes only when the mode changes to Small; from is not used.
        if (showMoreDialog != null) {
            if (currentMode === AliyunScreenMode.Small) {
                showMoreDialog!!.dismiss()
                currentScreenMode = currentMode
            }
        }
    }


    /**
     * 控制 小屏模式下载按钮
     *
     * @param from        current
     * @param currentMode want change mode
     */
    private fun hideDownloadDialog(from: Boolean, currentMode: AliyunScreenMode) {
        // The download dialog closes on any mode different from the last one recorded.
        if (downloadDialog != null) {
            if (currentScreenMode !== currentMode) {
                downloadDialog!!.dismiss()
                currentScreenMode = currentMode
            }
        }
    }

    /**
     * 显示下载布局
     *
     * @param screenMode 屏幕模式
     */

    private fun showAddDownloadView(screenMode: AliyunScreenMode?) {
        // The dialog opens only when the first prepared info matches preparedVid from the
        // companion.
        if (currentPreparedMediaInfo != null && currentPreparedMediaInfo!![0].vid == preparedVid) {
            downloadDialog = DownloadChoiceDialog(this, screenMode)
            val addDownloadView = AddDownloadView(this, screenMode)
            addDownloadView.onPrepared(currentPreparedMediaInfo)
            addDownloadView.setOnViewClickListener(viewClickListener)
            val inflater = LayoutInflater.from(applicationContext)
            // This layout is inflated only to reach dialogDownloadView and, in full mode, to hand
            // to ShowNativeVideoClickListener; the dialog itself shows addDownloadView.
            val contentView = inflater.inflate(R.layout.alivc_dialog_download_video, null, false)
            dialogDownloadView = contentView.findViewById(com.aliyun.playercore.R.id.download_view)
            downloadDialog!!.setContentView(addDownloadView)
            // Dismissing the dialog detaches both listeners from dialogDownloadView.
            downloadDialog!!.setOnDismissListener { dialog ->
                if (dialogDownloadView != null) {
                    dialogDownloadView!!.setOnDownloadViewListener(null)
                    dialogDownloadView!!.setOnDownloadedItemClickListener(null)
                }
            }
            // Shown only when not already visible.
            if (!downloadDialog!!.isShowing) {
                downloadDialog!!.show()
            }
            downloadDialog!!.setCanceledOnTouchOutside(true)
            // The local video list and its listeners are set up only for full screen mode.
            if (screenMode == AliyunScreenMode.Full) {
                addDownloadView.setOnShowVideoListLisener(ShowNativeVideoClickListener(this, contentView))
                dialogDownloadView?.setOnDownloadViewListener(AddDownloadViewLocalListener(this))
                dialogDownloadView?.setOnDownloadedItemClickListener(object : DownloadView.OnDownloadItemClickListener {
                    override fun onDownloadedItemClick(positin: Int) {
                        val downloadedList = dialogDownloadView!!.allDownloadMediaInfo
                        val mediaInfos = ArrayList<AliyunDownloadMediaInfo>()
                        for (info in downloadedList) {
                            mediaInfos.add(info.aliyunDownloadMediaInfo)
                        }

                        // 已下载完成的排在前面, 其余的依次排在后面
                        val afterList = java.util.ArrayList<AliyunDownloadMediaInfo>()
                        val mediaInfoSize = mediaInfos.size
                        for (mediaInfo in mediaInfos) {
                            if (mediaInfo.progress == 100) {
                                afterList.add(mediaInfo)
                            }
                        }
                        // Completed entries (progress 100) are collected and reversed, then the
                        // last entry and the rest are appended. For [A at 100, B at 50], the order
                        // is [A, B].
                        Collections.reverse(afterList)
                        // The click is handled only when the entry count minus one is at most the
                        // number of completed entries; with three unfinished entries, 2 is outside
                        // 0..0 and the click is ignored.
                        if (mediaInfos.size - 1 in 0..afterList.size) {
                            afterList.add(mediaInfos[mediaInfos.size - 1])
                            for (i in 0 until mediaInfoSize) {
                                val info = mediaInfos[i]
                                if (!afterList.contains(info)) {
                                    afterList.add(info)
                                }
                            }
                            //listview 点击事件
                            if (positin < 0) {
                                FixedToastUtils.show(this@VideoPlayerLocalActivity, "视频资源不存在")
                                return
                            }
                            // Position indexes the reordered list, not the view's own order.
                            val mediaInfo = afterList[positin]
                            PlayParameter.PLAY_PARAM_TYPE = "localSource"
                            if (mediaInfo != null) {
                                PlayParameter.PLAY_PARAM_URL = mediaInfo.savePath
                                mAliyunVodPlayerView!!.updateScreenShow()
                                changePlayLocalSource(PlayParameter.PLAY_PARAM_URL, mediaInfo.title)
                            }
                        }
                    }

                    override fun onDownloadingItemClick(downloadingList: ArrayList<AlivcDownloadMediaInfo>, position: Int) {
                        val downloadMediaInfo = downloadingList[position]
                        val mediaInfo = downloadMediaInfo.aliyunDownloadMediaInfo
                        val status = mediaInfo.getStatus()
                        //点击开始或者暂停下载
                        if (status === AliyunDownloadMediaInfo.Status.Error || status === AliyunDownloadMediaInfo.Status.Wait) {
                            // Only Error or Wait entries restart, as in the main download view.
                            downloadManager!!.startDownload(mediaInfo)
                        }
                    }
                })
            }
        }
    }

    /**
     * 添加下载回调
     */
    private val viewClickListener = object : AddDownloadView.OnViewClickListener {
        override fun onCancel() {
            downloadDialog?.dismiss()
        }

        override fun onDownload(info: AliyunDownloadMediaInfo) {
            downloadDialog?.dismiss()
            // The info is kept so onRequestPermissionsResult can add it after the user answers.
            aliyunDownloadMediaInfo = info
            //判断sd卡的读取权限
            if (Build.VERSION.SDK_INT > 21) {
                val permission = "android.permission.WRITE_EXTERNAL_STORAGE"
                val grant = ContextCompat.checkSelfPermission(this@VideoPlayerLocalActivity, permission)
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    // Asks for both read and write storage permission under
                    // REQUEST_EXTERNAL_STORAGE.
                    ActivityCompat.requestPermissions(this@VideoPlayerLocalActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE)
                } else {
                    addNewInfo(info)
                }
            } else {
                addNewInfo(info)
            }
        }
    }


    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSIONS_STORAGE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // Only the first result, for the read permission listed first in PERMISSIONS_STORAGE,
            // decides whether the stored info is added.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //申请sd卡的写和读成功之后,添加下载的回调
                addNewInfo(aliyunDownloadMediaInfo)
            } else {
                FixedToastUtils.show(this, "没有sd卡读写权限, 无法下载")
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Info waiting on the permission answer, set in viewClickListener.onDownload.
     */
    private var aliyunDownloadMediaInfo: AliyunDownloadMediaInfo? = null


    /**
     * 添加新的下载
     */
    fun addNewInfo(info: AliyunDownloadMediaInfo?) {
        // Without a manager or an info nothing is added.
        if (downloadManager == null) {
            return
        }
        if (info == null) {
            return
        }
        if (downloadView != null) {
            // An info already added for this chapter is skipped, so repeated taps add it once.
            if (downloadView!!.hasAdded(info, mChapterId)) {
                return
            }
            if (downloadView != null) {
                downloadView!!.addDownloadMediaInfo(info)
                // The info goes into the view, localDownloadList and aliyunDownloadMediaInfoList,
                // then the button and the downloading badge are refreshed.
                localDownloadList.add(info)
                aliyunDownloadMediaInfoList.add(info)
                setDownloadBtn()
                show("视频开始下载")
                setDownloadingView()
            }
            // The dialog's list, when one exists, gets the same entry.
            if (dialogDownloadView != null) {
                dialogDownloadView!!.addDownloadMediaInfo(info)
            }
        }
    }

    /**
     * 重新获取下载凭证
     *
     * @param downloadMediaInfo 过期的下载信息
     */
    fun refreshDownloadAuth(downloadMediaInfo: AliyunDownloadMediaInfo) {

        // Fetches a new auth for an expired download and prepares it again at quality index 0; on
        // failure the view marks the entry with an error.
        VideoPlayerModel().getCoursePlayAuth(downloadMediaInfo.courseChapterId, downloadMediaInfo.courseId, downloadMediaInfo.vid)
                .subscribe({
                    val result = it.result
                    val downloadAuth = VidAuth()
                    downloadAuth.playAuth = result?.playAuth
                    downloadAuth.region = PlayParameter.PLAY_PARAM_REGION
                    downloadAuth.vid = result?.videoId
                    downloadMediaInfo.vidAuth = downloadAuth
                    downloadManager?.prepareDownloadByQuality(downloadMediaInfo, 0)
                }, {
                    downloadView?.updateInfoByError(downloadMediaInfo)
                })
    }

    private fun startDownloadCourse(courseInfo: CoursePlayerInfoBean.CourseInfo) {
        // Fetches an auth, builds an LD m3u8 info at quality index 0, and prepares by quality only
        // when prepareDownload returns true. The empty error handler means a failed request starts
        // nothing and shows nothing.
        VideoPlayerModel().getCoursePlayAuth(courseInfo.courseChapterId.toString(), courseInfo.courseId.toString(), courseInfo.videoCode.toString())
                .subscribe({
                    val result = it.result
                    val vidAuth = VidAuth()
                    vidAuth.playAuth = result?.playAuth
                    vidAuth.region = PlayParameter.PLAY_PARAM_REGION
                    vidAuth.vid = result?.videoId
                    val info = AliyunDownloadMediaInfo()
                    info.courseChapterId = courseInfo.courseChapterId
                    info.courseId = courseInfo.courseId.toString()
                    info.teacherName = courseInfo.teacherName
                    info.courseChapterName = courseInfo.courseChapterName
                    info.vid = courseInfo.videoCode
                    info.title = courseInfo.courseName
                    info.coverUrl = result?.coverURL
                    info.chapterCoverUrl = mCoverUrl
                    // A missing duration becomes 0, and a missing size becomes the string "0",
                    // parsed to 0.
                    info.duration = result?.duration?.toLong() ?: 0L
                    info.size = (result?.size ?: "0").toLong()
                    info.status = AliyunDownloadMediaInfo.Status.Prepare
                    info.qualityIndex = 0
                    info.format = "m3u8"
                    info.quality = "LD"
                    info.vidAuth = vidAuth
                    var isSuccess = downloadManager?.prepareDownload(info)

                    if (isSuccess!!) {
                        downloadManager?.prepareDownloadByQuality(info, 0)
                    }
                }, {
                })
    }

    private fun getDownloadAuth(courseInfoList: ArrayList<CoursePlayerInfoBean.CourseInfo>) {
        var i = 0
        // The first three selected courses fetch an auth before preparing at index 0; later ones
        // are prepared at index 2 without an auth. With five selected, items 0 to 2 fetch and
        // items 3 and 4 go straight in.
        for (courseInfo in courseInfoList) {
            // 前三个先获取播放凭证再下载, 其余的直接加入下载准备
            if (i < 3) {
                VideoPlayerModel().getCoursePlayAuth(courseInfo.courseChapterId.toString(), courseInfo.courseId.toString(), courseInfo.videoCode.toString())
                        .subscribe({
                            val result = it.result
                            val vidAuth = VidAuth()
                            vidAuth.playAuth = result?.playAuth
                            vidAuth.region = PlayParameter.PLAY_PARAM_REGION
                            vidAuth.vid = result?.videoId
                            val info = AliyunDownloadMediaInfo()
                            info.courseChapterId = courseInfo.courseChapterId
                            info.courseId = courseInfo.courseId.toString()
                            info.teacherName = courseInfo.teacherName
                            info.courseChapterName = courseInfo.courseChapterName
                            info.vid = courseInfo.videoCode
                            info.title = courseInfo.courseName
                            info.coverUrl = result?.coverURL
                            info.chapterCoverUrl = mCoverUrl
                            info.duration = result?.duration?.toLong() ?: 0L
                            info.size = (result?.size ?: "0").toLong()
                            info.status = AliyunDownloadMediaInfo.Status.Prepare
                            info.qualityIndex = 0
                            info.format = "m3u8"
                            info.quality = "LD"
                            info.vidAuth = vidAuth
                            downloadManager?.prepareDownloadByQuality(info, 0)
                        }, {
                        })
            } else {
                val info = AliyunDownloadMediaInfo()
                info.courseChapterId = courseInfo.courseChapterId
                info.courseId = courseInfo.courseId.toString()
                info.teacherName = courseInfo.teacherName
                info.courseChapterName = courseInfo.courseChapterName
                info.vid = courseInfo.videoCode
                info.title = courseInfo.courseName
                info.chapterCoverUrl = mCoverUrl
                info.status = AliyunDownloadMediaInfo.Status.Prepare
                info.qualityIndex = 0
                info.format = "m3u8"
                info.quality = "LD"
                // These infos carry no vidAuth and no cover, duration or size from the server.
                downloadManager?.prepareDownloadByQuality(info, 2)
            }
            i++
        }
    }

    override fun setCourseInfo(coursePlayerInfoBean: CoursePlayerInfoBean) {
    }


    override fun setCoursePlayAuth(coursePlayAuthBean: CoursePlayAuthBean) {
        // A null result shows the server message and the error layout and stops here.
        if (coursePlayAuthBean.result == null) {
            coursePlayAuthBean.message?.let { showToast(it) }
            mLayoutStatusView?.showError()
            return
        } else {
            mLayoutStatusView?.showContent()
        }
        val result = coursePlayAuthBean.result
        // Local mode ignores auth results, and a result for any vid other than the current one is
        // dropped, so a reply for a video left earlier does not replace the current one.
        if (!isLocal) {
            if (PlayParameter.PLAY_PARAM_VID == result?.videoId) {
                PlayParameter.PLAY_PARAM_VID = result?.videoId
                PlayParameter.PLAY_PARAM_AUTH = result?.playAuth
                PlayParameter.PLAY_PARAM_TITLE = result?.title
                // The type "auth" is needed for setPlaySource to build the source.
                PlayParameter.PLAY_PARAM_TYPE = "auth"
                setPlaySource()
            }
        }
    }

    override fun setCourseNote(courseNoteListBean: CourseNoteListBean) {
        val result = courseNoteListBean.result
        // A null result clears the list and shows the empty notes tip.
        if (result == null) {
            courseNoteAdapter?.clearItemData()
            ly_tips.visibility = View.VISIBLE
            tv_tips.text = "您还没有笔记内容哦~"
            return
        }else{
            ly_tips.visibility = View.GONE
        }
        courseNoteList = result
        // The adapter is rebuilt on each result, with a new layout manager.
        mNoteRecyclerView?.layoutManager = LinearLayoutManager(this@VideoPlayerLocalActivity)
        courseNoteAdapter = CourseNoteAdapter(this@VideoPlayerLocalActivity, courseNoteList)
        mNoteRecyclerView?.adapter = courseNoteAdapter
        courseNoteAdapter?.setOnItemViewClickListener(object : OnItemViewClickListener {
            override fun onItemViewClick(view: View?, position: Int) {
                when (view?.id) {
                    R.id.iv_delete -> {
                        // Each delete icon carries its note as tag; notes without an id are
                        // ignored.
                        val courseNoteId = (view.tag as CourseNoteListBean.CourseNoteInfo).id
                        courseNoteId?.let { showDeleteDialogView(it) }
                    }
                }
            }
        })
    }

    override fun setAddNote(messageBean: MessageBean) {
        // On "0000" the input is cleared and the notes of the selected course are reloaded.
        if (messageBean.code == "0000") {
            if (coursePlayList.isEmpty()) {
                return
            }
            ed_note.text.clear()
            val courseInfo = coursePlayList[currentCoursePosition]
            val courseId = courseInfo.courseId
            if (courseId != null) {
                mPresenter.requestCourseNote(courseId)
            }

        }
    }

    override fun setMessage(messageBean: MessageBean) {
        // Any message is shown; on "0000" the list tab flips the stored row's collection mark and
        // the note tab reloads notes.
        messageBean.message?.let { showToast(it) }
        if (messageBean.code == "0000") {
            when (currentTab) {
                TAB_VIDEO_LIST -> {
                    coursePlayListAdapter?.updateItemCollection(currentCollectionPostion)
                }
                TAB_NOTE -> {
                    if (coursePlayList.isEmpty()) {
                        return
                    }
                    val courseInfo = coursePlayList[currentCoursePosition]
                    val courseId = courseInfo.courseId
                    if (courseId != null) {
                        mPresenter.requestCourseNote(courseId)
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * 页面创建加载失败
     *
     * @param msg 异常信息
     */
    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
        // Network errors show the no-network layout, others the error layout.
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
        // The empty-notes tip is hidden while loading.
        ly_tips.visibility = View.GONE
    }

    override fun dismissLoading() {
        SPUtils.put(this, "", "")
    }

    override fun layoutId(): Int {
        return R.layout.activity_video_player
    }

    /**
     * Returns the player position in milliseconds, or 0 once the view is null after onDestroy.
     */
    fun getCurrentPosition(): Int {
        Log.i("getCurrentPosition", "position: " + mAliyunVodPlayerView?.currentPosition)
        return mAliyunVodPlayerView?.currentPosition ?: 0
    }

    fun setDownloadingView() {
        // The badge is hidden at 0 downloads in progress and shows the count otherwise.
        if (downloadView?.downloadingCount == 0) {
            tv_downloadCount.visibility = View.GONE
        } else {
            tv_downloadCount.visibility = View.VISIBLE
        }
        tv_downloadCount.text = downloadView?.downloadingCount.toString()
    }

    /**
     * 准备完成回调
     */
    private fun onPrepared() {

    }

    private fun showDeleteDialogView(id: Int) {
        // A confirmation sheet: the first item deletes the note, and the reply reaches setMessage,
        // which reloads notes on the note tab.
        ActionSheetDialog(this)
                .builder()
                .setTitle("是否删除")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("是", ActionSheetDialog.SheetItemColor.Blue,
                        object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onClick(which: Int) {
                                mPresenter.deleteUserNote(id)
                            }
                        })
                .addSheetItem("否", ActionSheetDialog.SheetItemColor.Blue, DeleteDialogItemClickListener)
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A device chosen in the picker is stored in the companion, then the cast URL is fetched
        // and cast mode starts.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // 投屏
            mSelectInfo = data?.getParcelableExtra("serviceInfo")
            getCoursePlayer()
            setScreenCast()

        }
    }

    private fun getCoursePlayer() {
        // Fetches the player info of the selected course for PLAY_PARAM_VID and starts casting
        // only on code "0000" with a fileURL present; the empty-list check runs first.
        if (coursePlayList.isEmpty()) {
            return
        }
        VideoPlayerModel().getCoursePlayer(coursePlayList[currentCoursePosition].courseChapterId.toString(),
                coursePlayList[currentCoursePosition].courseId.toString(), PlayParameter.PLAY_PARAM_VID).subscribe(Consumer {
            it?.let {
                if (it.code == "0000") {
                    it.result?.mezzanine?.fileURL?.let { it1 -> startPlayMedia(it1) }
                }
            }
        })
    }

    private fun setScreenCast() {
        // Sets the flag, registers the cast listener and switches the view to cast mode labelled
        // with the device name.
        isScreenCast = true
        LelinkSourceSDK.getInstance().setPlayListener(lelinkPlayerListener)
        mAliyunVodPlayerView?.setScreenCast()
        mAliyunVodPlayerView?.setmScreenCastView(isScreenCast, mSelectInfo?.name ?: "")
    }

    /**
     * Created with the field, so the listener exists before any cast starts.
     */
    private var lelinkPlayerListener: ILelinkPlayerListener? = LelinkPlayerLocalListener(this)

    private fun startPlayMedia(courseUrl: String) {
        // Without a chosen device a toast is shown and nothing is sent.
        if (mSelectInfo == null) {
            Toast.makeText(applicationContext, "请选择接设备", Toast.LENGTH_SHORT)
                    .show()
            return
        }
        // An empty URL resumes the current remote playback instead of starting a new one.
        if (courseUrl == "") {
            LelinkSourceSDK.getInstance().resume()
            return
        }
        val info = LelinkPlayerInfo()
        info.url = courseUrl
        info.type = 102
        info.lelinkServiceInfo = mSelectInfo
        LelinkSourceSDK.getInstance().startPlayMedia(info)
    }

    /**
     * Passes the remote playback progress and length to the player view's cast controls.
     */
    fun updateScreenProgress(progress: Int, max: Int) {
        Log.i("screen", "progress: $progress, max:$max")
        mAliyunVodPlayerView?.setScreenProgress(progress, max)
    }

    private fun initWebView() {
        // The previous page is destroyed and the container emptied before a new page is built, so
        // only one page lives in ly_practice.
        getMAgentWeb()?.webLifeCycle?.onDestroy()
        ly_practice.removeAllViews()
        // The new page fills ly_practice, since -1 is MATCH_PARENT for both sides.
        val mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ly_practice, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go("https://exam.example/recordedBroadcastAnd")
        setMAgentWeb(mAgentWeb)
        // The bridge is registered under the name "Android" for the page's scripts.
        getMAgentWeb()?.jsInterfaceHolder?.addJavaObject("Android", MyJavascriptInterface())
    }

    inner class MyJavascriptInterface() {
        @JavascriptInterface
        fun callAndroid() {
            // The page asks for data, answered by calling its toJs function.
            toJs()
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        fun finishAndroid() {
            // The page can close this activity.
            finish()
        }
    }

    fun getMAgentWeb(): AgentWeb? {
        return mAgentWeb
    }

    fun setMAgentWeb(mAgentWeb: AgentWeb?) {
        this.mAgentWeb = mAgentWeb
    }

    fun toJs() {
        if (getMAgentWeb() != null) {
            // Calls the page function toJs with the string built by getJson.
            getMAgentWeb()?.jsAccessEntrace?.quickCallJs("toJs", getJson())
        }
    }

    private fun getJson(): String {
        var userToken = ""
        try {
            // The string has the form token,chapterId,courseId; any exception while building it
            // leaves the initial value.
            userToken = TokenManager.getToken().toString() + "," + mChapterId + "," + mCourseId
        } catch (e: Exception) {

        }
        return userToken

    }

    companion object {
        /**
         * Removed from playerHandler in onDestroy along with REPORT_ONLINE.
         */
        const val DOWNLOAD_ERROR = 0x0001
        const val DOWNLOAD_ERROR_KEY = "error_key"
        var TAG = "VideoPlayerActivity"
        /**
         * 查询下载结果
         */
        const val MSG_SEARCH_RESULT = 100

        /**
         * 更新进度
         */
        const val MSG_UPDATE_PROGRESS = 103
        /**
         * 上报在线时长
         */
        const val REPORT_ONLINE = 2

        /**
         * Request code shared by every opening of the cast device picker and checked in
         * onActivityResult.
         */
        const val REQUEST_CODE = 10001
        /**
         * Values of currentTab set by the three tab methods.
         */
        private const val TAB_VIDEO_LIST = 1
        private const val TAB_NOTE = 2
        private const val TAB_DOWNLOAD_LIST = 3

        /**
         * 需要下载的videoId
         */
        var preparedVid: String? = null

        /**
         * Held in the companion, so a device chosen on one instance of this screen is reused by
         * later ones.
         */
        var mSelectInfo: LelinkServiceInfo? = null
    }

}
