/*
 * Builds a bottom sheet of text rows above a cancel row, and calls must follow a fixed order.
 * builder() comes first because it inflates the layout, creates the dialog and fills the lateinit
 * fields. setTitle, the cancel flags and addSheetItem then chain on the returned instance. show()
 * turns the collected items into rows. Tapping a row reports a 1-based index and then dismisses
 * the dialog.
 */
package com.talrivel.zhongkaopai.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.utils.DisplayUtil

/**
 * 底部弹出的选项菜单：标题、若干选项、取消
 */
class ActionSheetDialog(private val context: Context) {
    /**
     * Assigned only in builder(); calling any setter or show() before builder() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialog: Dialog
    private lateinit var txtTitle: TextView
    private lateinit var lLayoutContent: LinearLayout
    /**
     * Items stay in this list after show(), which rebuilds every row from it, so items added later
     * appear the next time the sheet is shown.
     */
    private val sheetItems = ArrayList<SheetItem>()

    fun builder(): ActionSheetDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null)
        txtTitle = view.findViewById(R.id.txt_title)!!
        lLayoutContent = view.findViewById(R.id.lLayout_content)!!
        view.findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener { dialog.dismiss() }
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog.setContentView(view)
        dialog.window?.apply {
            // START with BOTTOM pins the window to the lower edge, and MATCH_PARENT width
            // stretches it across the screen.
            setGravity(Gravity.START or Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return this
    }

    fun setTitle(title: String): ActionSheetDialog {
        txtTitle.text = title
        txtTitle.visibility = TextView.VISIBLE
        return this
    }

    fun setCancelable(cancel: Boolean): ActionSheetDialog {
        dialog.setCancelable(cancel)
        return this
    }

    fun setCanceledOnTouchOutside(cancel: Boolean): ActionSheetDialog {
        dialog.setCanceledOnTouchOutside(cancel)
        return this
    }

    /**
     * @param color 选项文字颜色
     * @param listener 点击回调，which 从 1 开始
     */
    fun addSheetItem(strItem: String, color: SheetItemColor?, listener: OnSheetItemClickListener?): ActionSheetDialog {
        // A null color falls back to Blue; a null listener still gives a row that closes the
        // dialog when tapped.
        sheetItems.add(SheetItem(strItem, color ?: SheetItemColor.Blue, listener))
        return this
    }

    fun show() {
        // Clearing first keeps a second show() from doubling the rows.
        lLayoutContent.removeAllViews()
        for ((i, item) in sheetItems.withIndex()) {
            // The list position is shifted by one, so the third item added calls onClick(3).
            val which = i + 1
            val textView = TextView(context)
            textView.text = item.name
            textView.textSize = 18f
            textView.gravity = Gravity.CENTER
            textView.setTextColor(Color.parseColor(item.color.colorString))
            textView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45f)
            )
            textView.setOnClickListener {
                // The listener runs before dismiss, and the dialog closes even when there is no
                // listener.
                item.itemClickListener?.onClick(which)
                dialog.dismiss()
            }
            lLayoutContent.addView(textView)
        }
        dialog.show()
    }

    fun interface OnSheetItemClickListener {
        fun onClick(which: Int)
    }

    private class SheetItem(val name: String, val color: SheetItemColor, val itemClickListener: OnSheetItemClickListener?)

    enum class SheetItemColor(val colorString: String) {
        Blue("#037BFF"), Red("#FD4A2E")
    }
}
