/*
 * Lists learning records and also works as a multi-select list after setSelect(true). bindData
 * fills title, type and chapter, time, a whole-percent progress and the cover. It then shows the
 * selection circle only in select mode and fills it when the row's position is in selectList. A
 * row tap toggles that position while selecting, and otherwise opens the course player with mType
 * set to "record". getSelectList turns the stored positions into record ids, and setSelect,
 * setAllSelelct, updateItemData and clearItemData reset or rebuild the selection before redrawing.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.mvp.model.bean.RecordBean

/**
 *  记录列表
 */

class RecordAdapter(context: Context, data: java.util.ArrayList<RecordBean.mResult.Record>) : CommonAdapter<RecordBean.mResult.Record>(context, data, R.layout.item_record) {

    override fun bindData(holder: ViewHolder, position: Int) {
        val bean = getMData()[position]
        (holder.getView<View>(R.id.tv_title) as TextView).text = getMData()[position].courseName
        (holder.getView<View>(R.id.tv_content) as TextView).text = bean.typeName+"-"+getMData()[position].courseChapterName
        (holder.getView<View>(R.id.tv_time) as TextView).text = getMData()[position].createTime
        val duration = getMData()[position].videoDuration?.toInt() ?: 0
        (holder.getView<View>(R.id.tv_schedule) as TextView).text = "学习进度： " + (if (duration > 0) ((bean.lastView ?: 0).toFloat() / duration * 100).toInt() else 0) + "%"
        getMData()[position].appCoverUrl?.let { loadUrl(holder.getView<View>(R.id.iv_item) as ImageView,it) }

        if (isSelect){
            (holder.getView<View>(R.id.iv_collect) as ImageView).visibility =View.VISIBLE
        }else{
            (holder.getView<View>(R.id.iv_collect) as ImageView).visibility =View.GONE
        }
        // The icon is set on every bind, not only in select mode, because a recycled row would
        // otherwise keep another record's state.
        if (isInList(position)) {
            (holder.getView<View>(R.id.iv_collect) as ImageView).setImageResource(R.mipmap.ic_select)
        } else {
            (holder.getView<View>(R.id.iv_collect) as ImageView).setImageResource(R.drawable.unselect_circle__stroke_gray)
        }


        holder.itemView.setOnClickListener {
            isAllSelect = false
            // While selecting, only the tapped row's icon is changed here, so a toggle needs no
            // redraw of the list.
            if (isSelect) {
                if (isInList(position)) {
                    selectList.remove(position)
                    (holder.getView<View>(R.id.iv_collect) as ImageView).setImageResource(R.drawable.unselect_circle__stroke_gray)

                } else {
                    selectList.add(position)
                    (holder.getView<View>(R.id.iv_collect) as ImageView).setImageResource(R.mipmap.ic_select)
                }
            } else {
                val bean = getMData()[position]

                val bundle = Bundle()
                bean.courseChapterId?.let { it1 -> bundle.putString("mChapterId", it1) }
                bundle.putString("mCourseId", bean.courseId.toString())
                bundle.putString("mCoverUrl", bean.appCoverUrl)
                bundle.putString("mType", "record")

                UserLogic.startCoursePalyer(mContext,bundle)
            }
        }
    }

    private var isAllSelect = false
    /**
     * Holds adapter positions, not record ids. They stay valid when addItemData appends rows, and
     * each method that replaces or empties the data clears them first.
     */
    private var selectList = java.util.ArrayList<Int>()
    private fun isInList(position: Int): Boolean {

        for (index in selectList) {
            if (position == index) {
                return true
            }
        }
        return false
    }
    fun getSelectList():java.util.ArrayList<String> {
        var list = java.util.ArrayList<String>()

        for (index in selectList) {
            // Each stored position is looked up in the current data, so ids come from whatever
            // record now sits at that position.
            list.add(getMData()[index].id.toString())
        }
        return list
    }
    private var  isSelect = false
    /**
     * Entering or leaving select mode always drops the current selection and redraws, so the
     * circles appear or vanish on all rows.
     */
    fun setSelect(mSelected:Boolean){
        this.isSelect = mSelected
        selectList.clear()
        notifyDataSetChanged()
    }
    //全选
    fun setAllSelelct(){
        // Selects every current position; five records give selectList [0, 1, 2, 3, 4], and rows
        // appended later are not included.
        selectList.clear()
        for (mPosition in getMData().indices){
            selectList.add(mPosition)
        }
        notifyDataSetChanged()
    }

    fun updateItemData(data: java.util.ArrayList<RecordBean.mResult.Record>){
        selectList.clear()
        setMData(data)
        notifyDataSetChanged()
    }
    fun addItemData(data: java.util.ArrayList<RecordBean.mResult.Record>){
        this.getMData().addAll(data)
        notifyDataSetChanged()
    }
    fun clearItemData() {
        selectList.clear()
        getMData().clear()
        notifyDataSetChanged()
    }
}
