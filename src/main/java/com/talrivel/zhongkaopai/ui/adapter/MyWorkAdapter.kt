/*
 * Lists homework entries, filling each row with the subject, task name, publisher and time,
 * content and question count. A status label and a time line are chosen by taskStatus. The layout
 * depends on type: type 1 shows the name and content lines, while type 2 shows only the question
 * count. A separate remind list, given through setRemindList, shows the iv_state icon on rows
 * whose teacherTaskId appears in it.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.MyWorkBean.mResult
import com.talrivel.zhongkaopai.mvp.model.bean.RemindCountBean

class MyWorkAdapter(context: Context, data: ArrayList<mResult.MyWorkDetails>) :
    CommonAdapter<mResult.MyWorkDetails>(context, data, R.layout.item_my_work) {
    /**
     * Holds reminder entries that are matched to rows by teacherTaskId. When it is empty, no row
     * shows the icon.
     */
    private var mList = ArrayList<RemindCountBean.mResult.ClassRedCount>()

    fun setRemindList(mList: ArrayList<RemindCountBean.mResult.ClassRedCount>?) {
        // A null argument empties the current list instead of replacing it, and then every row is
        // rebound.
        if (null != mList)
            this.mList = mList
        else
            this.mList.clear()
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        if (showRemindView(position)) (holder.getView(R.id.iv_state) as ImageView).visibility =
            View.VISIBLE
        else (holder.getView(R.id.iv_state) as ImageView).visibility = View.GONE
        (holder.getView(R.id.tv_courseName) as TextView).text = mData[position].subject
        (holder.getView(R.id.tv_className) as TextView).text = "作业名称：" + mData[position].taskName
        (holder.getView(R.id.tv_taskStatus) as TextView).text = mData[position].taskStatus
        (holder.getView(R.id.tv_workTime) as TextView).text =
            "${mData[position].name}  发布于${mData[position].createTime}"
        (holder.getView(R.id.tv_special) as TextView).text =
            "作业内容：" + mData[position].content
        (holder.getView(R.id.iv_topic_num) as TextView).text =
            "共" + mData[position].questionCount + "道题"

        // The background is reset to orange on every bind, because a recycled row may still carry
        // the grey used for status 3.
        val tv_taskStatus = holder.getView(R.id.tv_taskStatus) as TextView
        tv_taskStatus.setBackgroundColor(Color.parseColor("#F17E19"))
        // Each known code replaces the raw taskStatus text set above with a label. Codes 0 and 1
        // show the time left from fromTime, and codes 2 to 4 show lastSubmitTime. Any other code
        // keeps the raw text and leaves tv_timeLeft as it was.
        when (mData[position].taskStatus) {
            "0" -> {
                tv_taskStatus.text = "未做"
                (holder.getView(R.id.tv_timeLeft) as TextView).text =
                    "作业提交剩余时间：" + mData[position].fromTime
            }
            "1" -> {
                tv_taskStatus.text = "未交作业"
                (holder.getView(R.id.tv_timeLeft) as TextView).text =
                    "作业提交剩余时间：" + mData[position].fromTime
            }
            "2" -> {
                tv_taskStatus.text = "已交作业"
                (holder.getView(R.id.tv_timeLeft) as TextView).text =
                    "作业最晚提交时间：" + mData[position].lastSubmitTime
            }
            "3" -> {
                tv_taskStatus.text = "已过期"
                tv_taskStatus.setBackgroundColor(Color.parseColor("#999999"))
                (holder.getView(R.id.tv_timeLeft) as TextView).text =
                    "作业最晚提交时间：" + mData[position].lastSubmitTime
            }
            "4" -> {
                tv_taskStatus.text = "已批阅"
                (holder.getView(R.id.tv_timeLeft) as TextView).text =
                    "作业最晚提交时间：" + mData[position].lastSubmitTime
            }
        }
        when (mData[position].type) {
            "1"->{
                (holder.getView(R.id.tv_className) as TextView).visibility = View.VISIBLE
                (holder.getView(R.id.tv_special) as TextView).visibility = View.VISIBLE
                (holder.getView(R.id.ll_topic_num) as LinearLayout).visibility = View.GONE
            }
            "2" -> {
                (holder.getView(R.id.tv_className) as TextView).visibility = View.GONE
                (holder.getView(R.id.tv_special) as TextView).visibility = View.GONE
                (holder.getView(R.id.ll_topic_num) as LinearLayout).visibility = View.VISIBLE
            }
        }
    }

    fun updateItemData(data: ArrayList<mResult.MyWorkDetails>) {
        // Replaces the whole list, so later calls to addItemData or clearItemData act on the list
        // passed here.
        mData = data
        notifyDataSetChanged()
    }

    fun addItemData(data: ArrayList<mResult.MyWorkDetails>) {
        // Appends another page after the existing rows.
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun clearItemData() {
        mData.clear()
        notifyDataSetChanged()
    }

    private fun showRemindView(position: Int): Boolean {
        for (classRedCount in mList) {
            // Does a linear scan and returns true on the first match, so duplicate entries in the
            // remind list change nothing.
            if (classRedCount.teacherTaskId == mData[position].teacherTaskId) return true
        }
        return false
    }
}
