package com.talrivel.zhongkaopai.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.talrivel.zhongkaopai.MyApplication
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.utils.DisplayUtil

class LoadingCenterDialog(context: Context) : AppCompatDialog(context) {

    var textView: TextView? = null

    /**
     * Before onCreate binds textView, the setter only stores the value, and onCreate applies it.
     */
    var title = "加载中"
        set(value) {
            field = value
            textView?.text = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_center_loading)
        val llLoading = findViewById<LinearLayout>(R.id.ll_dialog)
        textView = findViewById<TextView>(R.id.tv_dialog_title)
        textView?.text = title
        val window = window
        if (window != null) {
            val drawable = GradientDrawable()
            drawable.cornerRadius = DisplayUtil.dip2px(MyApplication.context, 8f).toFloat()
            // A half-transparent black card (alpha 0x80) with 8dp corners.
            drawable.setColor(Color.parseColor("#80000000"))
            llLoading?.setBackground(drawable)
            val layoutParams = window.attributes
            // Dims the screen behind the dialog by half.
            layoutParams!!.dimAmount = 0.5f
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
            // A transparent window background leaves only the rounded card visible; the 16dp decor
            // padding keeps it off the screen edges.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            var screenPadding = DisplayUtil.dip2px(MyApplication.context, 16f)
            window.getDecorView().setPadding(screenPadding, screenPadding, screenPadding, screenPadding)
        }
    }
}
