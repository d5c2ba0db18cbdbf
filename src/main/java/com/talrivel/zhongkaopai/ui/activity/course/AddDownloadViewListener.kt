package com.talrivel.zhongkaopai.ui.activity.course

import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.aliyun.playercore.view.download.AlivcDialog
import com.aliyun.playercore.view.download.AlivcDownloadMediaInfo
import com.aliyun.playercore.view.download.DownloadView
import com.talrivel.zhongkaopai.R

/**
 * Forwards download view actions to the activity's download manager. Deletion asks for
 * confirmation first.
 */
class AddDownloadViewListener(private val activity: VideoPlayerActivity) :
    DownloadView.OnDownloadViewListener {

    override fun onStop(downloadMediaInfo: AliyunDownloadMediaInfo) {
        // A null download manager throws NullPointerException instead of silently skipping the
        // stop.
        activity.downloadManager?.stopDownload(downloadMediaInfo) ?: throw NullPointerException()
    }

    override fun onStart(downloadMediaInfo: AliyunDownloadMediaInfo) {
        // A null download manager throws here instead of silently skipping the start.
        activity.downloadManager?.startDownload(downloadMediaInfo) ?: throw NullPointerException()
    }

    /**
     * Nothing is deleted in this method. The confirm button's listener receives this listener, the
     * dialog and the list.
     */
    override fun onDeleteDownloadInfo(alivcDownloadMediaInfos: ArrayList<AlivcDownloadMediaInfo>) {
        //下载删除
        val dialog = AlivcDialog(activity)
        dialog.setDialogIcon(R.drawable.icon_delete_tips)
        dialog.setMessage(activity.resources.getString(R.string.alivc_delete_confirm))
        dialog.setOnConfirmclickListener(
            activity.resources.getString(R.string.alivc_dialog_sure),
            DeleteConfirmClickListener(this@AddDownloadViewListener, dialog, alivcDownloadMediaInfos)
        )

        dialog.setOnCancelOnclickListener(
            activity.resources.getString(R.string.alivc_dialog_cancle),
            DeleteCancelClickListener(dialog)
        )
        dialog.show()
    }
}
