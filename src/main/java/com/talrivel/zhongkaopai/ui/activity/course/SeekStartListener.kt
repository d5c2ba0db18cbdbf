/*
 * Forwards a player seek start to the Lelink SDK, dividing the position by 1000 with integer
 * division.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.aliyun.playercore.widget.AliyunVodPlayerView
import com.hpplay.sdk.source.api.LelinkSourceSDK

object SeekStartListener : AliyunVodPlayerView.OnSeekStartListener {
    override fun onSeekStart(p0: Int) {
        LelinkSourceSDK.getInstance().seekTo(p0 / 1000)
    }
}
