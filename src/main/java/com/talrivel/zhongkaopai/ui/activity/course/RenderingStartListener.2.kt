package com.talrivel.zhongkaopai.ui.activity.course

import com.aliyun.player.IPlayer

/**
 * Rendering start is received and ignored, and no state changes.
 */
object RenderingStartListener : IPlayer.OnRenderingStartListener {
    override fun onRenderingStart() {

    }
}
