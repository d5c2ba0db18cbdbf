/*
 * Relays Aliyun download-manager events to a VideoPlayerActivity, keeping its two download views,
 * data provider and local download list in step with each item. The activity is read from the weak
 * reference once, at construction, and each activity call is a safe call, so events do nothing if
 * that read gave null.
 */
package com.talrivel.zhongkaopai.videoutils

import android.os.Bundle
import android.os.Message
import com.aliyun.player.bean.ErrorCode
import com.aliyun.playercore.utils.download.AliyunDownloadInfoListener
import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.ui.activity.course.VideoPlayerActivity
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Comparator

class MyDownloadInfoListener constructor(weakReference: WeakReference<VideoPlayerActivity>) : AliyunDownloadInfoListener {

    private val mActivty = weakReference.get()


    override fun onReLoad(info: AliyunDownloadMediaInfo?) {
        // A null info is ignored; otherwise the activity fetches fresh download authorization for
        // it.
        if (info != null)
            mActivty?.refreshDownloadAuth(info)
    }

    override fun onPrepared(infos: MutableList<AliyunDownloadMediaInfo>) {
        // Records the vid of the first entry before sorting, so it reflects the order the manager
        // delivered rather than the smallest size.
        VideoPlayerActivity.preparedVid = infos.get(0).vid
        // Ascending by size, e.g. sizes 300, 100, 200 become 100, 200, 300; a null entry compares
        // equal to anything.
        Collections.sort(infos, Comparator<AliyunDownloadMediaInfo> { mediaInfo1, mediaInfo2 ->
            when {
                mediaInfo1 == null -> return@Comparator 0
                mediaInfo2 == null -> return@Comparator 0
                mediaInfo1.size > mediaInfo2.size -> return@Comparator 1
                mediaInfo1.size < mediaInfo2.size -> return@Comparator -1
                mediaInfo1.size == mediaInfo2.size -> return@Comparator 0
                else -> return@Comparator 0
            }
        })
        mActivty?.onDownloadPrepared(infos, mActivty.showAddDownloadView)
    }

    override fun onAdd(info: AliyunDownloadMediaInfo) {
        mActivty?.downloadDataProvider?.addDownloadMediaInfo(info)
    }

    override fun onStart(info: AliyunDownloadMediaInfo) {
        mActivty?.dialogDownloadView?.updateInfo(info)
        mActivty?.downloadView?.updateInfo(info)
        mActivty?.addNewInfo(info)
    }

    override fun onProgress(info: AliyunDownloadMediaInfo, percent: Int) {
        mActivty?.dialogDownloadView?.updateInfo(info)
        mActivty?.downloadView?.updateInfo(info)
    }

    override fun onFileProgress(info: AliyunDownloadMediaInfo) {
    }

    override fun onStop(info: AliyunDownloadMediaInfo) {
        mActivty?.dialogDownloadView?.updateInfo(info)
        mActivty?.downloadView?.updateInfo(info)
    }

    override fun onCompletion(info: AliyunDownloadMediaInfo) {
        // Both views mark the item done under the current chapter, the provider stores it, a
        // completion notice is shown, and the downloading view is refreshed last.
        mActivty?.downloadView?.updateInfoByComplete(info, mActivty?.mChapterId)
        mActivty?.dialogDownloadView?.updateInfoByComplete(info, mActivty?.mChapterId ?: null)
        mActivty?.downloadDataProvider?.addDownloadMediaInfo(info)
        show("视频下载完成")
        mActivty?.setDownloadingView()
    }

    override fun onError(info: AliyunDownloadMediaInfo, code: ErrorCode, msg: String, requestId: String) {
        mActivty?.downloadView?.updateInfoByError(info)
        mActivty?.dialogDownloadView?.updateInfoByError(info)

        // Only an unknown server error or expired VOD auth info triggers an authorization refresh;
        // every error still updates both views and is posted below.
        if (code.value == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()
                || code.value == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.getValue()) {
            mActivty?.refreshDownloadAuth(info)
        }

        // Message.obtain takes a pooled message; the error text travels in its bundle under
        // DOWNLOAD_ERROR_KEY, which PlayerHandler reads back and logs.
        val message = Message.obtain()
        val bundle = Bundle()
        bundle.putString(VideoPlayerActivity.DOWNLOAD_ERROR_KEY, msg)
        message.data = bundle
        message.what = VideoPlayerActivity.DOWNLOAD_ERROR
        mActivty?.playerHandler?.sendMessage(message)
    }

    override fun onWait(info: AliyunDownloadMediaInfo) {
        mActivty?.addNewInfo(info)
    }

    override fun onDelete(info: AliyunDownloadMediaInfo) {
        val localDownloadList = mActivty?.localDownloadList
        if (localDownloadList != null) {
            // Every entry sharing the deleted vid is removed, and setDownloadBtn runs once per
            // match.
            for (localInfo in localDownloadList) {
                if (localInfo.vid == info.vid) {
                    localDownloadList.remove(localInfo)
                    mActivty?.setDownloadBtn()
                }
            }
        }
        // Runs even when the activity or its list is null.
        mActivty?.setDownloadingView()
    }

    override fun onDeleteAll() {
    }
}
