/*
 * Shows a dialog that the user cannot cancel. It is centered, 260 dp wide, on a transparent
 * background, and closes only through its continue button.
 */
package com.talrivel.zhongkaopai.ui.activity.oralLanguage

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment

import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.utils.DisplayUtil

class TagDialog : DialogFragment() {
    /**
     * Holds the button found by R.id.bt_continue and stays null until onActivityCreated.
     */
    private var bt_finish: Button? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_tag, container, false)
    }

    /**
     * The window size and position are set each time the dialog starts. The !! requires the
     * fragment to have a context at that point.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        val params = window?.attributes
        window?.setBackgroundDrawable(ColorDrawable(0)) //设置对话框背景透明  
        window?.decorView?.setPadding(0, 0, 0, 0) //设置填充值为0
        params?.gravity = Gravity.CENTER //设置对话框居中显示  
        params?.width = context?.let { DisplayUtil.dip2px(it, 260f) }!!
        window?.attributes = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and taps outside do not dismiss the dialog, so the button below is the only
        // way to close it.
        setCancelable(false)
        bt_finish = view?.findViewById(R.id.bt_continue)
        bt_finish?.setOnClickListener {
            dismiss()
        }
    }
}
