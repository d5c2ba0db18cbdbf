/*
 * Runs the offline-cache screen for one chapter: it shows free internal storage and the size of
 * the video download folder, and lists the saved downloads so the user can start, stop, delete or
 * play them. initData reads the chapter id, creates the database and starts an asset copy. Only
 * when that copy succeeds does the callback configure the shared AliyunDownloadManager, register
 * MyDownloadInfoListener and bind the DownloadView. Binding restores saved records from the
 * database and filters them by chapter. From then on, manager callbacks update the views and saved
 * records, and auth-related errors re-fetch credentials and prepare the download again.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.download

import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.os.StatFs
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.source.VidAuth
import com.aliyun.playercore.constants.PlayParameter
import com.aliyun.playercore.utils.Common
import com.aliyun.playercore.utils.FixedToastUtils
import com.aliyun.playercore.utils.database.DatabaseManager
import com.aliyun.playercore.utils.database.LoadDbDatasListener
import com.aliyun.playercore.utils.download.AliyunDownloadInfoListener
import com.aliyun.playercore.utils.download.AliyunDownloadManager
import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.aliyun.playercore.view.download.AlivcDownloadMediaInfo
import com.aliyun.playercore.view.download.DownloadDataProvider
import com.aliyun.playercore.view.download.DownloadView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.utils.FileUtil
import com.talrivel.librarys.view.dialog.Callback
import com.talrivel.librarys.view.dialog.ConfirmDialog
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.model.VideoPlayerModel
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayAuthBean
import com.talrivel.zhongkaopai.ui.activity.course.VideoPlayerLocalActivity

import io.reactivex.functions.Consumer

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections

/**
 * 功能描述 离线缓存管理
 *
 */
class DownloadManagerActivity1 : BaseAppActivity() {

    /**
     * Stays null until the asset copy reports success; the view callbacks dereference it with !!,
     * so they rely on that setup having finished.
     */
    @JvmField
    var downloadManager: AliyunDownloadManager? = null
    /**
     * Assigned in the same success callback as downloadManager; the delete path uses it with !!.
     */
    @JvmField
    var downloadDataProvider: DownloadDataProvider? = null
    private var isRefresh = false
    /**
     * Second view that every listener callback updates alongside downloadView; each use goes
     * through a null-safe call or check.
     */
    @JvmField
    var dialogDownloadView: DownloadView? = null
    private var commenUtils: Common? = null
    /**
     * Holds the vid of the first item reported by onPrepared, taken before that list is sorted.
     */
    private var preparedVid: String? = null
    private var currentPreparedMediaInfo: List<AliyunDownloadMediaInfo>? = null
    private var mHeader: RefreshHeader? = null
    private var downloadView: DownloadView? = null
    /**
     * The inner listener reaches the activity through this reference, so once get() returns null
     * every callback that uses it does nothing.
     */
    private val weakReference: WeakReference<DownloadManagerActivity1> by lazy { WeakReference(this) }
    //当前是否正在下载
    private var mDownloadInPrepare: Boolean = false
    //id
    private var mChapterId = ""

    override fun layoutId(): Int {
        return R.layout.activity_download_manager1
    }

    override fun initData() {
        // Throws if the intent has no extras or no "mChapterId" entry; the id filters the listed
        // items and is passed to completion updates.
        mChapterId = intent.extras!!.getString("mChapterId")!!

        val mNavTitle: TextView = findViewById(R.id.nav_title)!!
        mNavTitle.text = "离线缓存"

        val mNavCommonOptions = findViewById<TextView>(R.id.nav_right)!!
        mNavCommonOptions.text = "编辑"
        mNavCommonOptions.visibility = View.VISIBLE

        downloadView = findViewById(R.id.download_view)
        downloadView?.setShowEditState()

        // 创建数据库
        DatabaseManager.getInstance().createDataBase(this)
        // Starts the asynchronous setup; manager configuration and view binding wait for its
        // success callback.
        copyAssets()
    }

