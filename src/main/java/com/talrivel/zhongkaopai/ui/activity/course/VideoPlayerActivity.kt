/*
 * Plays a course chapter's videos with the Aliyun player view, either online by video id plus play
 * auth or from a local file, and hosts side tabs for the course list, notes with an embedded web
 * page, and downloads, plus casting to a Lelink receiver. Startup runs initData (intent extras
 * into fields and the static PlayParameter, asset copy, database), then initView (player, panels,
 * handler, web view), then start, which requests the course list. setCourseInfo fills
 * coursePlayList, picks the current course and requests its play auth. setCoursePlayAuth then
 * writes PlayParameter and calls setPlaySource. Most paths share coursePlayList with
 * currentCoursePosition, the static PlayParameter fields, the download manager set up once assets
 * are copied, and the companion's preparedVid and mSelectInfo.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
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
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.ImageView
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
import com.talrivel.librarys.ext.onClick
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.ext.show
import com.talrivel.librarys.utils.SPUtils
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.librarys.view.recyclerview.adapter.OnItemViewClickListener
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.helper.TokenManager
import com.talrivel.zhongkaopai.mvp.contract.VideoPlayerContract
import com.talrivel.zhongkaopai.mvp.model.OnlineModel
import com.talrivel.zhongkaopai.mvp.model.VideoPlayerModel
import com.talrivel.zhongkaopai.mvp.model.bean.CourseNoteListBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayAuthBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayerInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.presenter.PlayAuthPresenter
import com.talrivel.zhongkaopai.net.exception.ErrorStatus
import com.talrivel.zhongkaopai.showToast
import com.talrivel.zhongkaopai.ui.activity.mine.download.DownloadDataManager
import com.talrivel.zhongkaopai.ui.adapter.CourseNoteAdapter
import com.talrivel.zhongkaopai.ui.adapter.CoursePlayListAdapter
import com.talrivel.zhongkaopai.ui.adapter.DownloadListAdapter
import com.talrivel.zhongkaopai.videoutils.MyDownloadInfoListener
import com.talrivel.zhongkaopai.videoutils.PlayerHandler
import com.talrivel.zhongkaopai.widget.ActionSheetDialog
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_video_player.*
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The presenter answers through the VideoPlayerContract.View overrides further down
 * (setCourseInfo, setCoursePlayAuth, setCourseNote, setAddNote, setMessage, showError), so every
 * network result re-enters the activity through one of those methods.
 */
class VideoPlayerActivity : BaseActivity(), VideoPlayerContract.View {
    /**
     * Attached in initView and detached in onDestroy; it is created lazily, on first access.
     */
    private val mPresenter: PlayAuthPresenter by lazy { PlayAuthPresenter() }
    /**
     * Created lazily on first use. Player callbacks and MyDownloadInfoListener reach the activity
     * through get(), so a callback that runs after the activity has been collected finds null and
     * does nothing.
     */
    private val weakReference: WeakReference<VideoPlayerActivity> by lazy { WeakReference(this) }

    /**
     * 播放器控制
     */
    var mAliyunVodPlayerView: AliyunVodPlayerView? = null

    //点击下载时记录的下载信息，获得权限后再添加
    private var aliyunDownloadMediaInfo: AliyunDownloadMediaInfo? = null
    //是否在更多面板点击了下载，如果是就是true，不是则false
    var showAddDownloadView = false
    //当前正在下载的清晰度列表
    private var aliyunDownloadMediaInfoList: ArrayList<AliyunDownloadMediaInfo> = ArrayList()
    //下载的View
    var downloadView: DownloadView? = null
    var interval = 60L
    /**
     * Tracks the play/pause choice made with the local play button: a click in state 3 clears it,
     * a click in state 2 or 4 sets it.
     */
    var isPalying = true

    /**
     * Index into coursePlayList of the course now playing or last selected. It only points at a
     * real row while the list is non-empty; onNext wraps it back to 0 past the last row.
     */
    private var currentCoursePosition = 0

    /**
     * Row whose collect icon was tapped last, remembered so that setMessage can flip that row's
     * collection state once the server reply arrives.
     */
    private var currentCollectionPostion = 0

    // 分屏需要显示的视频信息
    private var coursePlayList = ArrayList<CoursePlayerInfoBean.CourseInfo>()

    // 分屏需要显示的视频笔记
    private var courseNoteList = ArrayList<CourseNoteListBean.CourseNoteInfo>()

    //分屏需要显示的已下载的视频信息
    var localDownloadList = ConcurrentLinkedQueue<AliyunDownloadMediaInfo>()

    /**
     * Created in initView. Each place that (re)starts REPORT_ONLINE calls removeMessages first, so
     * an earlier queued message is dropped instead of running alongside the new one.
     */
    var playerHandler: PlayerHandler? = null

    /**
     * True from onStop until the next onResume; changePlayVidSource reads it so that a video
     * switched while hidden does not start on its own.
     */
    var mIsInBackground = false

    private val format = SimpleDateFormat("HH:mm:ss.SS")

    /**
     * Decides what setMessage refreshes after a successful reply: the collect icon on the list
     * tab, or the note list on the note tab.
     */
    private var currentTab = TAB_VIDEO_LIST
    /**
     * Set to UnConnectInternet by onNetUnConnected and back to Normal by onReNetConnected; onNext
     * refuses to advance while it is UnConnectInternet.
     */
    private var currentError = ErrorInfo.Normal
    //返回时的位置
    var mVideoPosition: Int = 0
    //防抖
    private var oldTime: Long = 0
    /**
     * Chapter id from the intent. It keys the course-list request, every play-auth request, the
     * chapter's saved downloads, watch-position reports and the string sent to the web page.
     */
    var mChapterId = ""
    /**
     * Course to start on. When it is empty, setCourseInfo takes the first course of the list;
     * changePlayVidSource overwrites it on every switch.
     */
    var mCourseId = ""
    private var mChapterName = ""
    private var mCoverUrl = ""
    private var mType = ""

    /**
     * True when the intent asks for a saved file. start plays PLAY_PARAM_URL at once, and
     * setCoursePlayAuth ignores auth replies until a list click clears it.
     */
    private var isLocal = false
    /**
     * True while casting. Volume keys then go to the receiver, list clicks only fetch a new cast
     * URL, and the quit button clears it and resumes local playback.
     */
    private var isScreenCast = false
    /**
     * Set when the player reports ERROR_SERVER_POP_UNKNOWN.
     */
    private var mIsTimeExpired = false
    var isPause = false

    //下载相关
    var downloadManager: AliyunDownloadManager? = null
    /**
     * Assigned only in the asset-copy success callback. downloadViewSetting and onNetUnConnected
     * dereference it with !!, so they rely on that callback having run.
     */
    var downloadDataProvider: DownloadDataProvider? = null
    /**
     * Copy of the last list handed to onDownloadPrepared; showAddDownloadView shows it only when
     * its first entry's vid equals preparedVid.
     */
    private var currentPreparedMediaInfo: List<AliyunDownloadMediaInfo>? = null
    var downloadDialog: Dialog? = null
    /**
     * Time of the last accepted download click in the more panel, used for the same 1000 ms
     * debounce as oldTime.
     */
    private var downloadOldTime: Long = 0
    private var selectListSize = 0;

    /**
     * Set to Full when the more panel starts a download, and passed on to showAddDownloadView so
     * the choice dialog matches the full-screen layout.
     */
    private var mCurrentDownloadScreenMode: AliyunScreenMode? = null
    private var showMoreDialog: AlivcShowMoreDialog? = null
    /**
     * Download list inflated for the full-screen choice dialog; its listeners are cleared when
     * that dialog is dismissed.
     */
    var dialogDownloadView: DownloadView? = null
    var isPlayMirror = false;
    private var inRequest = false

    /**
     * Adapter for the batch download panel; its select-all state drives the tv_all_select label.
     */
    private var courseDownloadAdapter: DownloadListAdapter? = null

    private var coursePlayListAdapter: CoursePlayListAdapter? = null

    private var courseNoteAdapter: CourseNoteAdapter? = null

    /**
     * Last screen mode seen by the two hide...Dialog methods. A download dialog is dismissed only
     * when a rotation reports a mode different from this one.
     */
    private var currentScreenMode = AliyunScreenMode.Small

    /**
     * Asset-copy helper kept so that onDestroy can release it and clear the callback set in
     * copyAssets.
     */
    private var commenUtils: Common? = null

    /**
     * Rebuilt by initWebView on each course change; the old instance's lifecycle is destroyed
     * first.
     */
    var mAgentWeb: AgentWeb? = null

    /**
     * Handed to every AddDownloadView built in showAddDownloadView. Both actions close the choice
     * dialog before doing anything else.
     */
    private val viewClickListener = object : AddDownloadView.OnViewClickListener {
        override fun onCancel() {
            if (null != downloadDialog) {
                downloadDialog?.dismiss()
            }
        }

        // The chosen info is stored before the permission check, because the grant arrives later
        // in onRequestPermissionsResult, which re-reads aliyunDownloadMediaInfo rather than this
        // parameter.
        override fun onDownload(info: AliyunDownloadMediaInfo) {
            if (null != downloadDialog) {
                downloadDialog?.dismiss()
            }
            aliyunDownloadMediaInfo = info
            // Above API level 21 the storage write permission is checked first; at level 21 and
            // below the download is added at once.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // 检查该权限是否已经获取
                var i = ContextCompat.checkSelfPermission(
                        this@VideoPlayerActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // 如果没有授予该权限，就去提示用户请求
                if (i != PackageManager.PERMISSION_GRANTED) {
                    // Asks for both storage permissions under REQUEST_EXTERNAL_STORAGE.
                    // onRequestPermissionsResult matches that code and adds the saved info once
                    // the grant comes back.
                    ActivityCompat.requestPermissions(
                            this@VideoPlayerActivity,
                            PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE
                    )
                } else {
                    addNewInfo(info)
                }
            } else {
                addNewInfo(info)
            }
        }
    }
    /**
     * Request code used only by the download permission flow; checkPermission uses code 0 through
     * EasyPermissions instead.
     */
    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSIONS_STORAGE =
            arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

