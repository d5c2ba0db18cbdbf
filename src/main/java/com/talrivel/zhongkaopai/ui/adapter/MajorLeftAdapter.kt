/*
 * Renders mMajor entries as a one-of-many side list labelled with majorName. The selected position
 * is held in selectItem, and updateItemBg changes it. On each bind, that row alone gets the blue
 * text, white background and visible left_view marker. All other rows are reset to black text, a
 * grey background and a hidden marker.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.MajorListBean.mMajor

class MajorLeftAdapter(context: Context, data: ArrayList<mMajor>) :
    CommonAdapter<mMajor>(context, data, R.layout.item_majorleft) {
    /**
     * Defaults to 0, so the first major appears selected until another position is passed in.
     */
    private var selectItem = 0
    override fun bindData(holder: ViewHolder, position: Int) {
        // Every property is set in both cases, so recycled rows never keep an old highlight.
        if (selectItem == position) {
            holder.getView<View>(R.id.left_view).visibility = View.VISIBLE
            (holder.getView<View>(R.id.left_name) as TextView).setTextColor(Color.parseColor("#2164E0"))
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.getView<View>(R.id.left_view).visibility = View.GONE
            (holder.getView<View>(R.id.left_name) as TextView).setTextColor(Color.parseColor("#000000"))
            holder.itemView.setBackgroundColor(Color.parseColor("#F7F7F7"))
        }

        (holder.getView<View>(R.id.left_name) as TextView).text = mData[position].majorName
    }

    fun updateItemBg(position: Int) {
        selectItem = position
        notifyDataSetChanged()
    }

    fun updateItemData(data: ArrayList<mMajor>) {
        // Only the list reference changes; selectItem keeps its old index.
        mData = data
        notifyDataSetChanged()
    }
}
