/*
 * Shared click listener singleton whose onClick ignores the view and does nothing.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import android.view.View

object DownloadClickListener : View.OnClickListener {
    override fun onClick(p0: View?) {
    }
}
