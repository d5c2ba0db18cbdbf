/*
 * Handles the show-local-videos button of the add-download view. It loads stored download records
 * into the activity's dialog list and swaps the download dialog's content to the given view.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import android.view.View

import com.aliyun.playercore.utils.database.LoadDbDatasListener
import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.aliyun.playercore.view.download.AddDownloadView

class ShowVideoClickListener(private val activity: VideoPlayerActivity,
                             private val inflate: View) : AddDownloadView.OnShowNativeVideoBtnClickListener {

    override fun onShowVideo() {
        if (activity.downloadDataProvider != null) {
            // Records arrive through onLoadSuccess, and nothing below waits for that callback.
            activity.downloadDataProvider!!.restoreMediaInfo(object : LoadDbDatasListener {
                override fun onLoadSuccess(downloadMediaInfos: List<AliyunDownloadMediaInfo>) {
                    if (activity.dialogDownloadView != null && activity.dialogDownloadView != null) {
                        activity.dialogDownloadView!!.addAllDownloadMediaInfo(downloadMediaInfos)
                    }
                }
            })
        }
        if (activity.downloadDialog != null) {
            // The given view becomes the dialog content even when no provider exists to fill the
            // list.
            activity.downloadDialog!!.setContentView(inflate)
        }

    }
}
