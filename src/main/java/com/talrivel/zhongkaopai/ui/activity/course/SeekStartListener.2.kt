package com.talrivel.zhongkaopai.ui.activity.course

import com.aliyun.playercore.widget.AliyunVodPlayerView
import com.hpplay.sdk.source.api.LelinkSourceSDK

object SeekStartListener : AliyunVodPlayerView.OnSeekStartListener {
    override fun onSeekStart(position: Int) {
        // Integer division drops the remainder, so 65500 becomes 65.
        LelinkSourceSDK.getInstance().seekTo(position / 1000)
    }
}
