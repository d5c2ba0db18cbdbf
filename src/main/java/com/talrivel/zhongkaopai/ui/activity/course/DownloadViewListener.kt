/*
 * Bridges a DownloadView's start, stop and delete requests to the download manager and data
 * provider of a video player activity. Two near-identical classes serve the online and the local
 * player activity. Start and stop go straight to the manager, which must already be set, since it
 * is dereferenced with !!. Delete first asks the user through a ConfirmDialog. Only a callback
 * value of 1 goes on to clear the view, the dialog list, the files and finally the stored records.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.aliyun.playercore.utils.FixedToastUtils
import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.aliyun.playercore.view.download.AlivcDownloadMediaInfo
import com.aliyun.playercore.view.download.DownloadView
import com.talrivel.librarys.view.dialog.Callback
import com.talrivel.librarys.view.dialog.ConfirmDialog
import com.talrivel.zhongkaopai.R
import java.util.ArrayList

/**
 * Holds the activity for its manager, provider and dialog list, and the view whose rows it clears
 * after confirmation.
 */
class DownloadViewListener internal constructor(private val activity: VideoPlayerActivity,
                                                private val downloadView: DownloadView) : DownloadView.OnDownloadViewListener {

    override fun onStop(downloadMediaInfo: AliyunDownloadMediaInfo) {
        activity.downloadManager!!.stopDownload(downloadMediaInfo)
    }

    override fun onStart(downloadMediaInfo: AliyunDownloadMediaInfo) {
        activity.downloadManager!!.startDownload(downloadMediaInfo)
    }

    /**
     * Nothing is deleted when this returns; the passed list is captured and read only when the
     * user answers the dialog.
     */
    override fun onDeleteDownloadInfo(alivcDownloadMediaInfos: ArrayList<AlivcDownloadMediaInfo>) {
        val dialog = ConfirmDialog((activity.mContext),object: Callback{
            override fun callback(what: Int) {
                // Any other value of what leaves downloads, views and records untouched.
                if (what == 1) {
                    if (alivcDownloadMediaInfos != null && alivcDownloadMediaInfos.size > 0) {
                        // Unlike the confirm listener, this clears the view through the
                        // no-argument form instead of per checked entry.
                        downloadView.deleteDownloadInfo()
                        if (activity.dialogDownloadView != null && activity.dialogDownloadView != null) {
                            activity.dialogDownloadView!!.deleteDownloadInfo()
                        }
                        if (activity.downloadManager != null) {
                            for (downloadMediaInfo:AlivcDownloadMediaInfo in alivcDownloadMediaInfos){
                                // Files are deleted for every entry in the list, whether checked
                                // or not.
                                activity.downloadManager!!.deleteFile(downloadMediaInfo.aliyunDownloadMediaInfo)
                            }
                        }
                        // Records go last, after views and files, in one call for the whole list;
                        // a null provider here throws.
                        activity.downloadDataProvider!!.deleteAllDownloadInfo(alivcDownloadMediaInfos)
                    } else {
                        FixedToastUtils.show(activity, "没有删除的视频选项...")
                    }
                }
            }
        })
        dialog.setTitle("提示")
        dialog.setContent(activity.resources.getString(R.string.alivc_delete_confirm))
        dialog.setCancelable(false)
        dialog.show()
    }
}

/**
 * Same flow as DownloadViewListener, but bound to VideoPlayerLocalActivity and its manager,
 * provider and dialog list.
 */
class DownloadViewLocalListener(private val activity: VideoPlayerLocalActivity,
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
                // Only the value 1 continues; any other value leaves everything unchanged.
                if (which == 1) {

                    //判断是否有要删除的视频
                    if (alivcDownloadMediaInfos != null && alivcDownloadMediaInfos.size > 0) {
                        downloadView.deleteDownloadInfo()

                        //更新dialog
                        if (activity.dialogDownloadView != null) {
                            activity.dialogDownloadView?.deleteDownloadInfo()
                        }

                        if (activity.downloadManager != null) {
                            for (info in alivcDownloadMediaInfos) {
                                // Each file is deleted through the same manager that started and
                                // stopped it.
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
