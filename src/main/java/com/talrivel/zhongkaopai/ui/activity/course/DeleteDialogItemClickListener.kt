/*
 * A single shared action-sheet listener whose onClick receives the chosen index and does nothing
 * with it.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.talrivel.zhongkaopai.widget.ActionSheetDialog

object DeleteDialogItemClickListener : ActionSheetDialog.OnSheetItemClickListener{
    override fun onClick(which: Int) {
    }

}
