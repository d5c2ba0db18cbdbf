/*
 * Binds mSubject entries into a single-select side list that shows each subjectName. The chosen
 * index is kept in selectItem and moved by updateItemBg. bindData styles only that row as
 * selected: a visible left_view marker, blue text and a white background. Every other row gets a
 * hidden marker, black text and a grey background.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean.mResult.mFilterDetails.mSubject

class LeftAdapter(context: Context, data: ArrayList<mSubject>) :
    CommonAdapter<mSubject>(context, data, R.layout.item_left) {
    /**
     * Starts at 0, so the first row is highlighted before updateItemBg is ever called.
     */
    private var selectItem = 0
    override fun bindData(holder: ViewHolder, position: Int) {
        // Both branches set all three properties, because a recycled holder keeps the styling of
        // the row it showed before.
        if (selectItem == position) {
            holder.getView<View>(R.id.left_view).visibility = View.VISIBLE
            (holder.getView<View>(R.id.left_name) as TextView).setTextColor(Color.parseColor("#2164E0"))
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.getView<View>(R.id.left_view).visibility = View.GONE
            (holder.getView<View>(R.id.left_name) as TextView).setTextColor(Color.parseColor("#000000"))
            holder.itemView.setBackgroundColor(Color.parseColor("#F7F7F7"))
        }

        (holder.getView<View>(R.id.left_name) as TextView).text = mData[position].subjectName
    }

    fun updateItemBg(position: Int) {
        selectItem = position
        // A full refresh is needed so that the row highlighted before is rebound and loses its
        // selected styling.
        notifyDataSetChanged()
    }

    fun updateItemData(data: ArrayList<mSubject>) {
        mData = data
        notifyDataSetChanged()
    }
}
