/*
 * Binds radio-style list entries into item_heart_fm_list rows, showing title, author, description,
 * date, a formatted view count and a cover loaded by Glide. The backing list mData comes from
 * CommonAdapter. updateItemData replaces that list and addItemData extends it, and both then
 * rebind every row through notifyDataSetChanged.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.HeartFmBean
import com.talrivel.zhongkaopai.utils.TextNumFormatUtils

class HeartFmAdapter(context: Context, data: ArrayList<HeartFmBean.mResult.mFmBean>) : CommonAdapter<HeartFmBean.mResult.mFmBean>(context, data, R.layout.item_heart_fm_list) {
    override fun bindData(holder: ViewHolder, position: Int) {
        (holder.getView(R.id.tv_title) as TextView).text = mData[position].radioName
        (holder.getView(R.id.tv_songsName) as TextView).text = mData[position].author
        (holder.getView(R.id.tv_desc) as TextView).text = mData[position].desc
        (holder.getView(R.id.tv_time) as TextView).text = mData[position].createTime?.substring(0,10)
        (holder.getView(R.id.tv_viewCount) as TextView).text = TextNumFormatUtils.formatBigNum(mData[position].viewCount.toString()).toString()
        val iv_cover = holder.getView(R.id.iv_cover) as ImageView
        // Glide loads the cover URL asynchronously and cross-fades it in, so a recycled row
        // briefly keeps its previous image until the new one arrives.
        Glide.with(mContext).load(mData[position].appCoverUrl)
                .transition(DrawableTransitionOptions().crossFade())
                .into(iv_cover)
    }

    fun updateItemData(data: MutableList<HeartFmBean.mResult.mFmBean>) {
        // The caller must pass an actual ArrayList or this cast throws. The cast makes no copy, so
        // the adapter and the caller then share one list.
        mData = data as ArrayList<HeartFmBean.mResult.mFmBean>
        notifyDataSetChanged()
    }

    fun addItemData(data: MutableList<HeartFmBean.mResult.mFmBean>) {
        // Appends a page of entries after the current ones; duplicates are not filtered, so
        // passing the same page twice shows it twice.
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
