/*
 * Shows a non-cancelable notice for users under 14 with two buttons and a tappable title in the
 * body text. button_1 dismisses the dialog and calls the listener's finish, and button_2 dismisses
 * it and calls onClick. Tapping the title opens Agreement3Activity without closing the dialog.
 * start assigns the listener before show, and onActivityCreated relies on that when it wires both
 * buttons.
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
import com.talrivel.zhongkaopai.ui.activity.Agreement3Activity
import com.talrivel.zhongkaopai.utils.DisplayUtil

/**
 * 家长协议
 */
class ParentDialog : DialogFragment() {
    /**
     * Two outcomes: finish for button_1 and onClick for button_2. The dialog leaves what each one
     * means to the caller.
     */
    interface OnClickListener {
        fun onClick()
        fun finish()
    }

    var onClickListener: OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_parent, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            this@ParentDialog.context?.apply {
                decorView
                        ?.setPadding(DisplayUtil.dip2px(this, 32f), 0, DisplayUtil.dip2px(this, 32f), 0)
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
        val spanTxt = SpannableStringBuilder()
        val txt = "由于您未满14周岁，请确保获取监护人的同意后，再使用中考派APP。详情请参见《儿童个人信息保护规则》"
        spanTxt.append(txt)
        // The text has a single 《, which opens 《儿童个人信息保护规则》 at its very end. With both brackets
        // that title is 12 characters, so start + 12 equals the text length and the span runs
        // exactly to the end.
        val start = txt.indexOf("《")
        spanTxt.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // updateDrawState runs when the span is drawn. Setting colorPrimary with no
                // underline here replaces the default link look.
                ds.color = resources.getColor(R.color.colorPrimary)
                ds.isUnderlineText = false
            }

            // Starts the agreement screen from the hosting activity. The dialog is not dismissed,
            // so it is still there when the user comes back.
            override fun onClick(widget: View) {
                val intent = Intent(requireActivity(), Agreement3Activity::class.java)
                startActivity(intent)
            }
        }, start, start + 12, 0)
        // LinkMovementMethod routes taps on the text to the ClickableSpan. Without it the title is
        // coloured but does nothing when tapped.
        tv?.movementMethod = LinkMovementMethod.getInstance()
        tv?.setText(spanTxt, TextView.BufferType.SPANNABLE)
    }

    companion object {
        fun start(manager: FragmentManager, onClickListener: OnClickListener?) {
            val dialog = ParentDialog()
            // Back and outside taps cannot close it, so one of the two buttons always decides the
            // outcome.
            dialog.isCancelable = false
            dialog.onClickListener = onClickListener
            dialog.show(manager, "ParentDialog")
        }
    }

}
