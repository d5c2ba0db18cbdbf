/*
 * Rendering-start listener for the Aliyun player whose callback does nothing.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.aliyun.player.IPlayer

object RenderingStartListener : IPlayer.OnRenderingStartListener {
    override fun onRenderingStart() {
    }
}
