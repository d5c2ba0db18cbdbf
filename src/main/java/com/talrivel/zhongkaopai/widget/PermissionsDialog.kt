/*
 * Shows a privacy notice with two buttons and three tappable agreement titles in its body text.
 * button_1 dismisses the dialog and calls the listener's finish, and button_2 dismisses it and
 * calls onClick. Each title opens its own screen: Agreement1Activity, Agreement2Activity or
 * Agreement3Activity, while the dialog stays up. Unlike the other dialogs in this package, start
 * makes it cancelable, so back or an outside tap closes it without calling either callback.
 */
package com.talrivel.zhongkaopai.widget

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ui.activity.Agreement1Activity
import com.talrivel.zhongkaopai.ui.activity.Agreement2Activity
import com.talrivel.zhongkaopai.ui.activity.Agreement3Activity
import com.talrivel.zhongkaopai.utils.DisplayUtil

/**
 * 权限弹窗
 */
class PermissionsDialog : DialogFragment() {
    /**
     * finish belongs to button_1 and onClick to button_2. A dismissal by back or an outside tap
     * triggers neither.
     */
    interface OnClickListener {
        fun onClick()
        fun finish()
    }

    var onClickListener: OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_permissions, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The side padding here is 16 dp, half of what the other dialogs use, which gives the
        // longer text a wider window.
        dialog?.window?.apply {
            this@PermissionsDialog.context?.apply {
                decorView
                        ?.setPadding(DisplayUtil.dip2px(this, 16f), 0, DisplayUtil.dip2px(this, 16f), 0)
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        view?.findViewById<TextView>(R.id.button_1)?.setOnClickListener {
            dismiss()
            onClickListener?.finish()
        }

        view?.findViewById<TextView>(R.id.button_2)?.setOnClickListener {
            dismiss()
            onClickListener?.onClick()
        }

        val tv = view?.findViewById<TextView>(R.id.tv)
        // The three links are found by searching this text for 《 and spanning fixed lengths from
        // there. Rewording, reordering or adding a title means the offsets and lengths below must
        // be changed to match.
        val txt = "中考派将采用互联网业内标准技术措施和数据安全措施保护您的个人信息安全。\n" +
                "在仅浏览的模式下，我们可能会申请系统设备权限收集日志信息，用于排查相关问题，并申请存储权限，用于下载及缓存相关文件。您可以查看《用户注册协议》、《用户个人信息保护政策》和《儿童个人信息保护规则》查看您享有的权益和相应条款。\n" +
                "上述权限以及摄像头、麦克风、相册、存储控件这些敏感权限均不会默认或强制开启收集信息。\n" +
                "您的新人对我们非常重要！若您仍不同意本隐私政策，很遗憾我们将无法继续为您提供服务。\n"
        val spanTxt = SpannableStringBuilder()
        spanTxt.append(txt)
        // The first span covers 《用户注册协议》, 8 characters from the first 《. If the text has no 《,
        // indexOf returns -1 and setSpan throws.
        var start = txt.indexOf("《")
        spanTxt.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // All three spans draw in colorAccent without an underline, so the titles look
                // alike and differ only in the screen they open.
                ds.color = resources.getColor(R.color.colorAccent)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val intent = Intent(requireActivity(), Agreement1Activity::class.java)
                startActivity(intent)
            }
        }, start, start + 8, 0)
        // Searching from start + 8 moves past the first link, so the second 《 is found. Its 12
        // characters cover 《用户个人信息保护政策》 with both brackets.
        start = txt.indexOf("《", start + 8)
        spanTxt.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.colorAccent)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val intent = Intent(requireActivity(), Agreement2Activity::class.java)
                startActivity(intent)
            }
        }, start, start + 12, 0)
        // lastIndexOf finds the third 《, the one that opens 《儿童个人信息保护规则》. Its 12 characters end at
        // the closing 》, which is followed by more text rather than the end of the string.
        start = txt.lastIndexOf("《")
        spanTxt.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.colorAccent)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val intent = Intent(requireActivity(), Agreement3Activity::class.java)
                startActivity(intent)
            }
        }, start, start + 12, 0)
        // LinkMovementMethod makes the three spans respond to taps. The SPANNABLE buffer type
        // keeps the spans attached to the displayed text.
        tv?.movementMethod = LinkMovementMethod.getInstance()
        tv?.setText(spanTxt, TextView.BufferType.SPANNABLE)
    }
    companion object {
        fun start(manager: FragmentManager, onClickListener: OnClickListener?) {
            val dialog = PermissionsDialog()
            // Back or an outside tap dismisses this dialog. In that case the listener is not
            // called at all.
            dialog.isCancelable = true
            dialog.onClickListener = onClickListener
            dialog.show(manager, "PermissionsDialog")
        }
    }

}
