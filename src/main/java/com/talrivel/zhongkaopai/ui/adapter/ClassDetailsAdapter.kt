/*
 * Binds class members to rows that show an avatar, a name and a role label taken from each
 * member's type. Each row also has review and cancel buttons, and their visibility depends on both
 * the member type and the adapter's mType. A tap on either button stores the member in the view's
 * tag and passes the view and position to the shared item-view click listener. The owner swaps the
 * list with updateItemData and must call setType before the rows are bound, because setType does
 * not refresh the list.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.librarys.view.recyclerview.adapter.OnItemViewClickListener
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.loadAvatar
import com.talrivel.zhongkaopai.mvp.model.bean.ClassMemberListBean

class ClassDetailsAdapter : CommonAdapter<ClassMemberListBean.mResult.ClassMember> {
    constructor(context: Context, data: ArrayList<ClassMemberListBean.mResult.ClassMember>) : super(context, data, R.layout.item_class_details)

    /**
     * Only the value 1 shows the buttons on each row; any other value, including the default -1,
     * hides both of them.
     */
    private var mType: Int = -1

    override fun bindData(holder: ViewHolder, position: Int) {
        val headIndex: Int? = mData[position].headIndex
        if (null != headIndex) {
            loadAvatar(holder.getView<ImageView>(R.id.iv_img), headIndex)
        }
        holder.getView<TextView>(R.id.item_name).text = mData[position].name
        // Both buttons are reset to their defaults on every bind, because a recycled holder keeps
        // the visibility set for its previous member.
        holder.getView<TextView>(R.id.tv_set).visibility = TextView.GONE
        holder.getView<TextView>(R.id.tv_cancel).visibility = View.VISIBLE

        val identity = holder.getView<TextView>(R.id.tv_identity)
        val type: Int? = mData[position].type
        // Example with mType 1: type 1 shows 班主任 with no buttons, type 4 shows 老师 with a 审核 button
        // and cancel, and type 3 shows 学生 with cancel only. A null or unknown type is labelled 学生.
        if (null != type && type == 1) {
            identity.text = "身份：班主任"
            holder.getView<TextView>(R.id.tv_cancel).visibility = View.GONE
        } else if (null != type && type == 2) {
            identity.text = "身份：老师"
        } else if (null != type && type == 3) {
            identity.text = "身份：学生"
        } else if (null != type && type == 4) {
            identity.text = "身份：老师"

            holder.getView<TextView>(R.id.tv_set).visibility = TextView.VISIBLE
            holder.getView<TextView>(R.id.tv_set).text = "审核"

        } else if (null != type && type == 5) {
            identity.text = "身份：学生"

            holder.getView<TextView>(R.id.tv_set).visibility = TextView.VISIBLE
            holder.getView<TextView>(R.id.tv_set).text = "审核"
        } else {
            identity.text = "身份：学生"
        }
        if (mType != 1) {
            holder.getView<TextView>(R.id.tv_set).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_cancel).visibility = View.GONE
        }

        holder.getView<View>(R.id.tv_set).onCommonClick {
            // The listener can tell the two buttons apart by view id and read the member from the
            // tag.
            it.tag = mData[position]
            mItemViewClickListener?.onItemViewClick(it, position)
        }
        holder.getView<View>(R.id.tv_cancel).onCommonClick {
            it.tag = mData[position]
            mItemViewClickListener?.onItemViewClick(it, position)
        }
    }

    public fun updateItemData(data: ArrayList<ClassMemberListBean.mResult.ClassMember>) {
        mData = data
        notifyDataSetChanged()
    }

    public fun setType(type: Int) {
        this.mType = type
    }
}
