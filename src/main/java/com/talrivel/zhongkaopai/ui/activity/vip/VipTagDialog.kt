/*
 * Shows a centered, 260dp-wide modal notice whose single button stays disabled through a
 * five-second countdown and then dismisses it. onStart sizes the window, onActivityCreated finds
 * the button and starts the CountDownTimer, and onDestroyView cancels it so no tick reaches a
 * released view.
 */
package com.talrivel.zhongkaopai.ui.activity.vip

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment

import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.utils.DisplayUtil

class VipTagDialog : DialogFragment() {

    private var bt_finish: Button? = null
    private var timer: CountDownTimer? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_vip_tag, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        val attributes = window?.attributes
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        attributes?.gravity = Gravity.CENTER
        attributes?.width = context?.let { DisplayUtil.dip2px(it, 260F) }!!
        window?.attributes = attributes
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog ignores back presses and outside touches, leaving the button below as its way
        // to close.
        isCancelable = false
        bt_finish = view?.findViewById(R.id.bt_finish)
        // Keep the button disabled for five seconds while counting down
        timer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds shown are millisUntilFinished / 1000 with integer division, so a tick at
                // 4999ms shows 4 rather than 5.
                bt_finish?.text = "知道了(" + millisUntilFinished / 1000 + ")"
                bt_finish?.isEnabled = false
            }

            override fun onFinish() {
                bt_finish?.text = "知道了"
                bt_finish?.isEnabled = true
            }
        }.start()

        bt_finish?.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        // Cancelling before the view goes away stops onTick or onFinish from writing to a detached
        // button.
        timer?.cancel()
        timer = null
        bt_finish = null
        super.onDestroyView()
    }

}