    // 投屏播放监听
    private var lelinkPlayerListener: ILelinkPlayerListener = object : ILelinkPlayerListener {
        // Every callback of this listener except onPositionUpdate is empty, so loading, pause,
        // errors and completion on the receiver change nothing in this activity.
        override fun onLoading() {}

        override fun onStart() {}

        override fun onPause() {}

        override fun onCompletion() {}

        override fun onStop() {}

        override fun onSeekComplete(position: Int) {}

        override fun onInfo(what: Int, extra: Int) {}

        override fun onInfo(what: Int, data: String?) {}

        override fun onError(what: Int, extra: Int) {}

        override fun onVolumeChanged(percent: Float) {}

        // Installed by setScreenCast. Example: position 90 and duration 1800 reach
        // setScreenProgress as 90000 and 1800000.
        override fun onPositionUpdate(duration: Long, position: Long) {
            // Position updates are forwarded on the UI thread through runOnUiThread. The
            // receiver's seconds become the milliseconds the progress bar takes, as PlayerHandler does.
            runOnUiThread { updateScreenProgress(position.toInt() * 1000, duration.toInt() * 1000) }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_video_player
    }

    /**
     * Runs before the views exist. It only reads extras and prepares storage; the course request
     * waits for start.
     */
    override fun initData() {
        // Without extras every id stays empty and isLocal stays false, so start asks for the
        // course list with an empty chapter id.
        if (intent.extras != null) {
            isLocal = intent.extras!!.getBoolean("isLocal")
            mChapterId = intent.extras!!.getString("mChapterId", "")     //章节id
            mCourseId = intent.extras!!.getString("mCourseId", "")   //课程id
            mCoverUrl = intent.extras!!.getString("mCoverUrl", "")
            mType = intent.extras!!.getString("mType", "")
            // The title and saved path go into the static PlayParameter, where start reads them
            // back for local playback.
            PlayParameter.PLAY_PARAM_TITLE = intent.extras!!.getString("mTitle", "")
            PlayParameter.PLAY_PARAM_URL = intent.extras!!.getString("savePath", "")
        }
        // Download setup depends on this call, because the download manager and data provider are
        // created only in the copy's success callback.
        copyAssets()
        // 初始化数据库工具类，适用下载模块
        DatabaseManager.getInstance().createDataBase(this)
        showAddDownloadView = false
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    /**
     * Player listeners are registered before playerHandler is created, but they reach it only
     * through ?., so a callback firing in between just skips the online report.
     */
    override fun initView() {
        mPresenter.attachView(this)
        mLayoutStatusView = multipleStatusView
        initAliyunPlayerView()
        initDownloadView()
        // The download tab's list comes from the player library's layout id. copyAssets' callback
        // passes this field to downloadViewSetting.
        downloadView = findViewById(com.aliyun.playercore.R.id.download_view)
        initVideoListView()
        playerHandler = PlayerHandler(this)
        initWebView()
        // Opens on the course list tab, which also hides the note input, tips and web panel.
        showDirView()
        // The note tab is shown only when the application-wide showPractice flag is set.
        if (MyApplication.showPractice) {
            tv_note.visibility = View.VISIBLE
        } else {
            tv_note.visibility = View.GONE
        }
    }

    /**
     * A local start plays the file at once, yet still requests the course list so that the side
     * tabs fill; the auth reply that follows is ignored while isLocal is true.
     */
    override fun start() {
        if (isLocal) {
            changePlayLocalSource(PlayParameter.PLAY_PARAM_URL, PlayParameter.PLAY_PARAM_TITLE)
        }
        mPresenter.requestCourseInfo(mChapterId)
    }

    /**
     * Refreshes the download button for the current course, then loads the source. Only the "auth"
     * type is handled here; any other type leaves the player as it is.
     */
    private fun setPlaySource() {
        setDownloadBtn()
        when (PlayParameter.PLAY_PARAM_TYPE) {
            "auth" -> {
                val vidAuth = VidAuth()
                vidAuth.vid = PlayParameter.PLAY_PARAM_VID
                vidAuth.playAuth = PlayParameter.PLAY_PARAM_AUTH
                vidAuth.title = PlayParameter.PLAY_PARAM_TITLE
                Log.i("VideoPlayerActivity", "setPlaySource()--->$mVideoPosition")
                mAliyunVodPlayerView?.setAuthInfo(vidAuth, 0)
                // mVideoPosition holds milliseconds: a lastView of 125 seconds was stored as
                // 125000, so playback resumes at 2:05.
                mAliyunVodPlayerView?.seekTo(mVideoPosition)
            }
        }
    }

    /**
     * Maps a 0–255 level to the window's 0–1 screenBrightness; for example 128 gives 128 / 255 ≈
     * 0.502.
     */
    private fun setWindowBrightness(brightness: Int) {
        val window = window
        val lp = window.attributes
        // 0 到 1 调整亮度暗到全亮
        lp.screenBrightness = brightness / 255f
        window.attributes = lp
    }

    /**
     * 拷贝播放器所需要的加密文件，完成后初始化下载管理
     */
    private fun copyAssets() {
        // Copies the asset folder "encrypt" to "aliyun" on external storage. The same helper
        // receives the callback below, which is where downloads get set up.
        commenUtils = Common.getInstance(applicationContext).copyAssetsToSD("encrypt", "aliyun")
        commenUtils?.setFileOperateCallback(object : Common.FileOperateCallback {
            // Everything download-related is created here, after the copied key file exists at the
            // path passed to setEncryptFilePath.
            override fun onSuccess() {
                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                val downloadDir = externalStorageDirectory.absolutePath + PlayParameter.VID_SAVE_DIR
                val downloadFileDir = File(downloadDir)
                // mkdir creates only the last folder of the path, so the folders above the
                // download directory must already exist.
                if (!downloadFileDir.exists()) {
                    downloadFileDir.mkdir()
                }
                //创建下载管理类
                downloadManager = AliyunDownloadManager.getInstance(applicationContext)

                //设置全局加密密钥
                downloadManager?.setEncryptFilePath(
                        Environment.getExternalStorageDirectory().absolutePath + "/aliyun/encryptedApp.dat")

                //设置下载目录
                downloadManager?.setDownloadDir(downloadFileDir.absolutePath)

                //设置同时下载个数
                downloadManager?.setMaxNum(3)

                // The provider is needed by downloadViewSetting's restore and by onNetUnConnected,
                // both of which dereference it with !!.
                downloadDataProvider =
                        DownloadDataProvider.getSingleton(applicationContext);

                // 设置下载监听
                if (downloadManager != null) {
                    // The listener holds only the weak reference, so download events arriving
                    // after the activity is gone find no activity to update.
                    downloadManager?.setDownloadInfoListener(
                            MyDownloadInfoListener(
                                    weakReference
                            )
                    )
                }

                // Must run after the provider is assigned above, since its first step restores
                // saved downloads through the provider.
                downloadViewSetting(downloadView)

            }

            // On failure only a toast is shown; downloadManager stays null, so the download
            // actions that use ?. do nothing and addNewInfo returns early.
            override fun onFailed(error: String) {
                FixedToastUtils.show(this@VideoPlayerActivity, error)
            }
        })


    }

    /**
     * 下载界面设置
     *
     * @param downloadView
     */
    private fun downloadViewSetting(downloadView: DownloadView?) {
        // 从db中加载下载数据
        downloadDataProvider!!.restoreMediaInfo(object : LoadDbDatasListener {
            // Seeds the shared DownloadDataManager with every saved download, then shows only this
            // chapter's entries. localDownloadList gets the same entries so that setDownloadBtn
            // can grey out the courses already downloaded.
            override fun onLoadSuccess(list: List<AliyunDownloadMediaInfo>?) {
                // 加载成功后填充列表
                DownloadDataManager.init(list as ArrayList<AliyunDownloadMediaInfo>)

                downloadView?.addAllDownloadMediaInfo(
                        DownloadDataManager.getDownloadMediaInfo(mChapterId)
                )
                localDownloadList.addAll(DownloadDataManager.getDownloadMediaInfo(mChapterId))
                setDownloadingView()
            }
        })
        // Stop and start go straight to the manager. A delete removes both the row and the file,
        // one item at a time.
        downloadView!!.setOnDownloadViewListener(object : DownloadView.OnDownloadViewListener {
            override fun onStop(downloadMediaInfo: AliyunDownloadMediaInfo) {
                downloadManager?.stopDownload(downloadMediaInfo)
            }

            override fun onStart(downloadMediaInfo: AliyunDownloadMediaInfo) {
                downloadManager?.startDownload(downloadMediaInfo)
            }

            override fun onDeleteDownloadInfo(alivcDownloadMediaInfos: ArrayList<AlivcDownloadMediaInfo>) {
                for (item in alivcDownloadMediaInfos) {
                    downloadView.deleteDownloadInfo(item.aliyunDownloadMediaInfo)
                    downloadManager?.deleteFile(item.aliyunDownloadMediaInfo)
                }
            }
        })
        downloadView.setOnDownloadedItemClickListener(object : DownloadView.OnDownloadItemClickListener {
            override fun onDownloadedItemClick(positin: Int) {
                val downloadList: ArrayList<AlivcDownloadMediaInfo> = downloadView.allDownloadMediaInfo
                // A negative position means no matching entry, so only a toast is shown and
                // nothing plays.
                if (positin < 0) {
                    FixedToastUtils.show(this@VideoPlayerActivity, "视频资源不存在")
                    return
                } else {
                    val item = downloadList[positin]
                    val mediaInfo: AliyunDownloadMediaInfo? = item.aliyunDownloadMediaInfo
                    // Switching the type to "localSource" also makes the more panel refuse
                    // downloads while this file plays.
                    PlayParameter.PLAY_PARAM_TYPE = "localSource"
                    if (mediaInfo != null) {
                        PlayParameter.PLAY_PARAM_URL = mediaInfo.savePath
                        mAliyunVodPlayerView!!.updateScreenShow()
                        changePlayLocalSource(PlayParameter.PLAY_PARAM_URL, mediaInfo.title)
                    }
                }

            }

            // Tapping a running, stopped or finished task does nothing; only Error and Wait tasks
            // are restarted.
            override fun onDownloadingItemClick(infos: ArrayList<AlivcDownloadMediaInfo>, position: Int) {
                val downloadMediaInfo = infos[position].aliyunDownloadMediaInfo
                val status = downloadMediaInfo.status
                // 出错或等待中的任务重新启动下载
                if (status == AliyunDownloadMediaInfo.Status.Error || status == AliyunDownloadMediaInfo.Status.Wait) {
                    downloadManager!!.startDownload(downloadMediaInfo)
                }
            }
        })

    }

    /**
     * Wraps a file path and title in a UrlSource for the player view. A null url is passed through
     * to setUri unchanged.
     */
    private fun changePlayLocalSource(url: String?, title: String) {
        val urlSource = UrlSource()
        urlSource.setUri(url)
        urlSource.setTitle(title)
        mAliyunVodPlayerView?.setLocalSource(urlSource)
    }

    /**
     * 初始化播放控件
     */
    private fun initAliyunPlayerView() {
        mAliyunVodPlayerView = findViewById<View>(R.id.video_view) as AliyunVodPlayerView
        mAliyunVodPlayerView?.setKeepScreenOn(true)
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val downloadDir = externalStorageDirectory.absolutePath + PlayParameter.VID_CACHE_DIR
        // Playback caching is turned off; the cache folder is built from VID_CACHE_DIR under
        // external storage.
        mAliyunVodPlayerView?.setPlayingCache(false, downloadDir, 60 * 60, 300)

        /*
             设置皮肤，支持2种皮肤，蓝色和红色
         */
        mAliyunVodPlayerView?.setTheme(AliyunVodPlayerView.Theme.Blue)

        // Autoplay is on from the start; onStop turns it off and onResume turns it back on.
        mAliyunVodPlayerView?.setAutoPlay(true)

        //设置播放器准备完成监听
        mAliyunVodPlayerView?.setOnPreparedListener(object : IPlayer.OnPreparedListener {
            // Every prepare restarts the REPORT_ONLINE cycle from a single message, removing any
            // message still queued.
            override fun onPrepared() {
                weakReference.get()?.onPrepared()
                playerHandler?.removeMessages(REPORT_ONLINE)
                playerHandler?.sendEmptyMessage(REPORT_ONLINE)
            }
        })

        //设置网络监听回调
        mAliyunVodPlayerView?.setNetConnectedListener(object : AliyunVodPlayerView.NetConnectedListener {
            // A reconnect resets the error state and may refetch the course list; see
            // onReNetConnected.
            override fun onReNetConnected(isReconnect: Boolean) {
                weakReference.get()?.onReNetConnected(isReconnect)

            }

            override fun onNetUnConnected() {
                weakReference.get()?.onNetUnConnected()
            }
        })

        //设置播放器播放完成监听
        mAliyunVodPlayerView?.setOnCompletionListener(object : IPlayer.OnCompletionListener {
            // Playback end is forwarded to onCompletion, which reports the watch position and
            // stops the online reports.
            override fun onCompletion() {
                //播放完成
                weakReference.get()?.onCompletion()
            }
        })

        /**
         * 视频更多按钮
         */
        mAliyunVodPlayerView?.setOnShowMoreClickListener(object : ControlView.OnShowMoreClickListener {
            // Clicks within 1000 ms of the last accepted one are dropped. With oldTime 5000, a
            // click at 5800 is ignored and a click at 6100 opens the panel and becomes the new
            // oldTime.
            override fun showMore() {
                val time = System.currentTimeMillis()
                if (time - oldTime <= 1000) {
                    return
                }
                oldTime = time
                this@VideoPlayerActivity.showMore()
            }
        })

        mAliyunVodPlayerView?.setmOnScreenCastClickListener(object : ControlView.OnScreenCastClickListener {
            // A device picked earlier is kept in the companion, so casting restarts right away,
            // even in a new instance of this activity. Otherwise the device picker opens and
            // onActivityResult continues under REQUEST_CODE.
            override fun onScreenCastClick() {
                if (null != mSelectInfo) { // 已选中设备
                    getCoursePlayer()
                    setScreenCast()
                } else {
                    startActivityForResult(Intent(mContext, CastScreenActivity::class.java), REQUEST_CODE)
                }
            }
        })
        mAliyunVodPlayerView?.setOrientationChangeListener(object : AliyunVodPlayerView.OnOrientationChangeListener {
            // A rotation closes the download dialog when the mode changes and the settings dialog
            // when leaving full screen; both methods update currentScreenMode.
            override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode) {
                weakReference.get()
                hideDownloadDialog(from, currentMode)
                hideShowMoreDialog(from, currentMode)
            }
        })

        // 设置错误监听
        mAliyunVodPlayerView?.setOnErrorListener(object : IPlayer.OnErrorListener {
            // Every error stops the online reports. Only ERROR_SERVER_POP_UNKNOWN also sets
            // mIsTimeExpired.
            override fun onError(errorInfo: com.aliyun.player.bean.ErrorInfo) {
                Log.e("error", errorInfo.msg + "-----" + errorInfo.code)
                if (errorInfo.code.value == ErrorCode.ERROR_SERVER_POP_UNKNOWN.value) {
                    mIsTimeExpired = true
                }
                playerHandler?.removeMessages(REPORT_ONLINE)
            }
        })

        // 设置播放凭证过期的监听
        mAliyunVodPlayerView?.setOnTimeExpiredErrorListener(object : AliyunVodPlayerView.OnTimeExpiredErrorListener {
            // Asks for a fresh auth for the current vid. setCoursePlayAuth applies it only if
            // PLAY_PARAM_VID still matches when the reply arrives, and setPlaySource then seeks to
            // mVideoPosition.
            override fun onTimeExpiredError() {
                mPresenter.getCoursePlayAuth(mChapterId, mCourseId, PlayParameter.PLAY_PARAM_VID!!)
            }
        })
        // 设置首帧显示的监听
        mAliyunVodPlayerView?.setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener { })
        // This listener covers the local player only; casting has its own listener below. The
        // state codes follow the player view's numbering described in the inline comments.
        mAliyunVodPlayerView?.setOnPlayStateBtnClickListener(object : AliyunVodPlayerView.OnPlayStateBtnClickListener {
            override fun onPlayBtnClick(playerState: Int) {
                when (playerState) {
                    // 播放中点击：暂停
                    3 -> {
                        isPalying = false
                        playerHandler?.removeMessages(REPORT_ONLINE)
                    }
                    // 准备完成或暂停中点击：开始、继续播放
                    2, 4 -> {
                        isPalying = true
                        playerHandler?.removeMessages(REPORT_ONLINE)
                        playerHandler?.sendEmptyMessage(REPORT_ONLINE)
                    }
                    else -> {
                    }
                }
            }
        })
        // Mirrors the receiver's state on the player view: pausing sets the view to 4 and resuming
        // sets it to 3, so the next click takes the other branch.
        mAliyunVodPlayerView?.setOnPlayStateBtnClickListener1(object : AliyunVodPlayerView.OnPlayStateBtnClickListener {
            override fun onPlayBtnClick(playerState: Int) {
                when (playerState) {
                    // 投屏播放中点击：暂停
                    3 -> {
                        LelinkSourceSDK.getInstance().pause()
                        mAliyunVodPlayerView?.setScreenState(4)
                        playerHandler?.removeMessages(REPORT_ONLINE)
                    }
                    // 投屏继续播放
                    2, 4 -> {
                        LelinkSourceSDK.getInstance().resume()
                        mAliyunVodPlayerView?.setScreenState(3)
                        playerHandler?.removeMessages(REPORT_ONLINE)
                        playerHandler?.sendEmptyMessage(REPORT_ONLINE)
                    }
                    else -> {
                    }
                }
            }
        })
        mAliyunVodPlayerView?.setOnSeekStartListener1(SeekStartListener)
        // Picks another device through the same picker and request code used by the cast button.
        mAliyunVodPlayerView?.setOnChangeBtnClickListener(object : AliyunVodPlayerView.OnChangeBtnClickListener {
            override fun onChangeBtnClick() {
                startActivityForResult(Intent(mContext, CastScreenActivity::class.java), REQUEST_CODE)
            }
        })
        // Leaving the cast returns to local playback of the current course by requesting a fresh
        // play auth. With an empty list, casting stops but nothing is loaded.
        mAliyunVodPlayerView?.setOnQuitBtnClickListener(object : AliyunVodPlayerView.OnQuitBtnClickListener {
            override fun onQuitBtnClick() {
                LelinkSourceSDK.getInstance().stopPlay()
                isScreenCast = false
                if (coursePlayList.isEmpty()) return
                val video = coursePlayList[currentCoursePosition]
                changePlaySource(video)
            }
        })
        // The gesture level goes both to the window and back into the view, so the more panel's
        // slider opens at the same level.
        mAliyunVodPlayerView?.setOnScreenBrightness(object : AliyunVodPlayerView.OnScreenBrightnessListener {
            override fun onScreenBrightness(brightness: Int) {
                weakReference.get()?.setWindowBrightness(brightness)
                weakReference.get()?.mAliyunVodPlayerView?.screenBrightness = brightness
            }
        })
        // Starts the view with the activity's present brightness, so the first gesture moves from
        // the real level.
        mAliyunVodPlayerView?.screenBrightness = BrightnessDialog.getActivityBrightness(this)

        mAliyunVodPlayerView?.enableNativeLog()
    }

