/*
 * Action sheet item handler that ignores every click, whatever index is chosen.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.talrivel.zhongkaopai.widget.ActionSheetDialog

internal object DeleteSheetClickListener : ActionSheetDialog.OnSheetItemClickListener {
    override fun onClick(which: Int) {

    }
}
