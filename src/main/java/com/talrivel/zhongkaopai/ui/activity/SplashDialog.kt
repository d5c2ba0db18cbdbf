/*
 * Dialog that shows a policy page from the app's assets, with a refuse button and an agree button.
 * onStart centres the window at full width with a transparent background and 16 dp padding.
 * onActivityCreated sizes the WebView to two-thirds of the screen height, loads the page and wires
 * up the buttons. Each button first forwards to the optional onClickListener and then dismisses,
 * so the host must set the listener before the user taps for the choice to reach it.
 */
package com.talrivel.zhongkaopai.ui.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.utils.DisplayUtil

class SplashDialog : DialogFragment() {

    /**
     * Set by the host before showing; if it is null, a tap only dismisses the dialog.
     */
    var onClickListener: OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_splash, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        // Centred window at full width and content height, with a transparent background so only
        // the inflated layout is drawn.
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        val context: Context? = context
        // 16 dp in pixels; skipped when no context is attached.
        val padding: Int? = context?.run { DisplayUtil.dip2px(this, 16f) }
        padding?.run {
            window?.decorView?.setPadding(padding, padding, padding, padding)
        }
    }

    /**
     * Read from the current display metrics on every access.
     */
    private val screenHeight: Int
        private get() {
            val dm = resources.displayMetrics
            return dm.heightPixels
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val tvRefuseText = view?.findViewById<TextView>(R.id.tv_refuse_text) as TextView
        val tvAgreeText = view?.findViewById<TextView>(R.id.tv_agree_text) as TextView
        val wvText = view?.findViewById<WebView>(R.id.wv_text) as WebView
        val layoutParams = wvText.layoutParams
        // Division runs before multiplication: for 2340 px, 2340 / 3 = 780, then × 2 = 1560 px.
        layoutParams.height = screenHeight / 3 * 2
        wvText.layoutParams = layoutParams
        // Returning true consumes long presses, so the WebView's default long-press handling does
        // not run.
        wvText.setOnLongClickListener {
            true
        }
        wvText.loadUrl("file:///android_asset/policy.html")
        wvText.settings.allowFileAccess = false
        wvText.settings.javaScriptEnabled = false
        wvText.removeJavascriptInterface("searchBoxJavaBridge")
        wvText.removeJavascriptInterface("accessibility")
        wvText.removeJavascriptInterface("accessibilityTraversal")

        // On both buttons the listener is called before dismiss.
        tvRefuseText.setOnClickListener {
            onClickListener?.onRefuseClick()
            dismiss()
        }
        tvAgreeText.setOnClickListener {
            onClickListener?.onAgreeClick()
            dismiss()
        }
    }

    /**
     * SplashActivity implements this: refuse finishes that activity, and agree requests the
     * permissions.
     */
    interface OnClickListener {
        fun onRefuseClick()
        fun onAgreeClick()
    }
}
