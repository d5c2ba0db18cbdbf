/*
 * Fills each student row with a name and two binding-status columns, turning status codes into 是,
 * 否 or - labels.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.widget.TextView

import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.WorkNoMessageStudentsBean

class WorkRemindAdapter(context: Context, data: ArrayList<WorkNoMessageStudentsBean.NoMessageBean>) :
    CommonAdapter<WorkNoMessageStudentsBean.NoMessageBean>(context, data, R.layout.item_work_remind) {


    override fun bindData(holder: ViewHolder, position: Int) {
        holder.getView<TextView>(R.id.tv_student_name).text = mData[position].name
        // Only "0" and "1" are mapped; any other wxBindStatus leaves the text that the recycled
        // view already held.
        when (mData[position].wxBindStatus) {
            //1已绑定 0未绑定
            "0" -> holder.getView<TextView>(R.id.tv_bindwechat).text = "否"
            "1" -> holder.getView<TextView>(R.id.tv_bindwechat).text = "是"
        }
        // accountBindStatus has a third code, "2", shown as a dash; other values leave tv_gzh
        // unchanged.
        when (mData[position].accountBindStatus) {
            "0" -> holder.getView<TextView>(R.id.tv_gzh).text = "否"
            "1" -> holder.getView<TextView>(R.id.tv_gzh).text = "是"
            "2" -> holder.getView<TextView>(R.id.tv_gzh).text = "-"
        }
    }

    /**
     * Stores the given list by reference without copying it, then redraws every row.
     */
    fun updateItemtData(data: ArrayList<WorkNoMessageStudentsBean.NoMessageBean>) {
        this.mData = data
        notifyDataSetChanged()
    }
}
