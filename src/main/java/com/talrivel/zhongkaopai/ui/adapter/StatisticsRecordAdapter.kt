/*
 * Lists study records, each with a cover, title, type and chapter, creation time and progress
 * percentage, and supports a multi-select mode. The selection is kept as row positions in
 * selectList. setSelect shows or hides the check icons and empties the selection, setAllSelelct
 * selects every current row, and getSelectList turns the selected positions into record id
 * strings. Replacing or clearing the data also clears the selection, so stored positions do not
 * outlive their list.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRecordBean

class StatisticsRecordAdapter(context: Context, data: ArrayList<StatisticsRecordBean.Record>) :
        CommonAdapter<StatisticsRecordBean.Record>(context, data, R.layout.item_record) {

    private var isAllSelect = false
    private var isSelect = false
    private val selectList = ArrayList<Int>()
    override fun bindData(holder: ViewHolder, position: Int) {
        var mod = mData?.get(position) as StatisticsRecordBean.Record
        (holder.getView(R.id.tv_title) as TextView).setText(mData?.get(position)?.courseName)
        (holder.getView(R.id.tv_type) as TextView).setText("${mod.typeName}-${mData?.get(position)?.courseChapterName}")
        (holder.getView(R.id.tv_createTime) as TextView).setText(mData?.get(position)?.createTime)
        // Progress is lastView as a share of videoDuration, cut down to a whole percent: lastView
        // 45 with duration 180 gives 25%. A zero or missing duration shows 0% instead of dividing
        // by zero.
        val duration = mod.videoDuration ?: 0
        (holder.getView(R.id.tv_schedule) as TextView).setText("学习进度： ${if (duration > 0) ((mod.lastView?:0).toFloat() / duration * 100).toInt() else 0}%")

        var imageUrl = mData?.get(position)?.appCoverUrl
        if (imageUrl != null) {
            (holder.getView(R.id.iv_avatar) as ImageView).loadUrl(imageUrl)
        }
        if (isSelect) {
            (holder.getView(R.id.iv_collect) as ImageView).visibility = View.VISIBLE
        } else {
            (holder.getView(R.id.iv_collect) as ImageView).visibility = View.GONE
        }
        // The icon follows membership in selectList even while it is hidden, so switching modes
        // only needs a redraw.
        if (isInList(position)) {
            (holder.getView(R.id.iv_collect) as ImageView).setImageResource(R.mipmap.ic_select)
        } else {
            (holder.getView(R.id.iv_collect) as ImageView).setImageResource(R.drawable.unselect_circle__stroke_gray)
        }

    }

    fun updateItemData(data: ArrayList<StatisticsRecordBean.Record>) {
        mData = data
        selectList.clear()
        notifyDataSetChanged()
    }
    fun addItemData(data: ArrayList<StatisticsRecordBean.Record>) {
        // Appended rows take positions after the existing ones, so the current selection stays
        // valid and is not cleared here.
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun clearItemData() {
        mData.clear()
        selectList.clear()
        notifyDataSetChanged()
    }



    fun setSelect(b: Boolean) {
        isSelect = b
        selectList.clear()
        notifyDataSetChanged()
    }

    /**
     * Scans the selected positions one by one, so the cost grows with the number of selected rows.
     */
    private fun isInList(position: Int): Boolean {
        for (i in selectList) {
            if (position == i) return true
        }
        return false
    }
    /*
    *获取已选条目的id集合
     */
    fun getSelectList(): ArrayList<String> {
        var list = ArrayList<String>()
        for (i in selectList) {
            // Positions index the current mData, so the ids come from whatever records now sit at
            // those positions.
            list.add(mData!![i].id.toString())
        }
        return list
    }

    fun setAllSelelct() {
        selectList.clear()
        for (i in 0 until mData.size) {
            selectList.add(i)
        }
        notifyDataSetChanged()
    }
}
