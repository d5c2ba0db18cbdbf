/*
 * Shows each string of the list as an image URL loaded into the row's iv_head view; updateItemData
 * swaps in a new list and redraws every row.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R

import java.util.ArrayList

class WorkDetailsContentAdapter(context: Context, data: ArrayList<String>) : CommonAdapter<String>(context, data, R.layout.item_workdetails_content) {

    override fun bindData(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<ImageView>(R.id.iv_head)!!.loadUrl(mData[position])
    }

    fun updateItemData(data: ArrayList<String>) {
        mData = data
        notifyDataSetChanged()
    }

}
