/*
 * Shows downloaded course videos grouped by chapter, along with free and used storage, and runs
 * the Aliyun download manager whose callbacks refresh the list. initData creates the database and
 * copies the encrypt assets to storage. Only when that copy succeeds are the download manager, its
 * listener and DownloadDataProvider set up and the saved records loaded. DownloadDataManager turns
 * those records into chapter data for the adapter, and tapping a chapter opens
 * DownloadManagerActivity1 with its id. Listener callbacks push item updates to the adapter, and
 * auth-related errors fetch a fresh play auth and prepare the item again.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.download

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.aliyun.playercore.view.download.DownloadDataProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.utils.FileUtil
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.model.VideoPlayerModel
import com.talrivel.zhongkaopai.ui.adapter.DownloadChapterViewAdapter

import io.reactivex.functions.Consumer

import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Comparator

class DownloadChapterManagerActivity : BaseAppActivity() {

    private var isSelect = false
    private var isRefresh = false
    var mAdatper: DownloadChapterViewAdapter? = null
    private var mHeader: RefreshHeader? = null
    private val linearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }
    /**
     * Used by MyDownloadInfoListener in onAdd, onPrepared and onCompletion; if the reference has
     * been cleared, those steps are skipped without error.
     */
    private val weakReference: WeakReference<DownloadChapterManagerActivity> by lazy { WeakReference(this) }
    /**
     * Stays null until the asset copy succeeds; onResume and the listener use safe calls, so they
     * load or save nothing before then.
     */
    var downloadDataProvider: DownloadDataProvider? = null
    /**
     * The initial empty list handed to the adapter; later rows arrive through setItemData with
     * DownloadDataManager.mChapterData.
     */
    private val list: ArrayList<ChapterMediaInfo> by lazy { arrayListOf<ChapterMediaInfo>() }
    private var mDownloadInPrepare = false
    /**
     * Holds the vid of the first entry from the most recent onPrepared callback.
     */
    private var preparedVid: String? = null
    private var commenUtils: Common? = null
    /**
     * Set only inside the copy success callback; refreshDownloadAuth reaches it through a safe
     * call.
     */
    var downloadManager: AliyunDownloadManager? = null

    override fun layoutId(): Int {
        return R.layout.activity_download_manager
    }

    /**
     * The database is created before copyAssets starts the chain that ends in restoring saved
     * download records.
     */
    override fun initData() {
        findViewById<TextView>(R.id.nav_title)!!.text = "缓存管理"
        findViewById<TextView>(R.id.tv_tips)!!.text = "暂无缓存课程视频哦~"
        // Shows the storage footer and hides the other bottom bar.
        findViewById<LinearLayout>(R.id.ly_bottom_disk)!!.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ly_bottom)!!.visibility = View.GONE
        //创建数据库
        DatabaseManager.getInstance().createDataBase(this)
        //复制assets中的加密文件并初始化下载
        copyAssets()
    }

    override fun initView() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        refreshLayout.setEnableHeaderTranslationContent(false)
        // Pull-to-refresh only recomputes free storage through start(); the header is finished at
        // once because nothing is loaded asynchronously here.
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            start()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        }

        mHeader = refreshLayout.refreshHeader
        refreshLayout.setPrimaryColorsId(R.color.color_light_black, R.color.color_title_bg)

        mAdatper = DownloadChapterViewAdapter(this, list)
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = mAdatper

        findViewById<LinearLayout>(R.id.nav_back)!!.onCommonClick {
            finish()
        }

        // Opens the per-chapter download list and passes the chapter id under the key mChapterId.
        mAdatper?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                val chapterMediaInfo = obj as ChapterMediaInfo
                if (chapterMediaInfo != null) {
                    val bundle = Bundle()
                    bundle.putString("mChapterId", chapterMediaInfo.mChapterId)
                    startActivity(DownloadManagerActivity1::class.java, bundle)
                }
            }
        })
    }

    /**
     * Free space on the data partition is availableBlocks times blockSize, with both widened to
     * Long first. For example, 1,000,000 free blocks of 4096 bytes give 4,096,000,000 bytes, which
     * would overflow an Int. FileUtil.FormetFileSize turns that byte count into display text for
     * tv_availRom.
     */
    @SuppressLint("SetTextI18n")
    private fun calculationRom() {
        // 计算rom可用空间
        val availableRom = Environment.getDataDirectory().path
        val roms = StatFs(availableRom)
        val availableBlocks = roms.availableBlocks.toLong()

        val destFilePath = Environment.getDataDirectory().path
        val statFs = StatFs(destFilePath)
        var blockSize = statFs.blockSize.toLong()
        blockSize *= availableBlocks
        val s = FileUtil.FormetFileSize(blockSize)
        findViewById<TextView>(R.id.tv_availRom)!!.text = s
    }

    /**
     * Called from the refresh listener; here it only updates the free-space label.
     */
    override fun start() {
        calculationRom()
    }

    /**
     * Reloads the saved records every time the screen returns, so the chapter list and total size
     * reflect any changes made meanwhile. When no chapters remain, the adapter is cleared and the
     * empty tip is shown.
     */
    override fun onResume() {
        super.onResume()
        downloadDataProvider?.restoreMediaInfo(object : LoadDbDatasListener {
            override fun onLoadSuccess(downloadedList: List<AliyunDownloadMediaInfo?>?) {
                // The callback's list is cast to ArrayList for DownloadDataManager.init, and
                // mChapterData and getTotalSize are read after that call.
                DownloadDataManager.init(downloadedList as ArrayList<AliyunDownloadMediaInfo>);
                if (DownloadDataManager.mChapterData.size > 0) {
                    findViewById<LinearLayout>(R.id.ly_tips)!!.visibility = View.GONE
                    mAdatper?.setItemData(DownloadDataManager.mChapterData)
                    findViewById<TextView>(R.id.tv_curRom)!!.text = DownloadDataManager.getTotalSize()

                } else {
                    mAdatper?.clearItemData()
                    findViewById<LinearLayout>(R.id.ly_tips)!!.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun copyAssets() {
        // Copies the encrypt assets into the aliyun folder; the result is null-checked before the
        // success and failure callbacks are attached.
        commenUtils = Common.getInstance(applicationContext).copyAssetsToSD("encrypt", "aliyun")
        if (commenUtils != null) {
            commenUtils!!.setFileOperateCallback(object : Common.FileOperateCallback {
                override fun onSuccess() {
                    //下载的文件存放目录，该目录需要存在并且有读写权限
                    val sampleDir = Environment.getExternalStorageDirectory().absolutePath + PlayParameter.VID_SAVE_DIR
                    val sampleFile = File(sampleDir)
                    if (!sampleFile.exists()) {
                        sampleFile.mkdir()
                    }
                    downloadManager = AliyunDownloadManager.getInstance(applicationContext)
                    // Points the manager at encryptedApp.dat inside the aliyun folder that the
                    // copy step just filled.
                    downloadManager?.setEncryptFilePath(Environment.getExternalStorageDirectory().absolutePath +"/aliyun/"+ "encryptedApp.dat")
                    downloadManager?.downloadDir = sampleFile.absolutePath

                    downloadManager?.setMaxNum(3)
                    downloadDataProvider = DownloadDataProvider.getSingleton(applicationContext)
                    // The listener is registered before saved records are restored, so later
                    // manager events reach the adapter.
                    downloadManager?.setDownloadInfoListener(MyDownloadInfoListener())

                    // The same load as in onResume, except that an empty result leaves the adapter
                    // alone, since it still holds the initial empty list.
                    downloadDataProvider?.restoreMediaInfo(object : LoadDbDatasListener {
                        override fun onLoadSuccess(downloadedList: List<AliyunDownloadMediaInfo?>?) {
                            DownloadDataManager.init(downloadedList as ArrayList<AliyunDownloadMediaInfo>);
                            if (DownloadDataManager.mChapterData.size > 0) {
                                findViewById<LinearLayout>(R.id.ly_tips)!!.visibility = View.GONE
                                mAdatper?.setItemData(DownloadDataManager.mChapterData)
                                findViewById<TextView>(R.id.tv_curRom)!!.text = DownloadDataManager.getTotalSize()

                            } else {
                                findViewById<LinearLayout>(R.id.ly_tips)!!.visibility = View.VISIBLE
                            }
                        }
                    })
                }

                // On copy failure, only a toast is shown; downloadManager and downloadDataProvider
                // stay null.
                override fun onFailed(error: String) {
                    FixedToastUtils.show(getMContext(), error)
                }
            })
        }
    }


    /**
     * An inner class, so its callbacks reach mAdatper, preparedVid and refreshDownloadAuth of the
     * enclosing activity.
     */
    inner class MyDownloadInfoListener : AliyunDownloadInfoListener {

        /**
         * 添加一个新的视频
         */
        override fun onAdd(info: AliyunDownloadMediaInfo) {
            // Saves each newly added item through the provider.
            weakReference.get()?.downloadDataProvider?.addDownloadMediaInfo(info)
        }

        /**
         * 准备完成
         */
        override fun onPrepared(infos: MutableList<AliyunDownloadMediaInfo>) {
            // Takes the vid of the first prepared entry; an empty list would throw
            // IndexOutOfBoundsException here.
            preparedVid = infos[0].vid
            // Sorts by size in ascending order; if either entry is null, the pair counts as equal.
            // For example, sizes 300 and 120 compare as 1, so the 120 entry comes first.
            Collections.sort(infos, object : Comparator<AliyunDownloadMediaInfo> {
                override fun compare(mediaInfo1: AliyunDownloadMediaInfo?, mediaInfo2: AliyunDownloadMediaInfo?): Int {
                    var result = 0
                    if (null != mediaInfo1 && null != mediaInfo2) {
                        if (mediaInfo1!!.size > mediaInfo2!!.size) {
                            result = 1
                        } else if (mediaInfo1!!.size < mediaInfo2!!.size) {
                            result = -1
                        } else if (mediaInfo1!!.size == mediaInfo2!!.size) {
                            result = 0
                        }
                    }
                    return result
                }
            })
            // Clears the prepare flag only while the activity is still reachable.
            val activity = weakReference.get()
            if (activity != null) {
                activity.mDownloadInPrepare = false
            }
        }

        /**
         * 开始下载
         */
        override fun onStart(info: AliyunDownloadMediaInfo) {
            // onStart, onStop, onProgress, onWait and onError all pass the changed info to
            // updateItemData so the adapter redraws that item.
            mAdatper?.updateItemData(info)
        }

        override fun onStop(info: AliyunDownloadMediaInfo) {
            mAdatper?.updateItemData(info)
        }

        /**
         * 下载进度回调
         */
        override fun onProgress(info: AliyunDownloadMediaInfo, percent: Int) {
            mAdatper?.updateItemData(info)
        }

        /**
         * 完成回调
         */
        override fun onCompletion(info: AliyunDownloadMediaInfo) {
            mAdatper?.updateItemData(info)
            // Saves the finished item through the provider, as onAdd does for new items.
            weakReference.get()?.downloadDataProvider?.addDownloadMediaInfo(info)

        }

        /**
         * 下载文件进度
         */
        override fun onFileProgress(info: AliyunDownloadMediaInfo) {
        }

        /**
         * 发生错误
         */
        override fun onError(info: AliyunDownloadMediaInfo, code: ErrorCode, msg: String, requestId: String) {
            mAdatper?.updateItemData(info)
            // Only these three server error codes trigger a new play auth; any other error just
            // updates the item's row.
            if (code.value == ErrorCode.ERROR_SERVER_POP_UNKNOWN.value || code.value == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.value || code.value == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED.value) {
                refreshDownloadAuth(info)
            }
        }

        /**
         * @param info 下载视频
         * 处于等待状态
         */
        override fun onWait(info: AliyunDownloadMediaInfo) {
            mAdatper?.updateItemData(info)
        }

        /**
         * @param info 下载视频
         * 删除该视频后回调
         */
        override fun onDelete(info: AliyunDownloadMediaInfo) {
        }

        /**
         * 删除全部后
         */
        override fun onDeleteAll() {
        }

        override fun onReLoad(info: AliyunDownloadMediaInfo?) {
            // A null info is ignored; otherwise the item gets a fresh auth the same way as after
            // an expiry error.
            info?.let { refreshDownloadAuth(it) }
        }
    }

    /**
     * 刷新下载所需的播放凭证
     */
    @SuppressLint("CheckResult")
    private fun refreshDownloadAuth(downloadMediaInfo: AliyunDownloadMediaInfo) {
        // Requests a play auth for the item's chapter, course and vid. On success, the item
        // receives a new VidAuth built from the returned auth, the shared region and the returned
        // video id, then is prepared again with 0 as the quality argument.
        val model = VideoPlayerModel()
        // A failed request shows a toast and leaves the item in its current state with no retry.
        model.getCoursePlayAuth(downloadMediaInfo.courseChapterId, downloadMediaInfo.courseId, downloadMediaInfo.vid).subscribe(Consumer { playAuthBean ->
            val vidAuth = VidAuth()
            vidAuth.playAuth = playAuthBean.result?.playAuth
            vidAuth.region = PlayParameter.PLAY_PARAM_REGION
            vidAuth.vid = playAuthBean.result?.videoId

            // The VidAuth is attached to the same info object the listener received, so the
            // manager prepares that item with the new credentials.
            downloadMediaInfo.vidAuth = vidAuth
            downloadManager?.prepareDownloadByQuality(downloadMediaInfo, 0)
        }, Consumer { FixedToastUtils.show(getMContext(), "获取下载凭证失败") })
    }
}
