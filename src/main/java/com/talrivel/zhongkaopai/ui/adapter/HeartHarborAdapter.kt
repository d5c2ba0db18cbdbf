/*
 * Fills item_heart_harbor_list rows with article entries: the name, HTML content rendered as
 * styled text, a view count followed by 阅读, the creation date and a Glide-loaded cover.
 * updateItemData swaps in a whole new list and addItemData appends a page. Each of them then calls
 * notifyDataSetChanged so every visible row is bound again.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.InformationListBean
import com.talrivel.zhongkaopai.utils.TextNumFormatUtils

class HeartHarborAdapter(context: Context, data: ArrayList<InformationListBean.mResult.InfoListDetailsBean>) : CommonAdapter<InformationListBean.mResult.InfoListDetailsBean>(context, data, R.layout.item_heart_harbor_list) {
    override fun bindData(holder: ViewHolder, position: Int) {
        (holder.getView(R.id.tv_title) as TextView).text = mData[position].informationName
        (holder.getView(R.id.tv_content) as TextView).text = Html.fromHtml(mData[position].content)
        (holder.getView(R.id.tv_viewCount) as TextView).text = TextNumFormatUtils.formatBigNum(mData[position].viewCount.toString()) + "阅读"
        (holder.getView(R.id.tv_time) as TextView).text = mData[position].createTime?.substring(0,10)
        val iv_cover = holder.getView(R.id.iv_cover) as ImageView
        Glide.with(mContext).load(mData[position].appCoverUrl)
                .transition(DrawableTransitionOptions().crossFade())
                .into(iv_cover)
    }
    fun updateItemData(data: MutableList<InformationListBean.mResult.InfoListDetailsBean>) {
        // The argument must really be an ArrayList for this cast to succeed. The list is adopted
        // by reference, not copied.
        mData = data as ArrayList<InformationListBean.mResult.InfoListDetailsBean>
        notifyDataSetChanged()
    }

    fun addItemData(data: MutableList<InformationListBean.mResult.InfoListDetailsBean>) {
        // Extends the current list in place for paging. Existing rows keep their positions and the
        // new ones follow.
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
