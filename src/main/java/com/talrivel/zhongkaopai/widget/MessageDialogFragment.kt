/*
 * Builds and shows a one-button message dialog on a plain Dialog instead of a fragment. showDialog
 * inflates the layout and fills the title and button text only when they are non-empty, so
 * otherwise the layout's own text stays. It then removes the title bar before setting the content,
 * sizes and shows the window, and returns this for chaining. Tapping the button runs the
 * right-click callback, if any, and then cancels the dialog.
 */
package com.talrivel.zhongkaopai.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.utils.DisplayManager
import com.talrivel.zhongkaopai.R

class MessageDialogFragment(private val mContext: Context) {

    private var dialog: Dialog? = null
    private var rootView: View? = null

    private var onRightClick: (() -> Unit)? = null


    fun showDialog(isforce: Boolean, title: String = "",btnText:String="") : MessageDialogFragment {
        dialog = Dialog(mContext, R.style.BottomViewTheme_Default)
        rootView = View.inflate(mContext, R.layout.dialog_message, null)
        if (title.isNotEmpty()) {
            val tvTitle: TextView = rootView!!.findViewById(R.id.tv_title)
            tvTitle.text = title
        }
        if (btnText.isNotEmpty()) {
            val tvBtn: TextView = rootView!!.findViewById(R.id.tv_know)
            tvBtn.text = btnText
        }
        val tvKnow: TextView = rootView!!.findViewById(R.id.tv_know)
        tvKnow.onCommonClick {
            // The callback is read at tap time, so setOnRightClickListener still takes effect when
            // it is called after showDialog.
            onRightClick?.invoke()
            dialog?.cancel()
        }

        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(rootView!!)
        val lp = dialog!!.window!!.attributes
        // For a 1080 px screen the width is 918 px. If DisplayManager returns null, the width is
        // 510 px.
        lp.width = ((DisplayManager.getScreenWidth() ?: 600) * 0.85).toInt()
        dialog!!.window!!.attributes = lp
        dialog!!.setCancelable(!isforce)
        dialog!!.show()
        return  this
    }

    fun setOnRightClickListener(onRightClick: (() -> Unit)) {
        this.onRightClick = onRightClick
    }


}
