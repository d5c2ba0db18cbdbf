/*
 * Connects the download list's stop, start and delete callbacks to a player screen's download
 * manager. Stop and start pass the item straight to the manager. Delete first shows a confirmation
 * dialog, and its confirm and cancel handlers do the work. The online listener hands these to
 * DeleteConfirmListener and DeleteCancelListener, passing itself, the dialog and the selected
 * items. The local listener deletes inline: it clears the dialog view, removes checked items from
 * the download view, deletes files through the manager and then drops the records from the data
 * provider.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.aliyun.playercore.view.download.AlivcDialog
import com.aliyun.playercore.view.download.AlivcDownloadMediaInfo
import com.aliyun.playercore.view.download.DownloadView
import com.talrivel.zhongkaopai.R
import com.aliyun.playercore.utils.FixedToastUtils

class AddDownloadViewListener(override val activity: VideoPlayerActivity) :
    DownloadView.OnDownloadViewListener, AddDownloadDeleteHandler {

    override fun onStop(downloadMediaInfo: AliyunDownloadMediaInfo) {
        // A null downloadManager ends in a NullPointerException instead of a silently skipped
        // stop.
        activity.downloadManager?.stopDownload(downloadMediaInfo) ?: throw NullPointerException()
    }

    override fun onStart(downloadMediaInfo: AliyunDownloadMediaInfo) {
        // As with stop, a missing manager throws instead of ignoring the start request.
        activity.downloadManager?.startDownload(downloadMediaInfo) ?: throw NullPointerException()
    }

    override fun onDeleteDownloadInfo(alivcDownloadMediaInfos: ArrayList<AlivcDownloadMediaInfo>) {
        //下载删除
        val dialog = AlivcDialog(activity)
        dialog.setDialogIcon(R.drawable.icon_delete_tips)
        dialog.setMessage(activity.resources.getString(R.string.alivc_delete_confirm))
        // The confirm handler gets the same list the view passed in, so the deletion acts on
        // exactly what was selected.
        dialog.setOnConfirmclickListener(
            activity.resources.getString(R.string.alivc_dialog_sure),
            DeleteConfirmListener(this@AddDownloadViewListener, dialog, alivcDownloadMediaInfos)
        )

        dialog.setOnCancelOnclickListener(
            activity.resources.getString(R.string.alivc_dialog_cancle),
            DeleteCancelListener(dialog)
        )
        dialog.show()
    }
}

/**
 * The screen whose download views, manager and data provider the delete confirmation works on.
 */
interface AddDownloadDeleteHandler {
    val activity: VideoPlayerActivity
}

/**
 * Same callbacks for the local player screen, using !! so a missing manager or data provider also
 * throws.
 */
class AddDownloadViewLocalListener(private val mContext: VideoPlayerLocalActivity) : DownloadView.OnDownloadViewListener {


    override fun onStop(downloadMediaInfo: AliyunDownloadMediaInfo) {
        mContext.downloadManager!!.stopDownload(downloadMediaInfo)
    }

    override fun onStart(downloadMediaInfo: AliyunDownloadMediaInfo) {
        mContext.downloadManager!!.startDownload(downloadMediaInfo)
    }

    override fun onDeleteDownloadInfo(alivcDownloadMediaInfos: ArrayList<AlivcDownloadMediaInfo>) {
        val dialog = AlivcDialog(mContext)
        dialog.setDialogIcon(R.drawable.icon_delete_tips)
        dialog.setMessage(mContext.resources.getString(R.string.alivc_delete_confirm))
        dialog.setOnConfirmclickListener(mContext.resources.getString(R.string.alivc_dialog_sure), object : AlivcDialog.onConfirmClickListener {
            override fun onConfirm() {
                // The dialog is dismissed before any deletion, so it is already closed if a later
                // step throws.
                dialog.dismiss()
                // An empty list skips every deletion step and only shows a toast.
                if (alivcDownloadMediaInfos != null && alivcDownloadMediaInfos.size > 0) {
                    if (mContext.dialogDownloadView != null) {
                        mContext.dialogDownloadView!!.deleteDownloadInfo()
                    }
                    if (mContext.downloadView != null) {
                        for (i in alivcDownloadMediaInfos.indices) {
                            // Only entries marked checked are removed from the visible download
                            // list.
                            if (alivcDownloadMediaInfos[i].isCheckedState) {
                                mContext.downloadView!!.deleteDownloadInfo(alivcDownloadMediaInfos[i].aliyunDownloadMediaInfo)
                            }
                        }
                    }
                    if (mContext.downloadManager != null) {
                        for (i in alivcDownloadMediaInfos.indices) {
                            // Each item in the list has its file deleted; this step is skipped
                            // when the screen has no manager.
                            mContext.downloadManager!!.deleteFile(alivcDownloadMediaInfos[i].aliyunDownloadMediaInfo)
                        }
                    }
                    // Runs whether or not the views and manager exist, and throws if the data
                    // provider is null.
                    mContext.downloadDataProvider!!.deleteAllDownloadInfo(alivcDownloadMediaInfos)
                } else {
                    // Tells the user there are no videos selected for deletion.
                    FixedToastUtils.show(mContext, "没有删除的视频选项...")
                }
            }
        })
        dialog.setOnCancelOnclickListener(mContext.resources.getString(R.string.alivc_dialog_cancle), object : AlivcDialog.onCancelOnclickListener {
            override fun onCancel() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
}
