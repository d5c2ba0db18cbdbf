/*
 * Shows a Captcha widget inside a dialog and reports the result through a fluent chain.
 * shoCaptchaView must run first: it creates the dialog and inflates rootView. setCaptchaUrl and
 * onCaptchaListener both look up the Captcha widget inside that rootView, so if they are called
 * earlier they do nothing. A pass runs the caller's click listener and closes the dialog, a single
 * failure only shows a toast, and reaching the failure limit closes the dialog.
 */
package com.talrivel.librarys.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Toast
import com.luozm.captcha.Captcha
import com.talrivel.librarys.R
import com.talrivel.librarys.utils.DisplayManager
import java.text.DecimalFormat

/**
 * Describe:验证码dialog
 */

class CaptchaView(private val context: Context) {
    private var rootView: View? = null
    /**
     * Internal so that other code in the same module can reach the dialog, for example to dismiss
     * it.
     */
    internal var dialog: Dialog? = null

    // 默认样式:CaptchaViewTheme_Default，宽度为屏幕宽度的85%
    fun shoCaptchaView(): CaptchaView {
        dialog = Dialog(context, R.style.CaptchaViewTheme_Default)
        rootView = View.inflate(context, R.layout.dialog_captcha_view, null)
        dialog?.let {
            // requestFeature has to run before setContentView, or the platform throws.
            it.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            it.setContentView(rootView!!)
            val window = it.window!!
            val lp = window.attributes
            // If the screen width is unavailable, the dialog width becomes 0. On a 1080 px wide
            // screen it is 918 px.
            lp.width = ((DisplayManager.getScreenWidth() ?: 0) * 0.85).toInt()
            window.attributes = lp
        }
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
        return this
    }

    /**
     * 服务器请求验证码url
     */
    fun setCaptchaUrl(url: String): CaptchaView {
        rootView?.run { findViewById<Captcha>(R.id.captCha)!!.setBitmap(url) }
        return this
    }

    /**
     * 验证码监听器
     */
    fun onCaptchaListener(clickListener: View.OnClickListener): CaptchaView {
        rootView?.apply {
            findViewById<Captcha>(R.id.captCha)!!.setCaptchaListener(object : Captcha.CaptchaListener {
                override fun onAccess(time: Long): String {
                    // The time arrives in milliseconds, so 1500 becomes 1.5 and is formatted as
                    // "1.5" seconds.
                    val f = time.toFloat() / 1000
                    val format = DecimalFormat("0.0")
                    clickListener?.run { onClick(findViewById<Captcha>(R.id.captCha)) }
                    dialog?.dismiss()
                    return "验证通过,耗时" + format.format(f.toDouble()) + "秒"
                }

                // Unlike a pass or the final failure, this leaves the dialog open for another try.
                override fun onFailed(count: Int): String {
                    Toast.makeText(context, "验证失败", Toast.LENGTH_SHORT).show()
                    return "验证失败,已失败"
                }

                override fun onMaxFailed(): String {
                    dialog?.dismiss()
                    return "验证失败,请重新验证"
                }
            })
        }
        return this
    }
}
