/*
 * Shows a notice dialog with an optional title and body, and a finish button that only cancels it.
 * Each showDialog call builds a new Dialog and fills only the strings that are non-empty. It drops
 * the title bar, makes the window 85% of the screen width and shows it. Unlike the message dialog,
 * it always stays cancelable.
 */
package com.talrivel.zhongkaopai.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.utils.DisplayManager
import com.talrivel.zhongkaopai.R

class NoticeDialog(private val mContext: Context) {

    private var dialog: Dialog? = null
    private var rootView: View? = null


    fun showDialog(title: String = "", content: String = "") : NoticeDialog {
        dialog = Dialog(mContext, R.style.BottomViewTheme_Default)
        rootView = View.inflate(mContext, R.layout.dialog_notice, null)
        if (title.isNotEmpty()) {
            val tvTitle: TextView = rootView!!.findViewById(R.id.tv_title)
            tvTitle.text = title
        }
        if (content.isNotEmpty()) {
            val tvContent: TextView = rootView!!.findViewById(R.id.tv_content)
            tvContent.text = content
        }
        val btFinish: Button = rootView!!.findViewById(R.id.bt_finish)
        btFinish.onCommonClick {
            dialog?.cancel()
        }

        // Android requires window features to be requested before content is added, so this must
        // come before setContentView.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(rootView!!)
        val lp = dialog!!.window!!.attributes
        lp.width = ((DisplayManager.getScreenWidth() ?: 600) * 0.85).toInt()
        dialog!!.window!!.attributes = lp
        dialog!!.show()
        return  this
    }

}
