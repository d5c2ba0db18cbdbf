package com.talrivel.zhongkaopai.ui.activity.course

import com.aliyun.playercore.utils.FixedToastUtils
import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.aliyun.playercore.view.download.AlivcDownloadMediaInfo
import com.aliyun.playercore.view.download.DownloadView
import com.talrivel.librarys.view.dialog.Callback
import com.talrivel.librarys.view.dialog.ConfirmDialog
import com.talrivel.zhongkaopai.R

/**
 * Forwards download-view actions to the activity; start and stop throw NullPointerException when
 * downloadManager is null.
 */
class DownloadViewListener(private val activity: VideoPlayerLocalActivity,
                           private val downloadView: DownloadView) : DownloadView.OnDownloadViewListener {
    override fun onStop(downloadMediaInfo: AliyunDownloadMediaInfo) {
        activity.downloadManager!!.stopDownload(downloadMediaInfo)
    }

    override fun onStart(downloadMediaInfo: AliyunDownloadMediaInfo) {
        activity.downloadManager!!.startDownload(downloadMediaInfo)
    }

    override fun onDeleteDownloadInfo(alivcDownloadMediaInfos: ArrayList<AlivcDownloadMediaInfo>) {
        val confirmDialog = ConfirmDialog(activity.mContext, object : Callback {
            override fun callback(which: Int) {
                // Deletion runs only for which == 1; any other choice leaves everything unchanged.
                if (which == 1) {

                    //判断是否有要删除的视频
                    if (alivcDownloadMediaInfos != null && alivcDownloadMediaInfos.size > 0) {
                        // The view list is cleared before files are deleted and records are
                        // removed.
                        downloadView.deleteDownloadInfo()

                        //更新dialog
                        if (activity.dialogDownloadView != null) {
                            activity.dialogDownloadView?.deleteDownloadInfo()
                        }

                        // With a null manager no files are deleted, yet the stored records are
                        // still removed below.
                        if (activity.downloadManager != null) {
                            for (info in alivcDownloadMediaInfos) {
                                activity.downloadManager!!.deleteFile(info.aliyunDownloadMediaInfo)
                            }
                        }
                        // 数据更新
                        activity.downloadDataProvider!!.deleteAllDownloadInfo(alivcDownloadMediaInfos)
                    } else {
                        FixedToastUtils.show(activity, "没有删除的视频选项...")
                    }
                }
            }
        })
        confirmDialog.setTitle("提示")
        confirmDialog.setContent(activity.resources.getString(R.string.alivc_delete_confirm))
        confirmDialog.setCancelable(false)
        confirmDialog.show()
    }
}
