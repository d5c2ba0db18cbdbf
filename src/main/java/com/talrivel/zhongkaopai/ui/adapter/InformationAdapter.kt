/*
 * Lists course chapters in item_information rows, each with a Glide-loaded cover, the chapter
 * name, a view count followed by 已学 and a lecture count followed by 讲全. updateItemData replaces
 * the whole backing list and redraws through notifyDataSetChanged. No append path exists here.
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
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean

class InformationAdapter(context: Context, data: ArrayList<CourseChapterListBean.mResult.mRecordsDetails>) : CommonAdapter<CourseChapterListBean.mResult.mRecordsDetails>(context, data, R.layout.item_information) {
    override fun bindData(holder: ViewHolder, position: Int) {
        val iv_cover = holder.getView(R.id.iv_cover) as ImageView
        Glide.with(mContext).load(mData[position].appCoverUrl)
            .transition(DrawableTransitionOptions().crossFade())
            .into(iv_cover)
        (holder.getView(R.id.tv_title) as TextView).text = mData[position].courseChapterName
        (holder.getView(R.id.tv_lookNum) as TextView).text = mData[position].viewCount.toString()+"已学"
        (holder.getView(R.id.tv_pitchNumber) as TextView).text = mData[position].pitchNumber.toString()+"讲全"


    }


    fun updateItemData(data: Any) {
        // The argument is typed Any but must be an ArrayList of chapter records, or the cast
        // throws. The list is used by reference.
        mData = data as ArrayList<CourseChapterListBean.mResult.mRecordsDetails>
        notifyDataSetChanged()
    }


}
