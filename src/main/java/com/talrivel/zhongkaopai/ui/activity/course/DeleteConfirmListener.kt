/*
 * Confirm-button handler that removes the given download entries from the activity reached through
 * the outer handler. Each holder is updated only when it is non-null, in this order: the dialog
 * list view, the checked rows of the download view, the files in the download manager, and last
 * the data provider, which is dereferenced without a check. An empty list only shows a toast.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.aliyun.playercore.utils.FixedToastUtils
import com.aliyun.playercore.view.download.AlivcDialog
import com.aliyun.playercore.view.download.AlivcDownloadMediaInfo

import java.util.ArrayList

class DeleteConfirmListener(private val outer: AddDownloadDeleteHandler,
                            private val alivcDialog: AlivcDialog,
                            private val alivcDownloadMediaInfos: ArrayList<AlivcDownloadMediaInfo>) : AlivcDialog.onConfirmClickListener {

    override fun onConfirm() {
        // Dismissal comes first, so the dialog closes even when there is nothing to delete.
        alivcDialog.dismiss()
        if (alivcDownloadMediaInfos != null && alivcDownloadMediaInfos.size > 0) {
            if (outer.activity.dialogDownloadView != null) {
                outer.activity.dialogDownloadView!!.deleteDownloadInfo()
            }
            if (outer.activity.downloadView != null) {
                for (alivcDownloadMediaInfo: AlivcDownloadMediaInfo in alivcDownloadMediaInfos) {
                    // Only rows whose checked state is set are removed from the download view.
                    if (alivcDownloadMediaInfo.isCheckedState) {
                        outer.activity.downloadView!!.deleteDownloadInfo(alivcDownloadMediaInfo.aliyunDownloadMediaInfo)
                    }
                }

            }
            if (outer.activity.downloadManager != null) {
                // Unlike the view loop above, files are deleted for every entry in the list,
                // checked or not.
                for (downloadMediaInfo:AlivcDownloadMediaInfo in alivcDownloadMediaInfos) {
                    outer.activity.downloadManager!!.deleteFile(downloadMediaInfo.aliyunDownloadMediaInfo)
                }
            }
            outer.activity.downloadDataProvider!!.deleteAllDownloadInfo(alivcDownloadMediaInfos)
        } else {
            FixedToastUtils.show(outer.activity, "没有删除的视频选项...")
        }
    }
}
