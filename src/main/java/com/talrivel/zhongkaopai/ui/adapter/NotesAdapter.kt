/*
 * Shows a list of course notes, where rows whose type is "textHeader" become chapter headers and
 * all other rows become note cards. getItemViewType picks the row kind. onCreateViewHolder
 * inflates item_notes_header or item_notes for that kind, and bindData calls getItemViewType again
 * to decide which views to fill. Tapping a note card opens the course player with the note's
 * chapter, course and cover; the card's delete control is only passed on to
 * mItemViewClickListener. The update, add and clear methods change the backing list and then
 * redraw every row.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.librarys.view.recyclerview.adapter.OnItemViewClickListener
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.mvp.model.bean.NotesBean.mResult.mRecords.courseNoterRes

/**
 *  笔记列表
 */
class NotesAdapter(context: Context, data: java.util.ArrayList<courseNoterRes>) : CommonAdapter<courseNoterRes>(context, data, R.layout.item_notes) {

    /**
     * Any type other than "textHeader", null included, is treated as a content row, so only that
     * exact string produces a header.
     */
    override fun getItemViewType(position: Int): Int {
        when (getMData()[position].type) {
            "textHeader" -> {
                return ITEM_TYPE_HEADER
            }
            else -> {
                return ITEM_TYPE_CONTENT
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == ITEM_TYPE_HEADER) {
            return ViewHolder(inflaterView(R.layout.item_notes_header, parent))
        } else {
            return ViewHolder(inflaterView(R.layout.item_notes, parent))
        }
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        // Headers only show courseChapterName in tv_textHeader; every other field of a header row
        // is ignored.
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            (holder.getView<View>(R.id.tv_textHeader) as TextView).text =getMData()[position].courseChapterName
        } else {
            setContentView(holder, position)
        }
    }
    //子项布局の赋值
    private fun setContentView(holder: ViewHolder, position: Int) {

        val bean = getMData()[position]

        (holder.getView<View>(R.id.tv_title) as TextView).text = getMData()[position].courseName
        (holder.getView<View>(R.id.tv_content) as TextView).text = getMData()[position].content
        (holder.getView<View>(R.id.tv_courseName) as TextView).text = getMData()[position].courseName
        (holder.getView<View>(R.id.tv_time) as TextView).text = getMData()[position].createTime

        // The adapter removes nothing itself; the listener gets the tapped view and the bound
        // position and must change the data and refresh the list.
        holder.getView<View>(R.id.ll_delete).onCommonClick{
            mItemViewClickListener?.onItemViewClick(it,position)
        }

        //item点击事件
        holder.itemView.onCommonClick {
            val bundle= Bundle()
            // mChapterId is put only when the note has a chapter id, so the bundle may carry just
            // the course id and cover.
            bean.courseChapterId?.let { it1 -> bundle.putString("mChapterId", it1) }
            bundle.putString("mCourseId", bean.courseId.toString())
            bundle.putString("mCoverUrl", bean.appCoverUrl)

            UserLogic.startCoursePalyer(mContext,bundle)
        }
    }



    fun clearItemData() {
        getMData().clear()
        notifyDataSetChanged()
    }
    fun updateItemData(data: java.util.ArrayList<courseNoterRes>){
        setMData(data)
        notifyDataSetChanged()
    }
    fun addItemData(data: java.util.ArrayList<courseNoterRes>){
            this.getMData().addAll(data)
            notifyDataSetChanged()
    }
    private fun inflaterView(mLayoutId: Int, parent: ViewGroup?): View {
        // When mInflater is null, an empty View built from the parent's context is returned in
        // place of the inflated layout.
        return  mInflater?.inflate(mLayoutId, parent, false) ?: View(parent!!.context)
    }

     companion object{
        const val ITEM_TYPE_HEADER = 0
        const val ITEM_TYPE_CONTENT = 1
    }

    override fun getItemId(position: Int): Long {
        // The row id is taken from the note's own id, not from its position.
        return getMData()[position].id!!.toLong()
    }

}
