/*
 * Handles messages for a VideoPlayerActivity on the thread that created this Handler, holding the
 * activity weakly so messages arriving after it is gone are dropped. It scales progress onto the
 * screen, logs download errors and runs a self-rescheduling online report every ten seconds.
 */
package com.talrivel.zhongkaopai.videoutils

import android.os.Handler
import android.os.Message
import android.util.Log
import com.hpplay.common.utils.LeLog
import com.talrivel.zhongkaopai.mvp.model.OnlineModel
import com.talrivel.zhongkaopai.ui.activity.course.VideoPlayerActivity
import java.lang.ref.WeakReference

/**
 * @param activity 播放界面
 */
class PlayerHandler constructor(activity: VideoPlayerActivity) : Handler() {
    private val mActivty: WeakReference<VideoPlayerActivity>

    init {
        this.mActivty = WeakReference(activity)
    }

    override fun handleMessage(msg: Message) {
        val activity = mActivty.get()
        super.handleMessage(msg)
        if (activity != null) {
            when (msg.what) {
                VideoPlayerActivity.MSG_SEARCH_RESULT ->
                    try {
                        val obj = msg.obj
                    } catch (e: Exception) {
                        LeLog.w(VideoPlayerActivity.TAG, e)
                    }

                // Both args are multiplied by 1000, so arg2 = 5 and arg1 = 12 pass 5000 and 12000.
                VideoPlayerActivity.MSG_UPDATE_PROGRESS -> activity.updateScreenProgress(msg.arg2 * 1000, msg.arg1 * 1000)

                VideoPlayerActivity.DOWNLOAD_ERROR -> Log.d("donwload", msg.data.getString(VideoPlayerActivity.DOWNLOAD_ERROR_KEY, ""))
                VideoPlayerActivity.REPORT_ONLINE -> {
                    // Reschedules before the checks below, so the loop keeps running while the
                    // course id is empty or mIsInBackground is set.
                    activity.playerHandler?.sendEmptyMessageDelayed(VideoPlayerActivity.REPORT_ONLINE, 10000L)
                    if (activity.mCourseId.isEmpty()) {
                        return
                    }
                    if (!activity.mIsInBackground) {

                        // The course id is parsed as an int and the position divided by 1000;
                        // errors go to an empty handler.
                        OnlineModel().onlineview("app", Integer.parseInt(activity.mCourseId), activity.mChapterId, (activity.getCurrentPosition() / 1000).toFloat())
                                .subscribe ({ messageBean -> Log.i("onlineView", messageBean.message ?: "") }) {  }
                    }
                }
                else -> {
                }
            }
        }
    }
}
