/*
 * Shows the offline video cache for one chapter and lets the user manage it. Setup copies bundled
 * assets to storage, and only on success configures the shared Aliyun download manager and data
 * provider. Every reload reads the stored records with restoreMediaInfo, passes them to
 * DownloadDataManager, and puts the entries it returns for mChapterId into the
 * DownloadViewAdapter. Tapping a row stops, restarts or plays the item depending on its status,
 * and every restart first fetches a new play auth in refreshDownloadAuth. In edit mode the user
 * selects rows to delete their files and records, and the storage figures are then recomputed.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.download

import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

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
import com.aliyun.playercore.view.download.DownloadView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.utils.FileUtil
import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.base.BaseAppActivity
import com.talrivel.zhongkaopai.mvp.model.VideoPlayerModel
import com.talrivel.zhongkaopai.ui.activity.course.VideoPlayerLocalActivity
import com.talrivel.zhongkaopai.ui.adapter.DownloadViewAdapter
import com.talrivel.zhongkaopai.widget.ActionSheetDialog

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_download_manager.*

import java.io.File
import java.lang.ref.WeakReference

class DownloadManagerActivity: BaseAppActivity() {

    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this@DownloadManagerActivity, LinearLayoutManager.VERTICAL, false)
    }
    /**
     * Read only in MyDownloadInfoListener.onAdd, to reach this activity's downloadDataProvider.
     */
    private val weakReference: WeakReference<DownloadManagerActivity> by lazy {
        WeakReference<DownloadManagerActivity>(this@DownloadManagerActivity)
    }
    /**
     * Null until initView builds it, so the download callbacks check it or use ?. before touching
     * rows.
     */
    var mAdatper: DownloadViewAdapter? = null
    private var preparedVid: String? = null
    private var isRefresh = false
    /**
     * Edit-mode flag, copied into the adapter's select property whenever it changes.
     */
    private var isSelect = false
    private var mDownloadInPrepare = false
    private var dialogDownloadView: DownloadView? = null
    private var mHeader: RefreshHeader? = null
    private var currentPreparedMediaInfo: MutableList<AliyunDownloadMediaInfo>? = null

    /**
     * Empty list handed to the adapter at construction; later rows arrive through setItemData
     * rather than by filling this list.
     */
    private val list: ArrayList<AliyunDownloadMediaInfo> by lazy {
        ArrayList<AliyunDownloadMediaInfo>()
    }

    companion object{
        private const val DOWNLOAD_ERROR: Int = 1
        /**
         * 下载错误码 key
         */
        private const val DOWNLOAD_ERROR_KEY = "error_key"
    }

    override fun layoutId(): Int {
        return R.layout.activity_download_manager
    }

    /**
     * Both stay null until the copyAssets success callback sets them, so stop, restart, delete and
     * reload calls made before then do nothing.
     */
    var downloadManager: AliyunDownloadManager? = null
    var downloadDataProvider: DownloadDataProvider? = null
    private var mChapterId = ""

    override fun initData(){
        // The activity requires a "mChapterId" string extra; if the extras or the key are missing,
        // the !! throws a NullPointerException.
        mChapterId = intent.extras!!.getString("mChapterId")!!
        nav_title.text = "离线缓存"
        nav_right.text = "编辑"
        nav_right.visibility = View.VISIBLE
        // The disk-usage bar starts visible, and the select/delete bar stays hidden until edit
        // mode is switched on.
        ly_bottom_disk.visibility = View.VISIBLE
        ly_bottom.visibility = View.GONE
        // Runs before copyAssets, whose success callback reads stored records through
        // DownloadDataProvider.
        DatabaseManager.getInstance().createDataBase(this)
        copyAssets()
    }

    override fun initView() {
        refreshLayout.setEnableHeaderTranslationContent(false);
        //下拉刷新
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Pull-to-refresh only recomputes the storage figures through start(); it does not
                // reload the download list.
                isRefresh = true
                start()
                refreshLayout.finishRefresh()
            }
        })
        mHeader = refreshLayout.refreshHeader
        refreshLayout.setPrimaryColorsId(R.color.color_light_black,R.color.color_title_bg)
        mAdatper = DownloadViewAdapter(this, this.list)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mAdatper

        nav_back.onCommonClick(View.OnClickListener {
            finish()
        })
        // The dialog opens whenever the adapter has a selectList object, even an empty one;
        // deleteInfo checks the size again and shows the same toast when nothing is selected.
        tv_delete.onCommonClick(View.OnClickListener {
            if (mAdatper?.selectList != null){
                showDeleteDialogView()
            }else{
                FixedToastUtils.show(mContext,"没有删除的视频选项...")
            }
        })

        tv_all_select.onCommonClick(View.OnClickListener {
            mAdatper?.apply {
                this.setAllSelelct()
            }
        })

        // Toggles edit mode: the button text switches between 编辑 and 取消, the bottom bar shows or
        // hides, and the adapter's select flag follows isSelect.
        nav_right.onCommonClick(View.OnClickListener {
            if (!isSelect){
                isSelect = true
                nav_right.text = "取消"
                ly_bottom.visibility = View.VISIBLE
                mAdatper?.select = isSelect
            }else{
                isSelect = false
                nav_right.text = "编辑"
                ly_bottom.visibility = View.GONE
                mAdatper?.select = isSelect
            }
        })

        mAdatper?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                val info: AliyunDownloadMediaInfo = obj as AliyunDownloadMediaInfo
                // In edit mode a tap only toggles the row's selection through
                // updateSelectItem(position), whatever the download status.
                if (mAdatper?.select!!){
                    mAdatper?.apply {
                        this.updateSelectItem(position)
                    }
                }else{
                    // A running item is stopped. Stopped, failed, preparing or waiting items get a
                    // new auth and restart. A finished item opens the local player. Any other
                    // status does nothing.
                    when (info.status) {
                        AliyunDownloadMediaInfo.Status.Start -> {
                            downloadManager?.stopDownload(info)
                        }
                        AliyunDownloadMediaInfo.Status.Stop,AliyunDownloadMediaInfo.Status.Error,AliyunDownloadMediaInfo.Status.Prepare,AliyunDownloadMediaInfo.Status.Wait -> {
                            refreshDownloadAuth(info)
                        }
                        AliyunDownloadMediaInfo.Status.Complete -> {
                            if (position < 0) {
                                FixedToastUtils.show(mContext, "视频资源不存在")
                                return
                            }
                            // The local player gets its source through these static PlayParameter
                            // fields as well as the bundle, so they are set before startActivity.
                            PlayParameter.PLAY_PARAM_TYPE = "localSource"
                            // 离线状态
                            if (info != null){
                                PlayParameter.PLAY_PARAM_URL = info.savePath
                                PlayParameter.PLAY_PARAM_TITLE = info.title
                                val bundle = Bundle()
                                bundle.putBoolean("isLocal", true)
                                bundle.putString("mChapterId",  info.courseChapterId)
                                bundle.putString("mCourseId", info.courseId)
                                bundle.putString("savePath",info.savePath)
                                bundle.putString("mTitle", info.title)
                                startActivity(VideoPlayerLocalActivity::class.java, bundle)
                            }
                        }
                    }
                }

            }
        })
    }

    /**
     * 计算手机可用存储空间, 自动转换大小单位
     */
    private fun calculationRom() {
        try {
            // Free bytes are available blocks times block size; for example, 1,000,000 blocks of
            // 4096 bytes gives 4,096,000,000 bytes before FormetFileSize turns it into a readable
            // unit.
            val availBlocks = StatFs(Environment.getDataDirectory().path).availableBlocks.toLong()
            val availRom = availBlocks * StatFs(Environment.getDataDirectory().path).getBlockSize()
            tv_availRom.text = FileUtil.FormetFileSize(availRom)
            // This is the same directory that copyAssets creates and sets as the download
            // directory, so tv_curRom shows how much space the cached videos use.
            var videoPath=  Environment.getExternalStorageDirectory().getAbsolutePath() +PlayParameter.VID_SAVE_DIR
            tv_curRom.text = FileUtil.FormetFileSize(FileUtil.getFileSizes(File(videoPath)))
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * Also called from the pull-to-refresh listener and after deletions, so it must stay free of
     * side effects other than setting the two labels.
     */
    override fun start() {
        //计算可用内存
        calculationRom()
    }

    override fun onResume() {
        super.onResume()
        // While downloadDataProvider is still null because copyAssets has not succeeded yet, this
        // does nothing, and the list is filled by the restore inside copyAssets instead.
        if (downloadDataProvider != null) {
            downloadDataProvider!!.restoreMediaInfo(object : LoadDbDatasListener {
                override fun onLoadSuccess(mediaInfos: MutableList<AliyunDownloadMediaInfo>?) {
                    // The cast requires restoreMediaInfo to hand back a non-null ArrayList.
                    DownloadDataManager.init(mediaInfos as ArrayList<AliyunDownloadMediaInfo>)
                    mAdatper?.setItemData(DownloadDataManager.getDownloadMediaInfo(mChapterId))
                }

            })
        }
    }

    private fun copyAssets() {
        // Nothing in the download path is set up until this copy reports success; on failure the
        // manager and provider stay null and only a toast is shown.
        commenUtils = Common.getInstance(applicationContext).copyAssetsToSD("encrypt", "aliyun")
        if (commenUtils != null) {
            commenUtils!!.setFileOperateCallback(object : Common.FileOperateCallback {
                override fun onSuccess() {
                    var externalSDRoot =
                        Environment.getExternalStorageDirectory().getAbsolutePath() + PlayParameter.VID_SAVE_DIR
                    val file =
                        File(externalSDRoot)
                    // mkdir creates only the last directory of the path, so the parent directory
                    // has to exist already.
                    if (!file.exists()) {
                        file.mkdir()
                    }
                    // The order matters: the encryption file, the download directory and the limit
                    // are set before the listener is registered and stored records are restored.
                    downloadManager = AliyunDownloadManager.getInstance(applicationContext)

                    // The encryption file path is under the "aliyun" folder on external storage,
                    // the same folder name passed to copyAssetsToSD.
                    downloadManager?.setEncryptFilePath(
                        Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/aliyun/encryptedApp.dat"
                    )

                    // 设置保存路径
                    downloadManager?.downloadDir = file.absolutePath

                    downloadManager?.setMaxNum(3)

                    downloadDataProvider = DownloadDataProvider.getSingleton(applicationContext)
                    //添加监听器
                    downloadManager?.setDownloadInfoListener(MyDownloadInfoListener())
                    if (downloadDataProvider != null) {
                        downloadDataProvider!!.restoreMediaInfo(object : LoadDbDatasListener {
                            override fun onLoadSuccess(mediaInfos: MutableList<AliyunDownloadMediaInfo>?) {
                                DownloadDataManager.init(mediaInfos as ArrayList<AliyunDownloadMediaInfo>)
                                // The adapter may not exist yet if this callback arrives early, so
                                // the refresh is skipped in that case.
                                if (mAdatper != null){
                                    mAdatper?.setItemData(DownloadDataManager.getDownloadMediaInfo(mChapterId))
                                }
                            }

                        })
                    }
                }

                override fun onFailed(error: String) {
                    // The toast is posted with runOnUiThread because it has to run on the main
                    // thread.
                    runOnUiThread { FixedToastUtils.show(mContext, error) }
                }
            })
        }
    }


    /**
     * Holds the Common instance returned by copyAssetsToSD, so its file callback can be attached
     * after the call.
     */
    private var commenUtils: Common? = null


    /**
     * Receives the download manager's events for this screen. Start, stop and completion each
     * reload all stored records and rebuild the rows. Progress and wait events update a single row
     * through the adapter. Reload and some server errors lead to a new auth. Prepared,
     * file-progress, delete and delete-all events are ignored.
     */
    inner class MyDownloadInfoListener : AliyunDownloadInfoListener {
        override fun onPrepared(infos: MutableList<AliyunDownloadMediaInfo>) {
        }

        override fun onStart(info: AliyunDownloadMediaInfo) {
            Log.i("DownloadMangeActivty", "onStart")
            //更新内存和等按钮状态
            if (downloadDataProvider != null) {
                downloadDataProvider!!.restoreMediaInfo(object : LoadDbDatasListener {
                    override fun onLoadSuccess(mediaInfos: MutableList<AliyunDownloadMediaInfo>?) {
                        DownloadDataManager.init(mediaInfos as ArrayList<AliyunDownloadMediaInfo>)
                        if (mAdatper != null){
                            mAdatper?.setItemData(DownloadDataManager.getDownloadMediaInfo(mChapterId))
                        }
                    }

                })
            }

        }

        override fun onProgress(info: AliyunDownloadMediaInfo, percent: Int) {
            // Only the row for this item is updated; percent is not used, so the adapter reads the
            // progress from info.
            mAdatper?.updateProgressItemData(info)
        }

        override fun onStop(info: AliyunDownloadMediaInfo) {
            Log.i("DownloadMangeActivty", "onStop")
            //更新内存和等按钮状态
            if (downloadDataProvider != null) {
                downloadDataProvider!!.restoreMediaInfo(object : LoadDbDatasListener {
                    override fun onLoadSuccess(mediaInfos: MutableList<AliyunDownloadMediaInfo>?) {
                        DownloadDataManager.init(mediaInfos as ArrayList<AliyunDownloadMediaInfo>)
                        if (mAdatper != null){
                            mAdatper?.setItemData(DownloadDataManager.getDownloadMediaInfo(mChapterId))
                        }
                    }

                })
            }

        }

        override fun onCompletion(info: AliyunDownloadMediaInfo) {
            // 下载完成事件，如更新一下视频的下载状态为下载完成状态
            if (downloadDataProvider != null) {
                downloadDataProvider!!.restoreMediaInfo(object : LoadDbDatasListener {
                    override fun onLoadSuccess(mediaInfos: MutableList<AliyunDownloadMediaInfo>?) {
                        DownloadDataManager.init(mediaInfos as ArrayList<AliyunDownloadMediaInfo>)
                        if (mAdatper != null){
                            mAdatper?.setItemData(DownloadDataManager.getDownloadMediaInfo(mChapterId))
                        }
                    }

                })
            }

        }

        override fun onWait(info: AliyunDownloadMediaInfo) {
            mAdatper?.updateWaitItemData(info)

        }

        override fun onFileProgress(info: AliyunDownloadMediaInfo) {
        }

        /**
         * A null info is ignored; otherwise the item gets a new play auth and restarts, the same
         * as tapping a stopped row.
         */
        override fun onReLoad(info: AliyunDownloadMediaInfo?) {
            Log.i("DownloadMangeActivty", "onReLoad")
            if (info != null){
                refreshDownloadAuth(info)
            }
        }

        /**
         * New items are saved through the data provider only while the activity can still be
         * reached through weakReference and its provider exists.
         */
        override fun onAdd(info: AliyunDownloadMediaInfo) {
            val activity = weakReference.get()
            if (activity != null) {
                if (activity.downloadDataProvider != null) {
                    activity.downloadDataProvider!!.addDownloadMediaInfo(info)
                }
            }

        }

        override fun onDelete(info: AliyunDownloadMediaInfo) {
        }

        override fun onDeleteAll() {
        }

        override fun onError(
            info: AliyunDownloadMediaInfo,
            code: ErrorCode,
            msg: String,
            requestId: String
        ) {
            // Only these three codes lead to a new auth and restart; every other error is dropped
            // without any change to the UI.
            if (code.value == ErrorCode.ERROR_SERVER_POP_UNKNOWN.value
                || code.value == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.value
                || code.value == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED.value) {
                refreshDownloadAuth(info)
            }
        }
    }

    /**
     * 刷新下载信息
     * @param downloadMediaInfo
     */
    private fun refreshDownloadAuth(downloadMediaInfo: AliyunDownloadMediaInfo) {
        // This fetches a new play auth for the item's chapter, course and vid, rebuilds its
        // VidAuth and resets it to Prepare before restarting. An error response shows a message,
        // and the item keeps its previous state.
        val model = VideoPlayerModel()
        // The observable is subscribed without a scheduler here, so the error toast is posted to
        // the UI thread explicitly.
        model.getCoursePlayAuth(downloadMediaInfo.courseChapterId, downloadMediaInfo.courseId, downloadMediaInfo.vid)
            .subscribe(Consumer {
                val coursePlayAuthBean = it
                val playAuthBean = coursePlayAuthBean.result
                val vidAuth = VidAuth()
                // If the response has no result, playAuth and vid stay null, and the download is
                // still restarted with that VidAuth.
                vidAuth.playAuth = playAuthBean?.playAuth
                vidAuth.region = PlayParameter.PLAY_PARAM_REGION
                vidAuth.vid = playAuthBean?.videoId
                downloadMediaInfo.courseChapterId = downloadMediaInfo.courseChapterId
                downloadMediaInfo.courseId = downloadMediaInfo.courseId.toString()
                downloadMediaInfo.teacherName = downloadMediaInfo.teacherName
                downloadMediaInfo.courseChapterName = downloadMediaInfo.courseChapterName
                downloadMediaInfo.vid = downloadMediaInfo.vid
                downloadMediaInfo.title = downloadMediaInfo.title
                downloadMediaInfo.coverUrl = playAuthBean?.coverURL
                // A missing duration becomes 0L. A missing size becomes the string "0" and so 0L;
                // a size of "1048576" gives 1048576L.
                downloadMediaInfo.duration = playAuthBean?.duration?.toLong() ?: 0L
                downloadMediaInfo.size = (playAuthBean?.size ?: "0").toLong()
                // Each restart resets the item to Prepare with quality index 0, m3u8 format and LD
                // quality, whatever it had before.
                downloadMediaInfo.status = AliyunDownloadMediaInfo.Status.Prepare
                downloadMediaInfo.qualityIndex = 0
                downloadMediaInfo.format = "m3u8"
                downloadMediaInfo.quality = "LD"
                downloadMediaInfo.vidAuth = vidAuth
                // startDownloadorStart is called only once the manager exists, so restarts
                // requested before setup finishes are dropped.
                if (downloadManager != null){
                    downloadManager?.startDownloadorStart(downloadMediaInfo)
                }
            }, Consumer {
                runOnUiThread { FixedToastUtils.show(mContext, "获取播放凭证失败") }
            })
    }


    private fun deleteInfo() {
        // Deletion needs at least one selected row; an empty or missing selection only shows a
        // toast.
        if (mAdatper?.selectList != null && mAdatper?.selectList!!.size > 0){
            mAdatper?.apply {
                mAdatper?.selectList?.let {
                    // Without a download manager no row, file or record is removed, but
                    // calculationRom below still runs.
                    if (downloadManager != null){
                        // For each selected item, the row is removed from the adapter, its file is
                        // deleted through the manager, and its record is removed from the
                        // provider. Edit mode is also switched off on each pass.
                        for (item in it){
                            isSelect = false
                            nav_right.text = "编辑"
                            ly_bottom.visibility = View.GONE
                            mAdatper?.select = isSelect
                            mAdatper?.deleteItemData(item)
                            downloadManager?.deleteFile(item)
                            if (downloadDataProvider != null){
                                downloadDataProvider?.deleteDownloadMediaInfo(item)
                            }
                        }
                    }
                }
            }
            // Recomputed after deletion so the free-space and used-space labels reflect the
            // removed files.
            calculationRom()
        }else{
            FixedToastUtils.show(mContext,"没有删除的视频选项...")
        }
    }

    /**
     * 显示是否删除的对话框
     */
    private fun showDeleteDialogView() {
        // Only the 是 item runs deleteInfo; the 否 item has an empty handler, so choosing it just
        // closes the sheet.
        ActionSheetDialog(this)
            .builder()
            .setTitle("是否删除")
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .addSheetItem(
                "是",
                ActionSheetDialog.SheetItemColor.Blue,
                ActionSheetDialog.OnSheetItemClickListener {
                    deleteInfo()
                })
            .addSheetItem(
                "否",
                ActionSheetDialog.SheetItemColor.Blue,
                ActionSheetDialog.OnSheetItemClickListener {

                })
            .show()
    }


}
