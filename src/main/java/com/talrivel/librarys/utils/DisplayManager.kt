/*
 * Caches the display metrics passed in by ChiLanCore.init; each getter returns null until then.
 */
package com.talrivel.librarys.utils

import android.content.Context
import android.util.DisplayMetrics

/**
 * Describe:屏幕尺寸与单位换算,ChiLanCore.init 时初始化
 *
 */
object DisplayManager {

    private var displayMetrics: DisplayMetrics? = null

    fun init(context: Context) {
        displayMetrics = context.resources.displayMetrics
    }

    fun getScreenWidth(): Int? {
        return displayMetrics?.widthPixels
    }

    /**
     * dp 转 px,未初始化时为 null
     */
    fun dip2px(dipValue: Float): Int? {
        // Rounds half up: at density 1.5, 3dp gives 4.5 + 0.5 = 5 px.
        val scale = displayMetrics?.density ?: return null
        return (dipValue * scale + 0.5f).toInt()
    }
}