    override fun initView() {

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        //设置内容不跟随滑动
        refreshLayout.setEnableHeaderTranslationContent(false)
        //刷新监听器
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh only reruns start, which recomputes the storage figures.
                isRefresh = true //设置是下拉刷新操作
                start()
                // Refreshing ends immediately because calculationRom is synchronous and has
                // already finished.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
            }
        })
        mHeader = refreshLayout.refreshHeader
        //设置颜色
        refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)

        val mNavBack: LinearLayout = findViewById(R.id.nav_back)!!
        mNavBack.onCommonClick(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        // 切换编辑状态
        val mNavCommonOptions = findViewById<TextView>(R.id.nav_right)!!
        mNavCommonOptions.onCommonClick(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Switches the download list in and out of edit mode, which is where
                // onDeleteDownloadInfo is triggered from.
                downloadView?.changeDownLoadEditState()
            }
        })
    }

    override fun start() {
        // start only refreshes the two storage figures; the download list is filled by the copy
        // callback instead.
        calculationRom()
    }

    /**
     * 计算内部存储剩余空间和已下载文件大小
     */
    private fun calculationRom() {
        //剩余运行部分空间
        val dataSize = File(Environment.getDataDirectory().path)
        val blockSize = StatFs(dataSize.path)
        // Both factors become Long before multiplying so the product cannot overflow Int:
        // 1,000,000 blocks × 4096 bytes = 4,096,000,000, which is above Int's 2,147,483,647.
        val allSize = blockSize.availableBlocks.toLong() * blockSize.blockSize.toLong()
        val toSdSize = FileUtil.FormetFileSize(allSize)

        val mToSd: TextView = findViewById(R.id.tv_availRom)!!
        mToSd.text = toSdSize


        // Builds the same folder path that the copy callback passes to setDownloadDir, so the
        // figure is the total size of downloaded files.
        val downloadDir =
            Environment.getExternalStorageDirectory().absolutePath + PlayParameter.VID_SAVE_DIR
        val downloadSize = FileUtil.getFileSizes(File(downloadDir))
        val ramToSdSize = FileUtil.FormetFileSize(downloadSize)
        val mRamToSd: TextView = findViewById(R.id.tv_curRom)!!
        mRamToSd.text = ramToSdSize
    }

    private fun copyAssets() {
        // Copies the "encrypt" assets to "aliyun" on external storage; the callback below drives
        // the rest of setup.
        commenUtils = Common.getInstance(applicationContext).copyAssetsToSD("encrypt", "aliyun")
        commenUtils?.setFileOperateCallback(object : Common.FileOperateCallback {
                override fun onSuccess() {
                    val sdDir = Environment.getExternalStorageDirectory()
                    val mDownloadDir = sdDir.absolutePath + PlayParameter.VID_SAVE_DIR
                    val dir = File(mDownloadDir)
                    // mkdir creates only the last path level, so the parent folders must already
                    // exist.
                    if (!dir.exists()) {
                        dir.mkdir()
                    }

                    //创建AliyunDownloadManager下载器单例对象
                    downloadManager = AliyunDownloadManager.getInstance(applicationContext)
                    // Points the manager at encryptedApp.dat inside the "aliyun" folder that the
                    // copy step targets.
                    downloadManager?.let {
                        val aliyunDownDir = Environment.getExternalStorageDirectory().absolutePath
                        downloadManager?.setEncryptFilePath(
                            "$aliyunDownDir/aliyun/encryptedApp.dat"
                        )
                    }
                    //设置下载目录
                    downloadManager?.setDownloadDir(dir.absolutePath)
                    // 可以设置同时下载的最大个数
                    downloadManager?.setMaxNum(3)
                    //获取下载信息数据源
                    downloadDataProvider =
                        DownloadDataProvider.getSingleton(applicationContext)
                    //设置下载回调
                    downloadManager?.setDownloadInfoListener(MyDownloadInfoListener())
                    //绑定View
                    downloadViewSetting(downloadView)
                }

                override fun onFailed(error: String) {
                    // On failure the manager is never configured and the view callbacks are never
                    // bound; the user only sees the error text.
                    FixedToastUtils.show(getMContext(), error)
                }

            })
    }

    /**
     * 绑定下载View
     */
    private fun downloadViewSetting(downloadView: DownloadView?) {

        // Loads saved records asynchronously; DownloadDataManager keeps the full list, and only
        // this chapter's entries are added to the view.
        downloadDataProvider!!.restoreMediaInfo(object : LoadDbDatasListener {
            override fun onLoadSuccess(list: MutableList<AliyunDownloadMediaInfo>?) {
                DownloadDataManager.init(list as ArrayList<AliyunDownloadMediaInfo>)
                downloadView?.addAllDownloadMediaInfo(DownloadDataManager.getDownloadMediaInfo(mChapterId))
            }
        })

        // View actions map straight onto manager calls: stop pauses and start resumes an item.
        downloadView!!.setOnDownloadViewListener(object : DownloadView.OnDownloadViewListener{
            override fun onStop(downloadMediaInfo: AliyunDownloadMediaInfo) {

                downloadManager!!.stopDownload(downloadMediaInfo)
            }

            override fun onStart(downloadMediaInfo: AliyunDownloadMediaInfo) {


                downloadManager!!.startDownload(downloadMediaInfo)
            }

            // Deletion waits for confirmation. The order is rows in both views, then each item's
            // file through the manager, then the database records in one call.
            override fun onDeleteDownloadInfo(alivcDownloadMediaInfos: ArrayList<AlivcDownloadMediaInfo>) {

                val dialog: ConfirmDialog =
                    ConfirmDialog(
                        getMContext(),
                        Callback {
                            // Only the callback value 1 proceeds; any other value closes the
                            // dialog without deleting.
                            if (it == 1) {
                                if (alivcDownloadMediaInfos != null && alivcDownloadMediaInfos.isNotEmpty()) {
                                    downloadView?.deleteDownloadInfo()
                                    if (dialogDownloadView != null) {
                                        dialogDownloadView?.deleteDownloadInfo()
                                    }
                                    if (downloadManager != null) {
                                        for (alivcDownloadMediaInfo in alivcDownloadMediaInfos) {
                                            downloadManager!!.deleteFile(alivcDownloadMediaInfo.aliyunDownloadMediaInfo)
                                        }
                                    }
                                    downloadDataProvider!!.deleteAllDownloadInfo(alivcDownloadMediaInfos)
                                } else {
                                    FixedToastUtils.show(getMContext(), "没有删除的视频选项...")
                                }
                            }
                        })
                dialog.setTitle("提示")
                dialog.setContent(resources.getString(R.string.alivc_delete_confirm))
                // Not cancelable, so the user has to pick one of the dialog buttons.
                dialog.setCancelable(false)
                dialog.show()
            }
        })

        downloadView.setOnDownloadedItemClickListener(object : DownloadView.OnDownloadItemClickListener {
            // A negative position means no matching item; otherwise the position indexes the
            // view's full media list.
            override fun onDownloadedItemClick(positin: Int) {
                val allDownloadMediaInfo = downloadView!!.allDownloadMediaInfo
                if (positin < 0) {
                    FixedToastUtils.show(getMContext(), "视频资源不存在")
                    return
                }
                val downloadMediaInfo = allDownloadMediaInfo[positin]
                val aliyunDownloadMediaInfo = downloadMediaInfo.aliyunDownloadMediaInfo
                // The global play parameters are switched to a local source before the player
                // opens; the same path and title also travel in the bundle.
                PlayParameter.PLAY_PARAM_TYPE = "localSource"
                // If the entry has no media info, only the play type changes and no screen opens.
                if (aliyunDownloadMediaInfo != null) {
                    PlayParameter.PLAY_PARAM_URL = aliyunDownloadMediaInfo.savePath
                    PlayParameter.PLAY_PARAM_TITLE = aliyunDownloadMediaInfo.title
                    val bundle = Bundle()
                    bundle.putBoolean("isLocal",true)
                    bundle.putString("mChapterId",aliyunDownloadMediaInfo.courseChapterId)
                    bundle.putString("mCourseId",aliyunDownloadMediaInfo.courseId)
                    bundle.putString("savePath",aliyunDownloadMediaInfo.savePath)
                    bundle.putString("mTitle",aliyunDownloadMediaInfo.title)
                    startActivity(VideoPlayerLocalActivity::class.java,bundle)
                }
            }

            // Only items in Error or Wait state restart on tap; taps on items in any other state
            // are ignored.
            override fun onDownloadingItemClick(infos: ArrayList<AlivcDownloadMediaInfo>, position: Int) {
                val downloadMediaInfo = infos[position]
                val aliyunDownloadMediaInfo = downloadMediaInfo.aliyunDownloadMediaInfo
                val status = aliyunDownloadMediaInfo.status

                //判断下载项的状态
                if (status == AliyunDownloadMediaInfo.Status.Error) {
                    downloadManager!!.startDownload(aliyunDownloadMediaInfo)
                } else if (status == AliyunDownloadMediaInfo.Status.Wait) {
                    downloadManager!!.startDownload(aliyunDownloadMediaInfo)
                }
            }
        })
    }

    /**
     * 通过鉴权刷新鉴权信息进行下载
     */
    private fun refreshDownloadAuth(downloadMediaInfo: AliyunDownloadMediaInfo) {
        // Asks the server for a new play auth for the item's chapter, course and vid. On success
        // it builds a VidAuth with the configured region and prepares the download again at
        // quality index 0; on failure it shows a toast.
        val model = VideoPlayerModel()
        model.getCoursePlayAuth(
            downloadMediaInfo.courseChapterId,
            downloadMediaInfo.courseId,
            downloadMediaInfo.vid
        )

            .subscribe(Consumer { coursePlayAuthBean ->
                val coursePlayAuthBeanResult: CoursePlayAuthBean.Response? = coursePlayAuthBean.result

                val vidAuth = VidAuth()
                vidAuth.playAuth = coursePlayAuthBeanResult?.playAuth
                vidAuth.region = PlayParameter.PLAY_PARAM_REGION
                vidAuth.vid = coursePlayAuthBeanResult?.videoId
                downloadMediaInfo.setVidAuth(vidAuth)
                // Preparing again leads to onPrepared or onError on MyDownloadInfoListener.
                downloadManager?.prepareDownloadByQuality(downloadMediaInfo, 0)
            }, Consumer { throwable -> FixedToastUtils.show(getMContext(), "获取下载凭证失败") })
    }


    /**
     * 下载回调
     *
     */
    inner class MyDownloadInfoListener : AliyunDownloadInfoListener {

        /**
         * Sorts the prepared list in place by size, smallest first, e.g. sizes 300, 100, 200
         * become 100, 200, 300. Null entries compare as equal, then the prepare flag is cleared.
         */
        override fun onPrepared(infos: MutableList<AliyunDownloadMediaInfo>) {
            //资源准备成功
            preparedVid = infos[0].vid
            //按照资源大小从小到大对资源列表排序
            Collections.sort(infos, kotlin.Comparator<AliyunDownloadMediaInfo> { o1, o2 ->
                if (o1 == null || o2 == null) {
                    return@Comparator 0
                }
                if (o1.size > o2.size) {
                    1
                } else if (o1.size < o2.size) {
                    -1
                } else {
                    0
                }
            })
            // If the activity has already been collected, the flag is left as it is.
            val downloadManagerActivity = weakReference.get() ?: return
            downloadManagerActivity.mDownloadInPrepare = false
        }

        override fun onAdd(info: AliyunDownloadMediaInfo) {
            // Saves a newly added download to the database so it is restored the next time the
            // screen opens.
            weakReference.get()?.downloadDataProvider?.addDownloadMediaInfo(info)
        }

        override fun onStart(info: AliyunDownloadMediaInfo) {
            // Start, progress and stop all just redraw the item's row in both views from the info
            // object.
            weakReference.get()?.dialogDownloadView?.updateInfo(info)
            weakReference.get()?.downloadView?.updateInfo(info)
        }

        override fun onProgress(info: AliyunDownloadMediaInfo, percent: Int) {
            weakReference.get()?.dialogDownloadView?.updateInfo(info)
            weakReference.get()?.downloadView?.updateInfo(info)
        }

        override fun onStop(info: AliyunDownloadMediaInfo) {
            weakReference.get()?.dialogDownloadView?.updateInfo(info)
            weakReference.get()?.downloadView?.updateInfo(info)
        }

        override fun onCompletion(info: AliyunDownloadMediaInfo) {
            // Completion passes the chapter id so the views can place the finished item, and the
            // record is saved again in its final state.
            weakReference.get()?.downloadView?.updateInfoByComplete(info, mChapterId)
            weakReference.get()?.dialogDownloadView?.updateInfoByComplete(info, mChapterId)
            weakReference.get()?.downloadDataProvider?.addDownloadMediaInfo(info)
        }

        override fun onWait(info: AliyunDownloadMediaInfo) {

        }

        override fun onError(
            info: AliyunDownloadMediaInfo,
            code: ErrorCode,
            msg: String,
            requestId: String
        ) {
            // Each error clears the prepare flag and marks the item's row as failed in both views.
            weakReference.get()?.mDownloadInPrepare = false

            weakReference.get()?.downloadView?.updateInfoByError(info)
            weakReference.get()?.dialogDownloadView?.updateInfoByError(info)
            // Three error codes (an unknown server POP error, expired VOD auth and an expired POP
            // token) fetch fresh credentials and retry; other errors only mark the row.
            if (code.value == ErrorCode.ERROR_SERVER_POP_UNKNOWN.value) {
                refreshDownloadAuth(info)
            } else if (code.value == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.value) {
                refreshDownloadAuth(info)
            } else if (code.value == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED.value) {
                refreshDownloadAuth(info)
            }
            val message = Message.obtain()
            val bundle = Bundle()
            bundle.putString(DOWNLOAD_ERROR_KEY, msg)
            message.data = bundle
            message.what = DOWNLOAD_ERROR
        }

        override fun onDelete(info: AliyunDownloadMediaInfo) {

        }

        override fun onFileProgress(info: AliyunDownloadMediaInfo) {
        }

        override fun onDeleteAll() {

        }

        /**
         * A reload request with a non-null item goes through the same credential refresh as an
         * auth error.
         */
        override fun onReLoad(info: AliyunDownloadMediaInfo?) {
            if (info != null) {
                refreshDownloadAuth(info)
            }
        }
    }

    companion object {

        /**
         * What code and bundle key used for the download-error Message built in onError.
         */
        private const val DOWNLOAD_ERROR = 1
        private const val DOWNLOAD_ERROR_KEY = "error_key"
    }
}
