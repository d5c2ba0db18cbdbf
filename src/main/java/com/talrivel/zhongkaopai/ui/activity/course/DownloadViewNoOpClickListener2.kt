/*
 * A second singleton click listener whose empty handler ignores every click.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import android.view.View

object DownloadViewNoOpClickListener2 : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
