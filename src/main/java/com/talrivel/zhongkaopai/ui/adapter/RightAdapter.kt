/*
 * Binds course chapter details into catalogue rows. Glide loads each cover with a cross-fade, and
 * the text views show the chapter name, the view count formatted by TextNumFormatUtils with 已学
 * appended, and the lecture count with 讲全 appended. updateItemData and addItemData take Any and
 * cast it to the chapter list type, so callers must pass that ArrayList.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean
import com.talrivel.zhongkaopai.utils.TextNumFormatUtils

/**
 *  目录列表
 */

class RightAdapter(context: Context, data: java.util.ArrayList<CourseChapterListBean.mResult.mRecordsDetails>) :
    CommonAdapter<CourseChapterListBean.mResult.mRecordsDetails>(context,data, R.layout.item_right) {


    override fun bindData(holder: ViewHolder, position: Int) {
        Glide.with(mContext).load(getMData()[position].appCoverUrl).transition(DrawableTransitionOptions().crossFade()).into(
            holder.getView<View>(R.id.iv_item) as ImageView
        )
        (holder.getView<View>(R.id.tv_title) as TextView).text = getMData()[position].courseChapterName
        (holder.getView<View>(R.id.tv_schedule) as TextView).text = TextNumFormatUtils.formatBigNum(getMData()[position].viewCount.toString()) + "已学"
        (holder.getView<View>(R.id.tv_pitchNumber) as TextView).text = getMData()[position].pitchNumber.toString() + "讲全"
    }

    fun updateItemData(data: Any){
        // An argument that is not an ArrayList fails this cast at runtime; the element type is not
        // checked here.
        setMData(data as java.util.ArrayList<CourseChapterListBean.mResult.mRecordsDetails>)
        notifyDataSetChanged()
    }
    fun addItemData(data: Any){
        // New chapters are appended after the existing ones, so paging keeps rows already shown.
        this.getMData().addAll(data as java.util.ArrayList<CourseChapterListBean.mResult.mRecordsDetails>)
        notifyDataSetChanged()
    }
    fun clearItemData() {
        getMData().clear()
        notifyDataSetChanged()
    }
}
