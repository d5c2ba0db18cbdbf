/*
 * Shows a modal dialog with a verification image loaded from a URL, a text field, and cancel and
 * confirm buttons. showDialog builds and shows the dialog and keeps the inflated view. That lets
 * setImageView reload the image, and isShowing and cancelDialog query or close the dialog later;
 * before showDialog they do nothing or report false. The confirm listener gets the typed text
 * through the clicked view's tag, and tapping the image calls the refresh listener.
 */
package com.talrivel.zhongkaopai.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.utils.DisplayManager
import com.talrivel.zhongkaopai.R

/**
 * 功能: 自定义验证码弹窗
 */
class VerifyCodeDialog(private val mContext: Context) {

    private var dialog: Dialog? = null
    private var rootView: View? = null

    /**
     * Each call creates a new Dialog and overwrites the stored one, so an earlier dialog can no
     * longer be reached by cancelDialog. Returns this for chaining.
     */
    fun showDialog(mResult: String, click: View.OnClickListener, reClick: View.OnClickListener): VerifyCodeDialog {

        dialog = Dialog(mContext, R.style.BottomViewTheme_Default)
        val view = View.inflate(mContext, R.layout.dialog_verifycode, null)
        val mIvVerifyCode: ImageView = view.findViewById(R.id.mVerifyCode)
        mIvVerifyCode.loadUrl(mResult)
        val mCancelBtn: Button = view.findViewById(R.id.bt_cancel)
        mCancelBtn.onCommonClick(View.OnClickListener { dialog?.cancel() })
        val mSureBtn = view.findViewById<Button>(R.id.bt_sure)
        mSureBtn.onCommonClick(View.OnClickListener { v ->
            //将文本框中的内容传回
            val edText = view.rootView.findViewById<EditText>(R.id.ed_content)
            // The click listener takes only the view, so the caller reads the entered code from
            // v.tag.
            v.tag = edText.text.toString()
            click.onClick(v)
        })
        val mIvClickChange = view.findViewById<ImageView>(R.id.mVerifyCode)
        mIvClickChange.onCommonClick(View.OnClickListener { reClick.onClick(it) })

        rootView = view

        //将属性设置给窗体
        dialog?.run {
            window.requestFeature(Window.FEATURE_NO_TITLE)//去掉dialog的标题，需要在setContentView前
            setContentView(rootView)
            val dialogWindow = window
            val win = dialogWindow.getAttributes()
            // The width is 85% of the screen width, or of 600 when DisplayManager returns null;
            // for example, 1080 gives 918.
            win.width = ((DisplayManager.getScreenWidth()?:600) * 0.85).toInt()
            dialogWindow.setAttributes(win)
        }

        dialog?.show()
        rootView?.findViewById<EditText>(R.id.ed_content)?.requestFocus()

        return this
    }

    fun setImageView(mResult: String) {
        rootView?.run {
            findViewById<ImageView>(R.id.mVerifyCode)?.let {
                it.loadUrl(mResult)
            }
        }
    }

    val isShowing:Boolean
    get() = dialog?.isShowing ?: false
    fun cancelDialog(){
        dialog?.cancel()
    }
}
