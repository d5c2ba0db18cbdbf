/*
 * Shows an upgrade prompt as a DialogFragment with install notes, a close icon and an update
 * button. The icon and the button each forward to a callback the host sets. onCreateView keeps the
 * inflated root for later lookups. onViewCreated fills the content and wires the clicks, and
 * onStart styles the window once the dialog exists. When isForce is true, the close row is hidden
 * and the dialog can't be cancelled.
 */
package com.talrivel.zhongkaopai.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talrivel.zhongkaopai.R

class UpgradeDialogFragment( private val isForce: Boolean,val content:String) : DialogFragment() {

    private var onLeftClick: (() -> Unit)? = null
    private var onRightClick: (() -> Unit)? = null

    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_upgrade, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
    }

    private fun init() {
        rootView?.findViewById<TextView>(R.id.tv_install_content)?.text=content
        rootView?.findViewById<ImageView>(R.id.iv_upgrade_close)?.setOnClickListener {
            // Close does not dismiss the dialog by itself. Dismissing it is left to the
            // onLeftClick callback.
            onLeftClick?.invoke()
        }
        rootView?.findViewById<TextView>(R.id.tv_update)?.setOnClickListener {
            onRightClick?.invoke()
        }

        if (isForce) rootView?.findViewById<LinearLayout>(R.id.ly_close)?.visibility = View.GONE else rootView?.findViewById<LinearLayout>(R.id.ly_close)?.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
                val layoutParams = window.attributes
                layoutParams.dimAmount = 0.4f
                layoutParams.gravity = Gravity.CENTER
                // The transparent background lets the layout's own shape show. The width is 80% of
                // the screen, so 1080 px gives 864 px.
                layoutParams.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
                window.attributes = layoutParams
            }
            it.setCancelable(!isForce)
        }
    }

    fun setOnRightClickListener(onRightClick: (() -> Unit)) {
        this.onRightClick = onRightClick
    }

    fun setOnLeftClickListener(onLeftClick: (() -> Unit)) {
        this.onLeftClick = onLeftClick
    }
}
