package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.view.View

/**
 * The score badge takes its clicks, so a tap on it does nothing.
 */
class IgnoreClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

    companion object {
        @JvmField
        val INSTANCE = IgnoreClickListener()
    }
}
