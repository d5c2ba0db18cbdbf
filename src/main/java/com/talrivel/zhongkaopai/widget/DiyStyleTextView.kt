package com.talrivel.zhongkaopai.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * 对文字进行特殊样式装饰 setColorRegex()添加装饰内容
 */
class DiyStyleTextView : AppCompatTextView {
    //匹配到的文字在字符串中开始的位置集合
    private val indexArr = ArrayList<Int>()
    //用于正则表达式匹配的文字集合
    private val strArr = ArrayList<String>()
    //正则表达式
    private var colorRegex = ""
    //颜色
    private var color = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 设置颜色变化的文字（正则表达式）
     *
     * @param colorRegex 颜色变化的文字（正则表达式）
     * @param color      正则表达式匹配的文字所显示的颜色
     * @return
     */
    fun setColorRegex(colorRegex: String, color: Int): DiyStyleTextView {
        // ClickableSpan only receives taps with LinkMovementMethod; the regex applies to text set
        // after this call, not to text already shown.
        this.movementMethod = LinkMovementMethod.getInstance()//添加点击事件
        this.colorRegex = colorRegex
        this.color = color
        return this
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        // Every setText goes through setTextStyle with flag false, which returns the styled copy
        // instead of calling super.setText again.
        super.setText(setTextStyle(text = text, flag = false), type)
    }

    fun setTextStyle(text: CharSequence, flag: Boolean): CharSequence {
        // Empty text is returned unchanged with no spans.
        if (TextUtils.isEmpty(text)) {
            if (flag) {
                super.setText(text)
            }
            return text
        }
        val stringBuilder = SpannableStringBuilder(text)

        if (!TextUtils.isEmpty(colorRegex)) {
            // The lists are reused, so they are cleared to keep matches from earlier text out.
            indexArr.clear()
            strArr.clear()
            val pattern = Pattern.compile(colorRegex)
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                val group = matcher.group()//找到匹配到颜色的文字
                strArr.add(group)
                indexArr.add(matcher.start())
            }
            for (i in indexArr.indices) {
                val index = indexArr[i]
                val clickStr = strArr[i]
                // Each span covers one match from its start offset for the match's length.
                stringBuilder.setSpan(TextViewClickSpan(clickStr), index, index + clickStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (flag) {
            super.setText(stringBuilder)
        }
        return stringBuilder
    }

    private inner class TextViewClickSpan//用于点击事件
    (private val clickText: String) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {//用于设置颜色
            // Reads the current color field, so a later setColorRegex recolors the spans on the
            // next draw.
            ds.color = color
        }

        override fun onClick(widget: View) {//给字符串设置点击事件
            TODO("not implemented")
        }
    }
}
