package com.talrivel.zhongkaopai.utils

import android.content.Context

/**
 * dp 与 px 换算
 */
object DisplayUtil {
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
