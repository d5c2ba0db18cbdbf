/*
 * Lists cast devices (LelinkServiceInfo), showing the selected one blue and the rest grey; a tap
 * reports the position and the device to the listener. updateDatas replaces the whole list and
 * redraws it. setSelectInfo only stores the choice, so the highlight changes at the next bind.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.talrivel.zhongkaopai.R

/**
 * 投屏设备列表，选中的设备高亮
 */
class BrowseAdapter(private val mContext: Context) : RecyclerView.Adapter<BrowseAdapter.BrowseHolder>() {

    private val mDatas = ArrayList<LelinkServiceInfo>()
    private var mSelectInfo: LelinkServiceInfo? = null
    private var mItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(position: Int, info: LelinkServiceInfo?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    fun setSelectInfo(info: LelinkServiceInfo) {
        mSelectInfo = info
    }

    fun updateDatas(infos: ArrayList<LelinkServiceInfo>) {
        mDatas.clear()
        // The caller's list is copied, so later changes to it do not show until the next
        // updateDatas.
        mDatas.addAll(infos)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrowseHolder {
        return BrowseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_browse, parent, false))
    }

    override fun onBindViewHolder(holder: BrowseHolder, position: Int) {
        val info = mDatas[position]
        holder.name.text = info.name
        // The selection is compared with ==, that is equals; with no selection set, no row
        // matches.
        val selected = info == mSelectInfo
        holder.name.setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.cl_login_blue else R.color.cl_gray_33))
        holder.itemView.setOnClickListener { mItemClickListener?.onClick(position, info) }
    }

    override fun getItemCount(): Int = mDatas.size

    class BrowseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_device_name)!!
    }
}
