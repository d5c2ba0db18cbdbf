/*
 * When the download view's show-local-videos button fires, this reloads saved download records
 * into the activity's download list view. It then replaces the activity's download dialog content
 * with the view given at construction.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import android.view.View
import com.aliyun.playercore.utils.database.LoadDbDatasListener
import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.aliyun.playercore.view.download.AddDownloadView

class ShowNativeVideoClickListener(private val activity: VideoPlayerLocalActivity,
                                   private val inflate: View) : AddDownloadView.OnShowNativeVideoBtnClickListener {
    override fun onShowVideo() {
        //更新本地视频
        if (activity.downloadDataProvider != null) {
            // The records arrive through this callback. Null checks on the provider and on the
            // dialog view just skip the update.
            activity.downloadDataProvider!!.restoreMediaInfo(object : LoadDbDatasListener {
                override fun onLoadSuccess(list: List<AliyunDownloadMediaInfo>) {
                    if (activity.dialogDownloadView != null) {
                        activity.dialogDownloadView?.addAllDownloadMediaInfo(list)
                    }
                }
            })
        }
        // This runs even when no provider exists.
        if (activity.downloadDialog != null) {
            activity.downloadDialog?.setContentView(inflate)
        }
    }
}
