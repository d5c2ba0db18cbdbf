/*
 * Renders a column of text labels in which the row at selectItem is highlighted with a visible
 * marker view and its own text colour and background. All other rows hide the marker and use the
 * default colours. The host calls updateItemBg with a position to move the highlight and
 * updateItemData to swap the labels, and both redraw every row.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R

class SubjectLeftAdapter(context: Context, data: ArrayList<String>) :
    CommonAdapter<String>(context, data, R.layout.item_majorleft) {
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private var selectItem = 0
    override fun bindData(holder: ViewHolder, position: Int) {
        if (selectItem == position) {
            holder.getView<View>(R.id.left_view).visibility = View.VISIBLE
            (holder.getView<View>(R.id.left_name) as TextView).setTextColor(Color.parseColor("#2164E0"))
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.getView<View>(R.id.left_view).visibility = View.GONE
            (holder.getView<View>(R.id.left_name) as TextView).setTextColor(Color.parseColor("#000000"))
            holder.itemView.setBackgroundColor(Color.parseColor("#F7F7F7"))
        }
        (holder.getView<View>(R.id.left_name) as TextView).text = mData?.get(position)
    }


    fun updateItemBg(position: Int) {
        selectItem = position
        notifyDataSetChanged()
    }

    fun updateItemData(data: ArrayList<String>) {
        mData = data
        notifyDataSetChanged()
    }

}
