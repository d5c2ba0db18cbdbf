/*
 * Shows homework task rows through CommonAdapter's bindData and marks each row whose id appears as
 * a teacherTaskId in a separate remind list. The task list and the remind list are replaced
 * independently. Each replacement calls notifyDataSetChanged, and bindData reads both lists every
 * time a row is bound.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.loadAvatar
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.WorkListBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkRemindCountBean

class WorkListAdapter(context: Context, data: ArrayList<WorkListBean.WorkList>) :
    CommonAdapter<WorkListBean.WorkList>(context, data, R.layout.item_work_list) {
    /**
     * Remind entries that showRemindView compares against task ids; it starts empty, so no row
     * shows the marker until setRemindList supplies entries.
     */
    private var mList: ArrayList<WorkRemindCountBean.mResult> = arrayListOf()
    /**
     * A null argument empties the current remind list in place; a non-null list is stored by
     * reference, not copied, so later changes the caller makes show up on the next rebind.
     */
    fun setRemindList(mList: ArrayList<WorkRemindCountBean.mResult>?) {
        if (mList != null) {
            this.mList = mList
        } else {
            this.mList.clear()
        }
        notifyDataSetChanged()
    }


    override fun bindData(holder: ViewHolder, position: Int) {
        //时间分割线
        val item = mData[position]
        // Any dateFlag other than "0", including null, shows the date header.
        if (item.dateFlag == "0") {
            holder.getView<TextView>(R.id.tv_workTime).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.tv_workTime).visibility = View.VISIBLE
        }
        //提醒标识
        if (showRemindView(position)) {
            holder.getView<ImageView>(R.id.iv_state).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_state).visibility = View.GONE
        }
        //显示头像
        item.headIndex?.let {
            // headIndex is parsed with toInt, so a non-numeric value throws NumberFormatException;
            // a null headIndex skips loading the avatar.
            loadAvatar(holder.getView(R.id.iv_one), it.toInt())
        }
        // Uses the first ten characters of createTime as the header text; createTime needs at
        // least ten characters or substring throws, and a null createTime sets null text.
        holder.getView<TextView>(R.id.tv_workTime).text =
            mData[position].createTime?.substring(0, 10)
        holder.getView<TextView>(R.id.item_work_name).text = mData[position].taskName
        holder.getView<TextView>(R.id.tv_createtime).text = mData[position].createTime
        holder.getView<TextView>(R.id.tv_content).text = mData[position].content
        holder.getView<TextView>(R.id.tv_completion_time).text = "作业最晚提交时间：${item.lastSubmitTime}"
        holder.getView<TextView>(R.id.iv_topic_num).text = "共${mData[position].questionCount}道题"
        // Only "0" and "1" set a label; any other status leaves tv_taskStatus as it was.
        when (mData[position].taskStatus) {
            "0" -> holder.getView<TextView>(R.id.tv_taskStatus).text = "未发布"
            "1" -> holder.getView<TextView>(R.id.tv_taskStatus).text = "已发布"
        }
        // Type "1" shows the text content and hides the question-count row, "2" does the reverse,
        // and other values leave both views as they were.
        when (mData[position].type) {
            "1" ->//主观题
            {
                holder.getView<TextView>(R.id.tv_content).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_topic).visibility = View.GONE
            }
            "2" ->//客观题
            {
                holder.getView<TextView>(R.id.tv_content).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_topic).visibility = View.VISIBLE
            }
        }
    }

    fun updateItemtData(data: ArrayList<WorkListBean.WorkList>) {
        // Stores the given list by reference, so a later clearItemData empties the caller's own
        // list.
        this.mData = data
        notifyDataSetChanged()
    }

    fun clearItemData() {
        this.mData.clear()
        notifyDataSetChanged()
    }

    private fun showRemindView(position: Int): Boolean {
        mList.forEach {
            // A linear scan on every bind that returns true at the first entry whose teacherTaskId
            // equals this item's id; an empty remind list gives false.
            if (it.teacherTaskId == mData[position].id) {
                return true
            }
        }
        return false
    }

}
