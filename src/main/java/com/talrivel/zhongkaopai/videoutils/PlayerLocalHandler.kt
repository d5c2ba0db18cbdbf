package com.talrivel.zhongkaopai.videoutils

import android.os.Handler
import android.os.Message
import android.util.Log
import com.hpplay.common.utils.LeLog
import com.talrivel.zhongkaopai.mvp.model.OnlineModel
import com.talrivel.zhongkaopai.ui.activity.course.VideoPlayerLocalActivity
import java.lang.ref.WeakReference

/**
 * Holds the activity only weakly, so queued messages do not keep a finished activity alive;
 * messages that arrive after it is collected are dropped.
 */
class PlayerLocalHandler(activity: VideoPlayerLocalActivity) : Handler() {
    private val mActivty: WeakReference<VideoPlayerLocalActivity> = WeakReference(activity)
    override fun handleMessage(msg: Message) {
        val activity = mActivty.get()
        super.handleMessage(msg)
        if (activity != null) {
            when (msg.what) {
                VideoPlayerLocalActivity.MSG_SEARCH_RESULT -> try {
                    val obj = msg.obj
                } catch (e: Exception) {
                    LeLog.w(VideoPlayerLocalActivity.TAG, e)
                }
                // arg1 and arg2 arrive in seconds and are passed on in milliseconds, e.g. arg2 =
                // 90 becomes 90000.
                VideoPlayerLocalActivity.MSG_UPDATE_PROGRESS ->
                    activity.updateScreenProgress(msg.arg2 * 1000, msg.arg1 * 1000)
                VideoPlayerLocalActivity.DOWNLOAD_ERROR -> {
                    //错误消息
                    var errorKey = msg.getData().getString(VideoPlayerLocalActivity.DOWNLOAD_ERROR_KEY)
                    Log.d("donwload", errorKey ?: "")
                }
                VideoPlayerLocalActivity.REPORT_ONLINE -> {
                    //定时请求后台 刷新学习记录接口
                    var playerHandler = activity.playerHandler
                    // Reschedules itself before the checks below, so the 10-second loop keeps
                    // running even while the course id is empty or the app is in the background.
                    playerHandler?.sendEmptyMessageDelayed(VideoPlayerLocalActivity.REPORT_ONLINE, 10 * 1000L)
                    if (activity.mCourseId.isEmpty()) return
                    if (!activity.mIsInBackground) {
                        // mCourseId must be numeric here, since toInt() throws otherwise; the
                        // position is sent divided by 1000, e.g. 65400 becomes 65.
                        OnlineModel().onlineview("app", activity.mCourseId.toInt(),activity.mChapterId, (activity.getCurrentPosition() / 1000).toFloat())
                                .subscribe(
                                        { bean -> Log.i("onlineView", bean!!.message!!) },
                                        { throwable ->
                                        })
                    }
                }
            }
        }

    }
}
