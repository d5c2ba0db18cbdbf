/*
 * Renders one row per class entry, showing the class name, the head teacher and the teacher and
 * student counts, and wires three actions to each row. Tapping the details area opens
 * ClassDetailsActivity, the invite button opens InviteActivity, and the modify button opens
 * ClassCreateActivity in edit mode; each screen gets the row's fields in a Bundle. Visibility of
 * invite and modify is set on every bind, and updateItemData swaps the whole list and redraws.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.ClassListBean
import com.talrivel.zhongkaopai.ui.activity.mine.mclass.ClassCreateActivity
import com.talrivel.zhongkaopai.ui.activity.mine.mclass.ClassDetailsActivity
import com.talrivel.zhongkaopai.ui.activity.mine.mclass.InviteActivity

class ClassManagerAdapter(context: Context, data: ArrayList<ClassListBean.ClassBean>) :
        CommonAdapter<ClassListBean.ClassBean>(context, data, R.layout.item_class_manager) {


    /**
     * The listeners below look items up with the position captured in this call, not the holder's
     * current position, so the list must be rebound whenever it changes.
     */
    override fun bindData(holder: ViewHolder, position: Int) {
        val result = mData[position]
        holder.getView<TextView>(R.id.item_class_name).text = mData[position].className
        holder.getView<TextView>(R.id.tv_teacher).text = "班主任：" + mData[position].teacherName
        // Counts are joined as they are: teacherCount 3 and studentCount 40 give "老师3人， 学生40人".
        holder.getView<TextView>(R.id.tv_count).text = "老师" + mData[position].teacherCount + "人，" +
                " 学生" + mData[position].studentCount + "人"
        holder.getView<FrameLayout>(R.id.fl_details).setOnClickListener {
            val bundle = Bundle()
            // id and type are put only when non-null, so a missing value leaves its extra out
            // rather than sending a default.
            mData[position].id?.let { it1 -> bundle.putInt("mClassId", it1) }
            mData[position].type?.let { it1 -> bundle.putInt("mType", it1) }
            mContext.startActivity(Intent(mContext, ClassDetailsActivity::class.java).putExtras(bundle))
        }

        holder.getView<TextView>(R.id.tv_invite).setOnClickListener {
            val bundle = Bundle()
            // This is the same id as the details extra, but under the key "mId".
            mData[position].id?.let { it1 -> bundle.putInt("mId", it1) }
            bundle.putString("mClassName", result.className)
            bundle.putString("mTeacherName", result.teacherName)
            mContext.startActivity(Intent(mContext, InviteActivity::class.java).putExtras(bundle))
        }

        // Invite and modify are only offered for classes of type 1
        if(mData[position].type==null||mData[position].type!=1){
            holder.getView<TextView>(R.id.tv_invite).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_modify).visibility = View.GONE
        }else{
            holder.getView<TextView>(R.id.tv_invite).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_modify).visibility = View.VISIBLE
        }

        holder.getView<View>(R.id.tv_modify).onCommonClick {
            // The type check is repeated here, so a click on this view does nothing for classes
            // other than type 1.
            if (mData[position].type==null||mData[position].type!=1){
                return@onCommonClick
            } else {
                val bundle = Bundle()
                // Marks the create screen as a modification and pre-fills it with the current
                // name, teacher, subject, phone and, when present, the id.
                bundle.putBoolean("isModify",true)
                bundle.putString("mClassName",mData[position].className)
                bundle.putString("teacherName",mData[position].teacherName)
                bundle.putString("subjectName",mData[position].subjectName)
                bundle.putString("teacherPhone",mData[position].teacherPhone)
                mData[position].id?.let { id->bundle.putInt("mId",id) }
                mContext.startActivity(Intent(mContext, ClassCreateActivity::class.java).putExtras(bundle))
            }


        }


    }

    /**
     * The list reference is replaced, not copied, so the adapter then shares the caller's list.
     */
    fun updateItemData(data: ArrayList<ClassListBean.ClassBean>) {
        mData = data
        notifyDataSetChanged()
    }
}
