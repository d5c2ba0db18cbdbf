/*
 * Lists students from WorkStudentBean with avatar, name, a viewing status and a reminder status,
 * each status mapped from the codes "0" and "1" to a fixed label. getStudentNameList builds a
 * plain-text roster of every listed student under a header naming the teacher and the work.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.loadAvatar
import com.talrivel.zhongkaopai.mvp.model.bean.WorkStudentBean

import java.util.ArrayList

class WorkDetailsUnSubmmitAdapter(context: Context, data: ArrayList<WorkStudentBean.mResult.WorkStudent>) :
        CommonAdapter<WorkStudentBean.mResult.WorkStudent>(context, data, R.layout.item_workdetails_unsubmmit) {

    override fun bindData(holder: ViewHolder, position: Int) {
        // The avatar is loaded only when headIndex is non-null.
        mData[position].headIndex?.let {
            holder.itemView.findViewById<ImageView>(R.id.iv_head)!!.loadAvatar(it)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_stuName)!!.text = mData[position].name
        // A null status, or any code other than "0" or "1", leaves the text view unchanged.
        mData[position].checkStatus?.let {
            when (it) {
                "0" -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_stuStatus)!!.text = "学生状态：未查看作业"
                }
                "1" -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_stuStatus)!!.text = "学生状态：已查看作业"
                }
            }
        }
        mData[position].warnStatus?.let {
            when (it) {
                "0" -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_warnStatus)!!.text = "未提醒"
                }
                "1" -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_warnStatus)!!.text = "已提醒"
                }
            }
        }
    }

    fun updateItemData(data: ArrayList<WorkStudentBean.mResult.WorkStudent>) {
        mData = data
        notifyDataSetChanged()
    }

    /**
     * Appends one name per line after the header, then cuts the final newline, so names A and B
     * make the text end in "A\nB". With no students only the header remains, minus its last
     * newline.
     */
    fun getStudentNameList(teacherName: String, workName: String): String {
        var studentNameList = "$teacherName 布置的作业【$workName】\n未交作业的学生名单：\n"
        mData.forEach {
            studentNameList += "${it.name}\n"
        }
        studentNameList = studentNameList.substring(0, studentNameList.length - 1)
        return studentNameList
    }
}