    /**
     * 初始化自定义的下载按钮
     */
    private fun initDownloadView() {
        // The download button swaps the video content for the batch download panel; iv_close swaps
        // them back.
        val downloadBtn = findViewById<ImageView>(R.id.iv_download)
        downloadBtn?.onCommonClick(View.OnClickListener {
            ly_video_content.visibility = View.GONE
            fl_content_download.visibility = View.VISIBLE
        })
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        ivClose!!.onCommonClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ly_video_content.visibility = View.VISIBLE
                fl_content_download.visibility = View.GONE
            }
        })
        // The label names the next action: while everything is selected it reads 全选 and a tap
        // clears the selection, otherwise it reads 取消全选 after a tap selects all.
        tv_all_select.onClick {
            if (courseDownloadAdapter?.getAllSelect()!!) {
                tv_all_select.text = "全选"
                courseDownloadAdapter?.cancelAllSelect()
            } else {
                tv_all_select.text = "取消全选"
                courseDownloadAdapter?.setAllSelelct()
            }

        }
        // Sends the selected courses to getDownloadAuth, which starts at most three at once and
        // queues the rest.
        tv_download.onCommonClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val selectList = courseDownloadAdapter?.getSelectList()
                selectListSize = selectList?.size!!;
                if (selectList == null) return
                getDownloadAuth(selectList!!)
            }
        })
        // Built on the same list object that setCourseInfo fills; updateItemData is still called
        // there once the list is loaded.
        courseDownloadAdapter = DownloadListAdapter(this, coursePlayList)
        mDownloadRecyclerView.layoutManager = LinearLayoutManager(this)
        mDownloadRecyclerView.isActivated = true
        mDownloadRecyclerView.adapter = courseDownloadAdapter

    }

    // 分屏信息
    private fun initVideoListView() {


        mVideoRecyclerView?.layoutManager = LinearLayoutManager(this)
        coursePlayListAdapter = CoursePlayListAdapter(this, coursePlayList)
        mVideoRecyclerView?.isActivated = true
        mVideoRecyclerView?.visibility = View.VISIBLE
        mVideoRecyclerView?.adapter = coursePlayListAdapter
        // Whole-row clicks are ignored here; row taps arrive through the view-click listener
        // below, in its else branch.
        coursePlayListAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
            }
        })
        coursePlayListAdapter?.setOnItemViewClickListener(object : OnItemViewClickListener {
            override fun onItemViewClick(view: View?, position: Int) {
                when (view?.id) {
                    // The icon's tag carries the course. isCollection 1 sends a delete and any
                    // other value an add; setMessage then flips the row at
                    // currentCollectionPostion.
                    R.id.iv_collect -> {
                        val courseInfo = view?.tag as CoursePlayerInfoBean.CourseInfo
                        if (courseInfo.courseId == null || courseInfo.courseChapterId == null) return
                        currentCollectionPostion = position
                        //0 未收藏 1已收藏
                        if (courseInfo.isCollection == 1) {
                            mPresenter.deleteUserCourseCollection(
                                    courseInfo.courseId,
                                    courseInfo.courseChapterId
                            )
                        } else {
                            mPresenter.addUserCourseCollection(
                                    courseInfo.courseId,
                                    courseInfo.courseChapterId
                            )
                        }
                    }
                    // Only reveals the note input; btn_note sends the text for the current course.
                    R.id.iv_notes->{
                        ly_note.visibility=View.VISIBLE
                    }
                    R.id.iv_play -> {
                        //下载
                        val courseInfo = coursePlayList[position]
                        startDownloadCourse(courseInfo)
                    }
                    else -> {
                        // Before switching, the outgoing course's position is reported in seconds,
                        // e.g. 95400 ms becomes 95. The new row's lastView seconds become the
                        // start offset, e.g. 30 gives 30000 ms.
                        coursePlayList[currentCoursePosition].courseId?.let {
                            viewLast(it, getCurrentPosition() / 1000)
                        }
                        currentCoursePosition = position
                        coursePlayListAdapter?.selectItem(position)
                        isLocal = false
                        PlayParameter.PLAY_PARAM_TYPE = "auth"
                        val data = view?.tag as CoursePlayerInfoBean.CourseInfo
                        mVideoPosition = data.lastView?.toInt()?.times(1000) ?: 0

                        // While casting, only the vid changes and a new cast URL is fetched.
                        // Otherwise a new auth is requested and the web page is reloaded, so that
                        // toJs later sends the new mCourseId.
                        if (isScreenCast) {
                            PlayParameter.PLAY_PARAM_VID = data.videoCode
                            getCoursePlayer()
                        } else {
                            changePlaySource(data)
                            initWebView()
                        }
                    }
                }
            }
        })

        tv_dir.onCommonClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showDirView()
            }

        })
        tv_note.onCommonClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showNoteView()
            }

        })
        tv_local.onCommonClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showDownloadView()
            }

        })

        // Nothing is sent for empty text, an empty course list or a course without ids. The input
        // closes at once, and the text is cleared only after setAddNote sees code 0000.
        btn_note.onCommonClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val s = ed_note.text.toString()
                if (s.isEmpty()) return
                if (coursePlayList.isEmpty()) return
                val courseInfo = coursePlayList[currentCoursePosition]
                if (courseInfo.courseId == null || courseInfo.courseChapterId == null) return
                mPresenter.addUserCourseNote(courseInfo.courseId, courseInfo.courseChapterId, s)
                ly_note.visibility = View.GONE
            }
        })


    }

    /**
     * Each show...View method sets currentTab, highlights its own tab, and shows only its own
     * panel.
     */
    private fun showDirView() {
        currentTab = TAB_VIDEO_LIST
        tv_dir.setBackgroundResource(R.color.cl_login_blue)
        tv_note.setBackgroundResource(R.color.cl_gray_cc)
        tv_local.setBackgroundResource(R.color.cl_gray_cc)
        mVideoRecyclerView.visibility = View.VISIBLE
        mNoteRecyclerView.visibility = View.GONE
        download_view.visibility = View.GONE
        ly_note.visibility=View.GONE
        ly_tips.visibility=View.GONE
        ly_practice.visibility=View.GONE
    }

    /**
     * The note tab also shows the practice web page and reloads the current course's notes each
     * time it opens.
     */
    private fun showNoteView() {
        currentTab = TAB_NOTE
        tv_dir.setBackgroundResource(R.color.cl_gray_cc)
        tv_note.setBackgroundResource(R.color.cl_login_blue)
        tv_local.setBackgroundResource(R.color.cl_gray_cc)
        mVideoRecyclerView.visibility = View.GONE
        mNoteRecyclerView.visibility = View.VISIBLE
        download_view.visibility = View.GONE
        ly_note.visibility=View.GONE
        ly_tips.visibility=View.GONE
        ly_practice.visibility=View.VISIBLE
        if (coursePlayList.isNotEmpty()) {
            coursePlayList[currentCoursePosition].courseId?.let { mPresenter.requestCourseNote(it) }
        }
    }

    private fun showDownloadView() {
        currentTab = TAB_DOWNLOAD_LIST
        tv_dir.setBackgroundResource(R.color.cl_gray_cc)
        tv_note.setBackgroundResource(R.color.cl_gray_cc)
        tv_local.setBackgroundResource(R.color.cl_login_blue)
        mVideoRecyclerView.visibility = View.GONE
        mNoteRecyclerView.visibility = View.GONE
        download_view.visibility = View.VISIBLE
        ly_note.visibility=View.GONE
        ly_tips.visibility=View.GONE
        ly_practice.visibility=View.GONE

    }

    /**
     * Local and cast paths both end in changePlayVidSource; this wrapper only forwards.
     */
    private fun changePlaySource(video: CoursePlayerInfoBean.CourseInfo) {
        changePlayVidSource(video)
    }

    /**
     * 回到前台时恢复播放
     */
    override fun onResume() {
        // Re-applies the layout for the present orientation and drops finished downloads whose
        // files are gone before playback resumes.
        super.onResume()
        mIsInBackground = false
        updatePlayerViewMode()
        updateDownloadView();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView!!.setAutoPlay(true)
            mAliyunVodPlayerView!!.onResume()
        }

    }

    /**
     * 退出的时候暂停播放
     */
    override fun onStop() {
        // The position is saved in milliseconds before the player stops, so a later setPlaySource,
        // for example after an auth renewal, seeks back to it.
        super.onStop()
        mIsInBackground = true
        if(mAliyunVodPlayerView!=null){
            mVideoPosition = getCurrentPosition()
            mAliyunVodPlayerView!!.setAutoPlay(false)
            mAliyunVodPlayerView!!.onStop()
        }
    }

    /**
     * 清理本地文件已不存在的已完成下载
     */
    private fun updateDownloadView() {
        // Only Complete entries with a non-empty savePath whose file no longer exists are removed,
        // from both the view and the manager; unfinished tasks are never touched.
        if (downloadView != null &&  downloadManager != null) {
            for (item in downloadView!!.downloadMediaInfo) {
                val aliyunDownloadMediaInfo = item.aliyunDownloadMediaInfo
                val savePath = aliyunDownloadMediaInfo.savePath
                if (!TextUtils.isEmpty(savePath) && !File(
                                savePath
                        ).exists()
                    && aliyunDownloadMediaInfo.status == AliyunDownloadMediaInfo.Status.Complete
                ) {
                    downloadView!!.deleteDownloadInfo(aliyunDownloadMediaInfo)
                    downloadManager!!.deleteFile(aliyunDownloadMediaInfo)
                }
            }
        }
    }

    /**
     * 屏幕方法切换时调用
     *
     * @param newConfig Configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Rotation handled by the activity itself re-runs the layout update instead of recreating
        // the screen.
        super.onConfigurationChanged(newConfig)
        updatePlayerViewMode()
    }

    /**
     * 按屏幕方向更新播放器显示
     */
    private fun updatePlayerViewMode() {
        // Portrait uses a 16:9 box across the width: 1080 px wide gives 1080 × 9 / 16 = 607.5,
        // stored as 607. Landscape fills both directions and hides the system bars unless
        // isStrangePhone() returns true.
        if (mAliyunVodPlayerView != null) {
            val configuration = resources.configuration
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //设置View的布局大小
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mAliyunVodPlayerView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                val mAliVcVideoViewLayoutParams =
                        mAliyunVodPlayerView!!.layoutParams as LinearLayout.LayoutParams
                mAliVcVideoViewLayoutParams.height = (ScreenUtils.getWidth(this) * 9.0f / 16).toInt()
                mAliVcVideoViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isStrangePhone()) {
                    window.setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                    mAliyunVodPlayerView!!.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
                //设置View的布局大小
                val mAliVcVideoViewLayoutParams =
                        mAliyunVodPlayerView!!.layoutParams as LinearLayout.LayoutParams
                mAliVcVideoViewLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                mAliVcVideoViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * 显示更多
     */
    private fun showMore() {
        // A new dialog and ShowMoreView are built on every call, seeded with the player's current
        // speed, volume and brightness.
        val activity = weakReference.get()
        showMoreDialog = weakReference.get()?.let { AlivcShowMoreDialog(it) }
        val more = AliyunShowMoreValue()
        if (mAliyunVodPlayerView != null) {
            more.speed = mAliyunVodPlayerView!!.currentSpeed
            more.setVolume(mAliyunVodPlayerView!!.currentVolume.toInt())
        }
        val showMoreView = ShowMoreView(activity, more)
        showMoreDialog?.setContentView(showMoreView)
        showMoreDialog?.show()

        // Uses a separate 1000 ms debounce. Playback from a URL or local file is refused; an auth
        // video is prepared for download only when the player's current video id equals
        // PLAY_PARAM_VID.
        showMoreView.setOnDownloadButtonClickListener(object : ShowMoreView.OnDownloadButtonClickListener {
            override fun onDownloadClick() {
                val time = System.currentTimeMillis()
                if (time - downloadOldTime <= 1000) {
                    return
                }
                downloadOldTime = time

                showMoreDialog?.dismiss()
                if (PlayParameter.PLAY_PARAM_TYPE == "url" || PlayParameter.PLAY_PARAM_TYPE
                        == "localSource"
                ) {
                    FixedToastUtils.show(activity, resources.getString(R.string.alivc_video_not_support_download))
                } else {
                    mCurrentDownloadScreenMode = AliyunScreenMode.Full
                    showAddDownloadView = true
                    if (mAliyunVodPlayerView != null) {
                        val mediaInfo = mAliyunVodPlayerView!!.currentMediaInfo
                        if (mediaInfo != null) {
                            val currentVid = mediaInfo.videoId
                            if (currentVid == PlayParameter.PLAY_PARAM_VID) {
                                val vidAuth = VidAuth()
                                vidAuth.setVid(PlayParameter.PLAY_PARAM_VID)
                                vidAuth.region = PlayParameter.PLAY_PARAM_REGION
                                vidAuth.playAuth = PlayParameter.PLAY_PARAM_AUTH
                                val video = coursePlayList[currentCoursePosition]
                                val downloadMediaInfo = AliyunDownloadMediaInfo()
                                downloadMediaInfo.courseChapterId = video.courseChapterId
                                downloadMediaInfo.courseId = video.courseId.toString()
                                downloadMediaInfo.teacherName = video.teacherName
                                downloadMediaInfo.courseChapterName = video.courseChapterName
                                downloadMediaInfo.title = video.courseName
                                downloadMediaInfo.chapterCoverUrl = mCoverUrl
                                downloadManager?.prepareDownload(vidAuth, downloadMediaInfo)
                            }
                        }
                    }
                }
            }
        })

        // Each radio id maps to one speed value; any other id leaves the speed unchanged.
        showMoreView.setOnSpeedCheckedChangedListener(object : ShowMoreView.OnSpeedCheckedChangedListener {
            override fun onSpeedChanged(group: RadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.rb_speed_normal -> mAliyunVodPlayerView?.changeSpeed(SpeedValue.One)
                    R.id.rb_speed_onehalf -> mAliyunVodPlayerView?.changeSpeed(SpeedValue.OneHalf)
                    R.id.rb_speed_onequartern -> mAliyunVodPlayerView?.changeSpeed(SpeedValue.OneQuartern)
                    R.id.rb_speed_twice -> mAliyunVodPlayerView?.changeSpeed(SpeedValue.Twice)
                }
            }
        })

        if (mAliyunVodPlayerView != null) {
            val brightness = mAliyunVodPlayerView!!.screenBrightness
            showMoreView.setBrightness(brightness)
        }
        showMoreView.setOnLightSeekChangeListener(object : ShowMoreView.OnLightSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {}

            // The slider's value is treated as the same 0–255 level as the brightness gesture and
            // stored back on the view.
            override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                setWindowBrightness(progress)
                mAliyunVodPlayerView?.screenBrightness = progress
            }

            override fun onStop(seekBar: SeekBar) {}
        })

        if (mAliyunVodPlayerView != null) {
            showMoreView.setVoiceVolume(mAliyunVodPlayerView!!.currentVolume)
        }
        showMoreView.setOnVoiceSeekChangeListener(object : ShowMoreView.OnVoiceSeekChangeListener {

            override fun onStart(seekBar: SeekBar) {}

            override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The slider runs 0–100 while the player takes 0–1, so 40 becomes 0.4.
                mAliyunVodPlayerView?.currentVolume = progress.toFloat() / 100
            }

            override fun onStop(seekBar: SeekBar) {}
        })
    }

    /**
     * Handler messages are removed before the handler is dropped, so queued reports cannot run
     * against a destroyed player; the web view and asset helper are released before super.
     */
    override fun onDestroy() {
        mPresenter.detachView()
        mAliyunVodPlayerView?.onDestroy()
        mAliyunVodPlayerView = null
        playerHandler?.removeMessages(1)
        playerHandler?.removeMessages(REPORT_ONLINE)
        playerHandler = null
        commenUtils?.onDestroy()
        commenUtils = null
        mAgentWeb?.webLifeCycle?.onDestroy()
        mAgentWeb = null
        super.onDestroy()
    }

    /**
     * While casting, the volume keys change the receiver's volume and are consumed. Any other key
     * goes to the player view first.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isScreenCast) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                LelinkSourceSDK.getInstance().addVolume()
                return true
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                LelinkSourceSDK.getInstance().subVolume()
                return true
            }
        }
        // super.onKeyDown runs only when the player view is absent or returns true; a false from
        // the view is returned without calling super.
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView!!.onKeyDown(keyCode, event)) {
            return false
        }
        return super.onKeyDown(keyCode, event)

    }

    /**
     * Regaining focus re-applies the orientation layout, including the landscape system-bar flags.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        updatePlayerViewMode()
    }

    /**
     * 下载准备完成
     *
     * @param infos
     */
    fun onDownloadPrepared(infos: List<AliyunDownloadMediaInfo>, showDialog: Boolean) {
        // A fresh list is built on each call, so later changes to infos do not alter the saved
        // copy.
        currentPreparedMediaInfo = ArrayList()
        (currentPreparedMediaInfo as ArrayList<AliyunDownloadMediaInfo>).addAll(infos)
        if (showDialog) {
            showAddDownloadView(mCurrentDownloadScreenMode)
        }
    }

    /**
     * 通知当前没有网络
     */
    private fun onNetUnConnected() {
        // Runs only if this screen has added a download. It then stops every download the provider
        // knows, not just those added here.
        currentError = ErrorInfo.UnConnectInternet

        if (aliyunDownloadMediaInfoList.size > 0) {
            val downloadList = ConcurrentLinkedQueue<AliyunDownloadMediaInfo>()
            downloadList.addAll(downloadDataProvider!!.allDownloadMediaInfo)
            downloadManager!!.stopDownloads(downloadList)
        }
    }

    /**
     * 从无网络状态恢复
     *
     * @param isReconnect:是否需要重新连接
     */
    private fun onReNetConnected(isReconnect: Boolean) {
        // Stopped tasks are not restarted automatically; a toast asks the user to restart them. If
        // the course list never loaded, it is requested again.
        currentError = ErrorInfo.Normal
        if (isReconnect) {
            if (aliyunDownloadMediaInfoList.size > 0) {
                var stopDownloadNum = 0
                for (item in aliyunDownloadMediaInfoList) {
                    if (item.status == AliyunDownloadMediaInfo.Status.Stop) {
                        stopDownloadNum++
                    }
                }

                if (stopDownloadNum > 0) {
                    FixedToastUtils.show(this, "网络恢复, 请手动开启下载任务...")
                }
            }
            // 课程列表为空时重新请求
            if (coursePlayList.size == 0) {
                mPresenter.requestCourseInfo(mChapterId)
            }
        }

    }

    /**
     * 上报观看位置
     */
    private fun viewLast(courseId: Int, lastView: Int) {
        // Sends the position in seconds and ignores both the result and any error.
        OnlineModel().onlineviewLast(courseId, mChapterId, lastView.toFloat())
                .subscribe(Consumer { }, Consumer<Throwable> { })
    }

    /**
     * 视频播放结束回调
     */
    private fun onCompletion() {
        // The report uses mVideoPosition, the saved start or stop offset, in seconds. For type
        // "record" that offset is kept; otherwise it resets to 0, so the next load starts at the
        // beginning.
        playerHandler?.removeMessages(REPORT_ONLINE)
        if (coursePlayList.isEmpty()) return
        coursePlayList[currentCoursePosition].courseId?.let {
            viewLast(it, mVideoPosition / 1000)
        }
        if ("record" == mType) return
        mVideoPosition = 0
    }

    /**
     * 播放下一个视频回调
     */
    private fun onNext() {
        // Offline, an auth source shows an error tip and the index stays put. Otherwise the index
        // advances with wrap: with 5 courses, index 4 becomes 5 > 4 and resets to 0. With an empty
        // list it becomes 0 and returns before playing.
        if (currentError == ErrorInfo.UnConnectInternet) {
            if (PlayParameter.PLAY_PARAM_TYPE == "auth") {
                mAliyunVodPlayerView!!.showErrorTipView(4014, "-1", "当前网络不可用")
            }
            return
        }

        currentCoursePosition += 1
        if (currentCoursePosition > coursePlayList.size - 1) {
            currentCoursePosition = 0
        }
        coursePlayListAdapter?.selectItem(currentCoursePosition)
        if (coursePlayList.isEmpty()) return
        val selectedVideo = coursePlayList[currentCoursePosition]
        changePlayVidSource(selectedVideo)
    }

    /**
     * PLAY_PARAM_VID is set before the auth request, so setCoursePlayAuth accepts the matching
     * reply and drops late replies for other videos. lastView seconds become milliseconds, e.g. 42
     * gives 42000.
     */
    private fun changePlayVidSource(video: CoursePlayerInfoBean.CourseInfo) {
        PlayParameter.PLAY_PARAM_VID = video.videoCode
        mCourseId = video.courseId.toString()

        //设置下一个视频是否自动播放
        mAliyunVodPlayerView!!.setAutoPlay(!mIsInBackground)
        mVideoPosition = (video.lastView?.toInt() ?: 0) * 1000

        mPresenter.getCoursePlayAuth(
                mChapterId,
                video.courseId.toString(),
                video.videoCode.toString()
        )
    }

    /**
     * 隐藏设置面板
     *
     * @param currentMode 切换后的模式
     */
    private fun hideShowMoreDialog(
            from: Boolean,
            currentMode: AliyunScreenMode
    ) {
        // 只有切换到非全屏时，才隐藏全屏弹窗
        if (showMoreDialog != null) {
            // Recording the mode here also stops hideDownloadDialog from dismissing again for the
            // same switch.
            if (currentMode == AliyunScreenMode.Small) {
                showMoreDialog?.dismiss()
                currentScreenMode = currentMode
            }
        }
    }

    /**
     * 隐藏下载面板
     *
     * @param currentMode 切换后的模式
     */
    private fun hideDownloadDialog(
            from: Boolean,
            currentMode: AliyunScreenMode
    ) {
        // 如果当前显示模式和切换的目标模式不同，则回调该接口时，隐藏弹窗
        if (downloadDialog != null) {
            // The mode is recorded only when a download dialog exists, so currentScreenMode can
            // lag behind rotations made without one.
            if (currentScreenMode != currentMode) {
                downloadDialog?.dismiss()
                currentScreenMode = currentMode
            }
        }
    }

    /**
     * Nothing is shown until a prepared list exists whose first entry's vid equals the companion's
     * preparedVid.
     */
    private fun showAddDownloadView(screenMode: AliyunScreenMode?) {
        if (currentPreparedMediaInfo != null) {
            if (currentPreparedMediaInfo!![0].vid == preparedVid) {
                this.downloadDialog = DownloadChoiceDialog(this, screenMode)
                val addDownloadView = AddDownloadView(this, screenMode)
                addDownloadView.onPrepared(currentPreparedMediaInfo)
                addDownloadView.setOnViewClickListener(viewClickListener)
                // A second download list is inflated for the full-screen case, where the choice
                // view's native-list button swaps the dialog's content to it.
                val inflate =
                        LayoutInflater.from(getApplicationContext()).inflate(R.layout.alivc_dialog_download_video, null, false)
                dialogDownloadView = inflate.findViewById<DownloadView>(com.aliyun.playercore.R.id.download_view)
                downloadDialog?.setContentView(addDownloadView)
                // Dismissing drops the inflated list's listeners so the closed dialog no longer
                // acts on download events.
                downloadDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface) {
                        if (dialogDownloadView != null) {
                            dialogDownloadView?.setOnDownloadViewListener(null)
                            dialogDownloadView?.setOnDownloadedItemClickListener(null)
                        }
                    }
                })
                if (downloadDialog?.isShowing == false) {
                    downloadDialog?.show()
                }
                downloadDialog?.setCanceledOnTouchOutside(true)
                // Only full-screen dialogs wire the inflated list; in small mode the dialog shows
                // just the choice view.
                if (screenMode == AliyunScreenMode.Full) {
                    addDownloadView.setOnShowVideoListLisener(AddDownloadView.OnShowNativeVideoBtnClickListener {
                        downloadDialog?.setContentView(inflate)
                    })
                    dialogDownloadView?.setOnDownloadViewListener(object : DownloadView.OnDownloadViewListener {
                        override fun onStop(downloadMediaInfo: AliyunDownloadMediaInfo) {
                            downloadManager?.stopDownload(downloadMediaInfo)
                        }

                        override fun onStart(downloadMediaInfo: AliyunDownloadMediaInfo) {
                            downloadManager?.startDownload(downloadMediaInfo)
                        }

                        override fun onDeleteDownloadInfo(alivcDownloadMediaInfos: ArrayList<AlivcDownloadMediaInfo>) {
                            for (item in alivcDownloadMediaInfos) {
                                dialogDownloadView?.deleteDownloadInfo(item.aliyunDownloadMediaInfo)
                                // A delete in the dialog also removes the row from the tab's
                                // download view before the file is deleted.
                                downloadView?.deleteDownloadInfo(item.aliyunDownloadMediaInfo)
                                downloadManager?.deleteFile(item.aliyunDownloadMediaInfo)
                            }
                        }
                    })
                    dialogDownloadView?.setOnDownloadedItemClickListener(object : DownloadView.OnDownloadItemClickListener {
                        override fun onDownloadedItemClick(positin: Int) {
                            // The list is reordered before indexing: completed items reversed,
                            // then the last item, then the rest. Example: A 100%, B 100%, C 40%
                            // gives [B, A], then C, so position 0 plays B. If fewer than size − 1
                            // items are complete, the click does nothing.
                            val downloadList = dialogDownloadView?.allDownloadMediaInfo
                            val tempList = ArrayList<AliyunDownloadMediaInfo>()
                            for (item in downloadList!!) {
                                val downloadInfo = item.aliyunDownloadMediaInfo
                                tempList.add(downloadInfo)
                            }
                            val listSize = tempList.size
                            val completeList = ArrayList<AliyunDownloadMediaInfo>()
                            for (item in tempList) {
                                if (item.progress == 100) {
                                    completeList.add(item)
                                }
                            }

                            //所有完成的视频反过来排序，即第一个为最后下载完成的视频
                            Collections.reverse(completeList)
                            if (tempList.size - 1 >= 0) {
                                if (tempList.size - 1 <= completeList.size) {
                                    completeList.add(tempList[tempList.size - 1])
                                    for (i in 0 until listSize) {
                                        val info = tempList[i]
                                        if (!completeList.contains(info)) {
                                            completeList.add(info)
                                        }
                                    }
                                    if (positin < 0) {
                                        FixedToastUtils.show(this@VideoPlayerActivity, "视频资源不存在")
                                        return
                                    } else {
                                        val mediaInfo: AliyunDownloadMediaInfo? = completeList[positin]

                                        PlayParameter.PLAY_PARAM_TYPE = "localSource"

                                        if (mediaInfo != null) {
                                            PlayParameter.PLAY_PARAM_URL = mediaInfo.savePath
                                            mAliyunVodPlayerView!!.updateScreenShow()
                                            changePlayLocalSource(
                                                    PlayParameter.PLAY_PARAM_URL,
                                                    mediaInfo.title
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        override fun onDownloadingItemClick(
                                infos: ArrayList<AlivcDownloadMediaInfo>,
                                position: Int
                        ) {
                            // As in the tab's list, only Error and Wait tasks are restarted.
                            val downloadMediaInfo = infos[position].aliyunDownloadMediaInfo
                            val status = downloadMediaInfo.status
                            // 出错或等待中的任务重新启动下载
                            if (status == AliyunDownloadMediaInfo.Status.Error || status == AliyunDownloadMediaInfo.Status.Wait) {
                                downloadManager!!.startDownload(downloadMediaInfo)
                            }
                        }
                    })
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // Only grantResults[0] decides, the first of the two storage permissions requested.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addNewInfo(aliyunDownloadMediaInfo)
            } else {
                FixedToastUtils.show(this, "没有sd卡读写权限, 无法下载")
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Returns early without a manager, info or view. hasAdded, checked against mChapterId, stops a
     * second add of the same download.
     */
    fun addNewInfo(info: AliyunDownloadMediaInfo?) {
        if (downloadManager == null || info == null) {
            return
        }
        if (downloadView == null) {
            return
        }
        // A new download is recorded in the view, localDownloadList and
        // aliyunDownloadMediaInfoList, which drive the download button, the badge and the network
        // handlers, and is mirrored into the dialog list before it starts.
        if (!downloadView!!.hasAdded(info, mChapterId)) {
            downloadView?.addDownloadMediaInfo(info)
            //添加已下载数据
            localDownloadList.add(info)
            aliyunDownloadMediaInfoList.add(info)
            setDownloadBtn()

            show("视频开始下载")
            setDownloadingView()
            if (dialogDownloadView != null) {
                dialogDownloadView?.addDownloadMediaInfo(info)
            }
            downloadManager?.startDownload(info)
        }
    }

    /**
     * 重新获取播放凭证后继续下载
     */
    fun refreshDownloadAuth(downloadMediaInfo: AliyunDownloadMediaInfo) {
        // A new auth for the stored chapter, course and vid is attached, and the task is prepared
        // again at quality index 0. On failure the view marks the item as failed.
        VideoPlayerModel().getCoursePlayAuth(
                downloadMediaInfo.courseChapterId, downloadMediaInfo.courseId,
                downloadMediaInfo.vid
        ).subscribe(Consumer {
            val coursePlayAuthResult = it.result
            val vidAuth = VidAuth()
            vidAuth.playAuth = coursePlayAuthResult?.playAuth
            vidAuth.region = PlayParameter.PLAY_PARAM_REGION
            vidAuth.vid = coursePlayAuthResult?.videoId
            downloadMediaInfo.vidAuth = vidAuth
            downloadManager?.prepareDownloadByQuality(downloadMediaInfo, 0)
        }, Consumer<Throwable> {
            downloadView?.updateInfoByError(downloadMediaInfo)
        })
    }

    /**
     * The first local download whose vid matches the current course greys out the button and stops
     * the loop; when nothing matches, the last pass leaves it enabled. With an empty list the
     * button is left as it was.
     */
    fun setDownloadBtn() {
        coursePlayListAdapter?.setDownloadBtn(localDownloadList)
        courseDownloadAdapter?.setLocalData(ArrayList(localDownloadList))
        for (mInfo in localDownloadList) {
            if (mInfo.vid == coursePlayList[currentCoursePosition].videoCode) {
                iv_download.alpha = 0.3f
                iv_download.isClickable = false
                return
            } else {
                iv_download.alpha = 1.0F
                //设置可用
                iv_download.isClickable = true
            }
        }

    }

    /**
     * Example with 5 selected: items 0–2 each fetch an auth and are prepared with full metadata,
     * while items 3 and 4 are prepared at once without an auth. A missing size counts as 0 and a
     * missing duration as 0.
     */
    private fun getDownloadAuth(courseInfoList: ArrayList<CoursePlayerInfoBean.CourseInfo>) {
        courseInfoList.forEachIndexed { index, courseInfo ->
            run {
                // 前三个立即获取凭证开始下载，其余的先加入等待
                if (index < 3) {
                    VideoPlayerModel().getCoursePlayAuth(
                            courseInfo.courseChapterId.toString(), courseInfo.courseId.toString(),
                            courseInfo.videoCode.toString()
                    ).subscribe(Consumer {
                        val coursePlayAuthResult = it.result
                        val vidAuth = VidAuth()
                        vidAuth.playAuth = coursePlayAuthResult?.playAuth
                        vidAuth.region = PlayParameter.PLAY_PARAM_REGION
                        vidAuth.vid = coursePlayAuthResult?.videoId
                        val mediaInfo = AliyunDownloadMediaInfo()
                        mediaInfo.courseChapterId = courseInfo.courseChapterId
                        mediaInfo.courseId = courseInfo.courseId.toString()
                        mediaInfo.teacherName = courseInfo.teacherName
                        mediaInfo.courseChapterName = courseInfo.courseChapterName;
                        mediaInfo.vid = courseInfo.videoCode
                        mediaInfo.title = courseInfo.courseName
                        mediaInfo.coverUrl = coursePlayAuthResult?.coverURL
                        mediaInfo.chapterCoverUrl = mCoverUrl
                        mediaInfo.duration = coursePlayAuthResult?.duration?.toLong() ?: 0L
                        mediaInfo.size = (coursePlayAuthResult?.size ?: "0").toLong()
                        mediaInfo.status = AliyunDownloadMediaInfo.Status.Prepare
                        mediaInfo.qualityIndex = 0
                        mediaInfo.setFormat("m3u8")
                        mediaInfo.setQuality("LD")
                        mediaInfo.vidAuth = vidAuth
                        downloadManager?.prepareDownloadByQuality(mediaInfo, 0)

                    }, Consumer<Throwable> { show("获取下载凭证失败") })
                } else {
                    val mediaInfo = AliyunDownloadMediaInfo()
                    mediaInfo.courseChapterId = courseInfo.courseChapterId
                    mediaInfo.courseId = courseInfo.courseId.toString()
                    mediaInfo.teacherName = courseInfo.teacherName
                    mediaInfo.courseChapterName = courseInfo.courseChapterName;
                    mediaInfo.vid = courseInfo.videoCode
                    mediaInfo.title = courseInfo.courseName
                    mediaInfo.chapterCoverUrl = mCoverUrl
                    mediaInfo.status = AliyunDownloadMediaInfo.Status.Prepare
                    mediaInfo.qualityIndex = 0
                    mediaInfo.setFormat("m3u8")
                    mediaInfo.setQuality("LD")
                    downloadManager?.prepareDownloadByQuality(mediaInfo, 2)
                }
            }
        }
    }

    /**
     * Builds the same metadata as getDownloadAuth. prepareDownloadByQuality runs only when
     * prepareDownload returns exactly true; false or a null manager skips it.
     */
    private fun startDownloadCourse(courseInfo: CoursePlayerInfoBean.CourseInfo) {
        VideoPlayerModel().getCoursePlayAuth(
                courseInfo.courseChapterId.toString(), courseInfo.courseId.toString(),
                courseInfo.videoCode.toString()
        ).subscribe(Consumer {
            val coursePlayAuthResult = it.result
            val vidAuth = VidAuth()
            vidAuth.playAuth = coursePlayAuthResult?.playAuth
            vidAuth.region = PlayParameter.PLAY_PARAM_REGION
            vidAuth.vid = coursePlayAuthResult?.videoId
            val mediaInfo = AliyunDownloadMediaInfo()
            mediaInfo.courseChapterId = courseInfo.courseChapterId
            mediaInfo.courseId = courseInfo.courseId.toString()
            mediaInfo.teacherName = courseInfo.teacherName
            mediaInfo.courseChapterName = courseInfo.courseChapterName;
            mediaInfo.vid = courseInfo.videoCode
            mediaInfo.title = courseInfo.courseName
            mediaInfo.coverUrl = coursePlayAuthResult?.coverURL
            mediaInfo.chapterCoverUrl = mCoverUrl
            mediaInfo.duration = coursePlayAuthResult?.duration?.toLong() ?: 0L
            mediaInfo.size = (coursePlayAuthResult?.size ?: "0").toLong()
            mediaInfo.status = AliyunDownloadMediaInfo.Status.Prepare
            mediaInfo.qualityIndex = 0
            mediaInfo.setFormat("m3u8")
            mediaInfo.setQuality("LD")
            mediaInfo.vidAuth = vidAuth
            val res = downloadManager?.prepareDownload(mediaInfo)
            if (res == true) {
                downloadManager?.prepareDownloadByQuality(mediaInfo, 0)
            }

        }, Consumer<Throwable> { show("获取下载凭证失败") })
    }

    /**
     * These fields live in the companion, so preparedVid and mSelectInfo outlive a single activity
     * instance.
     */
    companion object {
        /**
         * Message code that restarts the online report cycle in PlayerHandler.
         */
        const val REPORT_ONLINE = 2
        /**
         * Request code for CastScreenActivity, matched in onActivityResult together with
         * RESULT_OK.
         */
        const val REQUEST_CODE = 10001
        const val MSG_SEARCH_RESULT = 100
        const val MSG_UPDATE_PROGRESS = 103
        const val DOWNLOAD_ERROR = 1
        const val DOWNLOAD_ERROR_KEY = "error_key"
        private const val TAB_VIDEO_LIST = 1
        private const val TAB_NOTE = 2
        private const val TAB_DOWNLOAD_LIST = 3
        var TAG = "VideoPlayerActivity"
        /**
         * Compared against the first prepared entry's vid in showAddDownloadView.
         */
        var preparedVid: String? = null
        /**
         * Set from the device picker's result; non-null makes the cast button skip the picker.
         */
        var mSelectInfo: LelinkServiceInfo? = null
    }

    /**
     * With no result, a toast and the error layout are shown. Otherwise every child of every group
     * is appended to coursePlayList, which is never cleared here; onReNetConnected requests again
     * only while it is empty.
     */
    override fun setCourseInfo(coursePlayerInfoBean: CoursePlayerInfoBean) {
        val result = coursePlayerInfoBean.result
        if (result == null) {
            coursePlayerInfoBean.message?.let { it.showToast() }
            mLayoutStatusView?.showError()
        } else {
            result.forEach {
                it.child.forEach {
                    coursePlayList.add(it)
                }
            }
            /**
             * 设置课程列表的数据
             */
            mLayoutStatusView?.showContent()
            coursePlayListAdapter?.updateItemData(coursePlayList)
            courseDownloadAdapter?.updateItemData(coursePlayList)
            // An empty mCourseId is first set to item 0's id, so item 0 is chosen. Each row whose
            // courseId matches sends an auth request, and the last match becomes
            // currentCoursePosition.
            for ((index, item) in coursePlayList.withIndex()) {
                if (mCourseId.isEmpty()) {
                    mCourseId = item.courseId.toString()
                }
                if (item.courseId.toString() == mCourseId) {
                    currentCoursePosition = index
                    coursePlayListAdapter?.selectItem(index)
                    PlayParameter.PLAY_PARAM_VID = item.videoCode
                    mVideoPosition = (item.lastView?.toInt() ?: 0) * 1000
                    mChapterName = item.courseChapterName.toString()
                    tv_chapter.text = item.courseChapterName
                    mPresenter.getCoursePlayAuth(
                            mChapterId,
                            item.courseId.toString(),
                            item.videoCode.toString()
                    )
                }


            }

        }


    }

    /**
     * A null result clears the list and shows the empty-notes tip. Otherwise a new adapter
     * replaces the old one, and its delete icon opens the confirmation dialog.
     */
    override fun setCourseNote(courseNoteListBean: CourseNoteListBean) {
        val result = courseNoteListBean.result
        if (result == null) {
            courseNoteAdapter?.clearItemData()
            ly_tips.visibility=View.VISIBLE
            tv_tips.text = "您还没有笔记内容哦~"
            return
        }
        ly_tips.visibility=View.GONE
        courseNoteList=result
        mNoteRecyclerView?.layoutManager = LinearLayoutManager(this)
        courseNoteAdapter= CourseNoteAdapter(this,courseNoteList)
        mNoteRecyclerView?.adapter=courseNoteAdapter
        courseNoteAdapter?.setOnItemViewClickListener(object : OnItemViewClickListener {
            override fun onItemViewClick(view: View?, position: Int) {
                when(view?.id){
                    R.id.iv_delete->{
                        val noteInfo = view?.tag as CourseNoteListBean.CourseNoteInfo
                        noteInfo.id?.let { showDeleteDialogView(it.toInt()) }
                    }
                }
            }
        })
    }

    /**
     * The auth is applied only when no local file is playing and its videoId equals
     * PLAY_PARAM_VID, so a reply for a course the user has already left is ignored.
     */
    override fun setCoursePlayAuth(coursePlayAuthBean: CoursePlayAuthBean) {
        if (coursePlayAuthBean.result==null){
            coursePlayAuthBean.message?.showToast()
            mLayoutStatusView?.showError()
        }else {
            mLayoutStatusView?.showContent()
            val coursePlayAuthResult=coursePlayAuthBean.result
            if (!isLocal&&PlayParameter.PLAY_PARAM_VID == coursePlayAuthResult?.videoId) {
                PlayParameter.PLAY_PARAM_VID = coursePlayAuthResult?.videoId
                PlayParameter.PLAY_PARAM_AUTH = coursePlayAuthResult?.playAuth
                PlayParameter.PLAY_PARAM_TITLE = coursePlayAuthResult?.title
                PlayParameter.PLAY_PARAM_TYPE = "auth"
                setPlaySource()
            }
        }
    }

    /**
     * On code 0000 the input is cleared and the current course's notes are reloaded.
     */
    override fun setAddNote(messageBean: MessageBean) {
        if (messageBean.code == "0000") {
            if (coursePlayList.isEmpty()) return
            ed_note.text.clear()
            coursePlayList[currentCoursePosition].courseId?.let {
                mPresenter.requestCourseNote(it)
            }
        }
    }

    /**
     * Both collect and note-delete replies land here; currentTab picks the refresh, and the
     * download tab refreshes nothing.
     */
    override fun setMessage(messageBean: MessageBean) {
        messageBean.message?.showToast()
        if (messageBean.code == "0000") {
            when (currentTab) {
                TAB_VIDEO_LIST -> coursePlayListAdapter?.updateItemCollection(currentCollectionPostion)
                TAB_NOTE -> {
                    if (coursePlayList.isEmpty()) return
                    coursePlayList[currentCoursePosition].courseId?.let {
                        mPresenter.requestCourseNote(it)
                    }
                }
            }
        }
    }

    /**
     * NETWORK_ERROR shows the no-network layout; every other code shows the generic error layout.
     */
    override fun showError(msg: String, errorCode: Int) {
        msg.showToast()
        if (errorCode == ErrorStatus.NETWORK_ERROR) {
            mLayoutStatusView?.showNoNetwork()
        } else {
            mLayoutStatusView?.showError()
        }
    }

    override fun showLoading() {
        mLayoutStatusView?.showLoading()
        ly_tips.visibility = View.GONE
    }

    override fun dismissLoading() {
        SPUtils.put(this, "", "")
    }

    /**
     * Position in milliseconds; 0 when the player view is gone.
     */
    fun getCurrentPosition(): Int {
        Log.i("getCurrentPosition", "position: " + mAliyunVodPlayerView?.currentPosition)
        return mAliyunVodPlayerView?.currentPosition ?: 0
    }

    /**
     * The badge hides at a count of 0 and otherwise shows the count.
     */
    fun setDownloadingView() {

        if (downloadView?.downloadingCount == 0) {
            tv_downloadCount.visibility = View.GONE
        } else {
            tv_downloadCount.visibility = View.VISIBLE
        }
        tv_downloadCount.text = downloadView?.downloadingCount.toString()
    }

    /**
     * Only 是 sends the delete. The reply reaches setMessage, which reloads the notes while the
     * note tab is open.
     */
    private fun showDeleteDialogView(id: Int) {
        ActionSheetDialog(this)
                .builder()
                .setTitle("是否删除")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("是", ActionSheetDialog.SheetItemColor.Blue,
                        ActionSheetDialog.OnSheetItemClickListener {
                            mPresenter.deleteUserNote(id)
                        })
                .addSheetItem("否", ActionSheetDialog.SheetItemColor.Blue,
                        ActionSheetDialog.OnSheetItemClickListener { })
                .show()
    }

    /**
     * A picked device is stored in the companion before casting starts. A cancelled picker leaves
     * any earlier device unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 选择投屏设备后开始投屏
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mSelectInfo = data?.getParcelableExtra<LelinkServiceInfo>("serviceInfo")
            getCoursePlayer()
            setScreenCast()
        }
    }

    /**
     * 获取当前课程的播放地址用于投屏
     */
    private fun getCoursePlayer() {
        // Requests a playable file for the current course and PLAY_PARAM_VID. Casting starts only
        // on code 0000 with a non-null file URL.
        if (coursePlayList.isEmpty()) return
        VideoPlayerModel().getCoursePlayer(
                coursePlayList[currentCoursePosition].courseChapterId.toString(),
                coursePlayList[currentCoursePosition].courseId.toString(),
                PlayParameter.PLAY_PARAM_VID
        ).subscribe(Consumer<CoursePlayBean> { bean ->
            if (bean != null && bean.code == "0000") {
                bean.result?.mezzanine?.fileURL?.let { startPlayMedia(it) }
            }
        })
    }

    /**
     * Installs the listener that mirrors the receiver's progress and switches the player view to
     * its cast display, showing the device name or an empty name.
     */
    private fun setScreenCast() {
        isScreenCast = true
        LelinkSourceSDK.getInstance().setPlayListener(lelinkPlayerListener)
        mAliyunVodPlayerView?.setScreenCast()
        mAliyunVodPlayerView?.setmScreenCastView(isScreenCast, mSelectInfo?.name ?: "")
    }

    /**
     * Without a device only a toast is shown. An empty URL resumes what the receiver already holds
     * instead of sending new media.
     */
    private fun startPlayMedia(courseUrl: String) {
        if (mSelectInfo == null) {
            Toast.makeText(applicationContext, "请选择接设备", Toast.LENGTH_SHORT).show()
            return
        }
        if (courseUrl == "") {
            LelinkSourceSDK.getInstance().resume()
            return
        }
        val lelinkPlayerInfo = LelinkPlayerInfo()
        lelinkPlayerInfo.setUrl(courseUrl)
        lelinkPlayerInfo.setType(102)
        lelinkPlayerInfo.setLelinkServiceInfo(mSelectInfo)
        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo)
    }

    fun updateScreenProgress(progress: Int, max: Int) {
        Log.i("screen", "progress: $progress, max:$max")
        mAliyunVodPlayerView?.setScreenProgress(progress, max)
    }

    /**
     * The previous page's lifecycle is destroyed and the container emptied before a new page is
     * loaded. The page reaches MyJavascriptInterface under the name "Android".
     */
    private fun initWebView() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        ly_practice.removeAllViews()
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ly_practice, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go("https://exam.example/recordedBroadcastAnd")
        mAgentWeb?.jsInterfaceHolder?.addJavaObject("Android", MyJavascriptInterface())
    }

    /**
     * Calls the page's toJs function with the string from getJson.
     */
    fun toJs() {
        mAgentWeb?.jsAccessEntrace?.quickCallJs("toJs", getJson())
    }

    /**
     * Joins token, chapter id and course id with commas, e.g. token T, chapter 8 and course 21
     * give "T,8,21". If getToken throws, the empty string is returned.
     */
    private fun getJson(): String {
        var s = ""
        try {
            s = TokenManager.getToken() + "," + mChapterId + "," + mCourseId
        } catch (e: Exception) {
        }
        return s
    }

    /**
     * The permission check repeats on every start, so a denial brings the notice back the next
     * time the screen returns.
     */
    override fun onStart() {
        super.onStart()
        checkPermission()
    }

    /**
     * When any of the three permissions is missing, a non-cancellable notice is shown first; its
     * button requests all three under request code 0.
     */
    private fun checkPermission() {
        val perms = arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (!EasyPermissions.hasPermissions(this, *perms)) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("温馨提示")
            builder.setMessage("本应用将申请读写文件下载视频等功能")
            builder.setPositiveButton("知道了") { _, _ ->
                EasyPermissions.requestPermissions(this, "应用需要获得以下权限", 0, *perms)
            }
            builder.setCancelable(false)
            builder.show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == 0 && perms.isNotEmpty() && perms.contains(Manifest.permission.READ_PHONE_STATE)
                && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    private fun onPrepared() {}

    /**
     * Methods exposed to the page; the WebView calls them on its own thread rather than the main
     * thread. callAndroid makes the activity call the page's toJs, and finishAndroid closes the
     * activity.
     */
    inner class MyJavascriptInterface {
        @JavascriptInterface
        fun callAndroid() {
            toJs()
        }

        @JavascriptInterface
        fun finishAndroid() {
            finish()
        }
    }

}
