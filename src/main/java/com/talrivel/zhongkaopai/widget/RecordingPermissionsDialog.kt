/*
 * Shows a non-cancelable dialog inflated from dialog_recording_permissions whose single button
 * closes it and then notifies the caller. start must be used so that the listener is set before
 * show; onActivityCreated reads it when it hooks up the button.
 */
package com.talrivel.zhongkaopai.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.utils.DisplayUtil

/**
 * 录音权限
 */
class RecordingPermissionsDialog : DialogFragment() {
    /**
     * Called with no arguments after the button has dismissed the dialog.
     */
    interface OnClickListener {
        fun onClick()
    }

    /**
     * A plain field, not saved with the fragment, so a dialog restored by the system comes back
     * with no listener.
     */
    var onClickListener: OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_recording_permissions, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The decor view gets 32 dp on the left and right. The transparent background drops the
        // default dialog frame so only the layout's own views are drawn.
        dialog?.window?.apply {
            this@RecordingPermissionsDialog.context?.apply {
                decorView
                        ?.setPadding(DisplayUtil.dip2px(this, 32f), 0, DisplayUtil.dip2px(this, 32f), 0)
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        view?.findViewById<TextView>(R.id.button)?.setOnClickListener {
            // The dialog closes first, then the callback runs, so a follow-up step such as a
            // permission request starts after dismissal begins.
            dismiss()
            onClickListener?.onClick()
        }

    }

    companion object {
        fun start(manager: FragmentManager, onClickListener: OnClickListener?) {
            val dialog = RecordingPermissionsDialog()
            // Not cancelable by back or outside tap, so pressing the button is the only way the
            // user can leave it.
            dialog.isCancelable = false
            dialog.onClickListener = onClickListener
            dialog.show(manager, "RecordingPermissionsDialog")
        }
    }

}
