/*
 * A CountDownTimer bound to one TextView. On each tick it blocks clicks and shows the seconds
 * left; when it finishes it restores the label and makes the view clickable again.
 */
package com.talrivel.zhongkaopai.utils

import android.os.CountDownTimer
import android.widget.TextView

/**
 * 获取验证码按钮倒计时：计时中按钮不可点击并显示剩余秒数，结束后恢复
 */
class CountDownTimerUtils(private val mTextView: TextView, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        mTextView.isClickable = false
        // Adding 999 before dividing rounds up, so 59001 ms shows 60 and 1 ms shows 1 rather than
        // 0.
        mTextView.text = "${(millisUntilFinished + 999) / 1000}秒后重发"
    }

    override fun onFinish() {
        mTextView.text = "重新获取"
        mTextView.isClickable = true
    }
}
