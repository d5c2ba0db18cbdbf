package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.content.ContextWrapper
import android.view.View

/**
 * A tap on a summary row goes back to that sentence's page.
 */
class SummaryRowClickListener(
    private val adapter: HearPlayActivity.HearListFragment.Adapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        var context = v?.context
        while (context !is HearPlayActivity && context is ContextWrapper) {
            context = context.baseContext
        }
        (context as? HearPlayActivity)?.pager?.setCurrentItem(position, true)
    }
}
