/*
 * Cancel-button handler for an AlivcDialog that only dismisses the dialog it holds.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import com.aliyun.playercore.view.download.AlivcDialog

class DeleteCancelListener internal constructor(private val alivcDialog: AlivcDialog) : AlivcDialog.onCancelOnclickListener {

    override fun onCancel() {
        alivcDialog.dismiss()
    }
}
