/*
 * Shows course notes with their content and creation time, and passes delete-icon taps to the
 * shared item click listener with the note attached as the tapped view's tag. updateItemData
 * replaces the list and clearItemData empties it in place; each is followed by a full redraw.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.CourseNoteListBean

@SuppressLint("SetTextI18n")
class CourseNoteAdapter constructor(context: Context, data: ArrayList<CourseNoteListBean.CourseNoteInfo>) :
        CommonAdapter<CourseNoteListBean.CourseNoteInfo>(context, data, R.layout.item_note_list) {

    private var checkItemPosition = -1
    private var mAdapter = this


    override fun bindData(holder: ViewHolder, position: Int) {
        val data = mData[position]
        holder.getView<TextView>(R.id.tv_content).text = data.content
        holder.getView<TextView>(R.id.tv_time).text = data.createTime

        holder.getView<View>(R.id.iv_delete).onCommonClick {
            // The clicked note travels to the listener as the view's tag
            it.tag = mData[position]
            // The listener receives the delete icon, not the row, so it has to read the note from
            // that view's tag.
            mItemViewClickListener?.onItemViewClick(it, position)
        }
    }

    val checkItem: Int
        get() = checkItemPosition

    /**
     * This swaps the list reference, so a later clearItemData empties the list the caller passed
     * in.
     */
    fun updateItemData(data: ArrayList<CourseNoteListBean.CourseNoteInfo>) {
        mData = data
        notifyDataSetChanged()
    }

    fun clearItemData() {
        mData.clear()
        notifyDataSetChanged()
    }

}
