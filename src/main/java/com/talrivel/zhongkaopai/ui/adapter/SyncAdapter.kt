/*
 * Shows course chapters as rows with cover, chapter name, lecture count and view count, and starts
 * the course player for a chapter when its row is tapped. Every position binds through bindData
 * into setContent. updateItemData takes either a BannerBean, which is stored and refreshed at
 * position 0, or a chapter list that replaces the data. addItemData appends and clearItemData
 * empties, and each redraws all rows.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.expandtabview.DropDownMenu
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean
import com.talrivel.zhongkaopai.utils.TextNumFormatUtils

/**
 * @description 同步课程
 *
 */
class SyncAdapter(context: Context, data: ArrayList<CourseChapterListBean.mResult.mRecordsDetails>) : CommonAdapter<CourseChapterListBean.mResult.mRecordsDetails>(context, data, R.layout.item_sync) {

    private var mItemClickListener: View.OnClickListener? = null
    var bannerBean: BannerBean? = null
    private var mListView: RecyclerView? = null
    private var dropDownMenu: DropDownMenu? = null

    private var headers: ArrayList<String> = ArrayList()
    fun setItemClickListener(itemClickListener: View.OnClickListener) {
        this.mItemClickListener = itemClickListener
    }


    fun setHeaderType(headers: ArrayList<String>) {
        this.headers = headers
    }

    companion object {
        const val ITEM_TYPE_BANNER = 0
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_CONTENT = 2
    }

    fun clearItemData() {
        mData?.clear()
        notifyDataSetChanged()
    }

    /**
     * Type 0 means the argument is a BannerBean, and any other type casts it to the chapter list.
     * Passing an object that does not match the type fails with a ClassCastException.
     */
    fun updateItemData(data: Any, type: Int) {
        if (type == 0) {
            this.bannerBean = data as BannerBean
            // Only the row at position 0 is asked to rebind after the banner changes.
            notifyItemChanged(0)
        } else {
            mData = data as ArrayList<CourseChapterListBean.mResult.mRecordsDetails>
            notifyDataSetChanged()
        }
    }

    fun addItemData(data: List<CourseChapterListBean.mResult.mRecordsDetails>) {
        mData?.addAll(data)
        notifyDataSetChanged()
    }



    private fun inflaterView(mLayoutId: Int, parent: ViewGroup?): View {
        // Falls back to an empty View in the parent's context when no inflater is available.
        return mInflater?.inflate(mLayoutId, parent, false) ?: View(parent?.context)
    }


    override fun bindData(holder: ViewHolder, position: Int) {
        setContent(holder, position)
    }


    private fun setBanner(holder: ViewHolder) {
        var result = bannerBean?.result
        // Only the first banner entry's appImg is loaded, crossfading into the image view.
        if (result != null) {
            Glide.with(mContext)
                    .load(result!![0]!!.appImg)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(holder.getView(R.id.image) as ImageView)
        }
    }

    private fun setContent(holder: ViewHolder, position: Int) {
        val element = mData?.get(position)
        // A null entry leaves the row's views and click handler as they were.
        if (element != null) {
            if (element?.appCoverUrl != null) {
                (holder.getView(R.id.iv_avatar) as ImageView).loadUrl(element?.appCoverUrl!!, R.anim.anim_in)
            }
            (holder.getView(R.id.tv_title) as TextView).setText(element?.courseChapterName)
            (holder.getView(R.id.tv_lecture) as TextView).setText("${element?.pitchNumber}讲全")
            (holder.getView(R.id.tv_studyProcess) as TextView).setText(TextNumFormatUtils.formatBigNum(element?.viewCount.toString()) + "已学")
            (holder.getView(R.id.tv_pitchNumber) as TextView).setText("${element?.pitchNumber}讲全")
            // The bundle carries mChapterId only when the chapter id is non-null, and it carries
            // mCoverUrl even when that is null. UserLogic.startCoursePalyer receives the bundle
            // with the adapter's context.
            onCommonClick(holder.itemView) {
                val bundle = Bundle()
                element.id?.let { bundle.putString("mChapterId", it) }
                bundle.putString("mCoverUrl", element.appCoverUrl)
                UserLogic.startCoursePalyer(mContext, bundle)
            }
        }
    }
}
