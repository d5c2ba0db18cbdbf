/*
 * Shows a RecyclerView list with a banner image in row 0, a drop-down filter header in row 1, and
 * course chapter cards in every later row, with the cards backed by mData. getItemCount adds the
 * two fixed rows. getItemViewType maps each position to a row type, onCreateViewHolder inflates
 * the matching layout, and bindData sends the row to setBanner, setDropDownMenu or setContent.
 * Callers swap data through updateItemData, addItemData and clearItemData, and change tab labels
 * through setHeaderItem and resetHeaderItem, and each of these triggers a refresh. The header
 * rebuilds its DropDownMenu from headers on every bind, so setItemClickListener must run before
 * row 1 binds for its tabs to get the listener.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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

class SyncAdapter1(context: Context, data: ArrayList<CourseChapterListBean.mResult.mRecordsDetails>) : CommonAdapter<CourseChapterListBean.mResult.mRecordsDetails>(context, data, R.layout.item_sync) {
    companion object {
        /**
         * These types double as fixed positions: getItemViewType gives 0 and 1 to the banner and
         * header, and every other position is content.
         */
        const val ITEM_TYPE_BANNER = 0
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_CONTENT = 2
    }

    private var mListView: RecyclerView? = null
    private var dropDownMenu: DropDownMenu? = null
    private var mItemClickListener: View.OnClickListener? = null
    /**
     * Labels for the filter tabs, starting empty; setHeaderItem writes by index, so before
     * setHeaderType or resetHeaderItem fills the list, any position throws
     * IndexOutOfBoundsException.
     */
    private var headers: ArrayList<String> = arrayListOf()
    var bannerBean: BannerBean? = null

    fun setItemClickListener(itemClickListener: View.OnClickListener) {
        mItemClickListener = itemClickListener
    }

    fun setHeaderType(headers: ArrayList<String>) {
        this.headers = headers
    }

    fun clearItemData() {
        mData.clear()
        notifyDataSetChanged()
    }

    /**
     * Type 0 replaces the banner and refreshes only row 0; any other type replaces the whole
     * chapter list, so data must be of the cast type or the cast throws.
     */
    fun updateItemData(data: Any, type: Int) {
        if (type == 0) {
            bannerBean = data as BannerBean
            notifyItemChanged(0)
        } else {
            // mData now refers to the caller's list, so later addItemData and clearItemData calls
            // change that same list.
            mData = data as ArrayList<CourseChapterListBean.mResult.mRecordsDetails>
            notifyDataSetChanged()
        }
    }

    fun addItemData(data: List<CourseChapterListBean.mResult.mRecordsDetails>) {
        mData.addAll(data)
        notifyDataSetChanged()
    }


    /**
     * Five chapters give seven rows; an empty list still shows the banner and header.
     */
    override fun getItemCount(): Int = mData.size + 2

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ITEM_TYPE_BANNER
            1 -> ITEM_TYPE_HEADER
            else -> ITEM_TYPE_CONTENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val defView = when (viewType) {
            ITEM_TYPE_BANNER -> {
                ViewHolder(inflaterView(R.layout.item_sync_banner, parent))
            }
            ITEM_TYPE_HEADER -> {
                ViewHolder(inflaterView(R.layout.item_sync_header, parent))
            }
            else -> {
                ViewHolder(inflaterView(R.layout.item_sync, parent))
            }
        }
        return defView
    }

    private fun inflaterView(mLayoutId: Int, parent: ViewGroup): View {
        // If mInflater is null, a blank View is used in place of the inflated layout.
        return (mInflater?.inflate(mLayoutId, parent, false) ?: View(parent.context)
                )
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_BANNER -> setBanner(holder)
            ITEM_TYPE_HEADER -> setDropDownMenu(holder)
            else -> setContent(holder, position)
        }

    }

    private fun setBanner(holder: ViewHolder) {
        // Only the first banner entry is shown; an empty result loads nothing.
        val result = bannerBean?.result
        result?.let {
            val view = holder.getView<ImageView>(R.id.iv_curriculum_banner)
            Glide.with(mContext)
                    .load(it.getOrNull(0)?.appImg)
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(view)
        }
    }

    private fun setContent(holder: ViewHolder, position: Int) {
        // The two fixed rows shift the index, so position 2 reads mData[0].
        val mResult = mData[position - 2]
        mResult?.let {
            val appCoverUrl = it.appCoverUrl
            appCoverUrl?.let {
                loadUrl(holder.getView<ImageView>(R.id.iv_course_img), appCoverUrl, R.anim.anim_in)
            }
            holder.getView<TextView>(R.id.tv_course_name).text = it.courseChapterName
            holder.getView<TextView>(R.id.tv_lecture).text = "${it.pitchNumber}讲全"
            holder.getView<TextView>(R.id.tv_course_learned).text = "${TextNumFormatUtils.formatBigNum(it.viewCount.toString())}已学"
            holder.getView<TextView>(R.id.tv_pitchNumber).text = "${it.pitchNumber}讲全"
            // Clicking a card bundles the cover URL and, only when it is not null, the chapter id,
            // then passes the bundle to UserLogic.startCoursePalyer.
            onCommonClick(holder.itemView, View.OnClickListener { _ ->
                val bundle = Bundle().apply {
                    putString("mCoverUrl", it.appCoverUrl)
                }
                // This inner it is the chapter id and shadows the chapter object.
                it.id?.let {
                    bundle.putString("mChapterId", it)
                }
                UserLogic.startCoursePalyer(mContext, bundle)
            })
        }
    }

    private fun setDropDownMenu(holder: ViewHolder) {
        dropDownMenu = holder.getViewGroup<DropDownMenu>(R.id.dm_sync_filtrate)
        val popView = ArrayList<View>()
        dropDownMenu?.removeTabMenuView()
        popView.clear()
        // Builds four empty pop-up views, one for each label that resetHeaderItem sets by default.
        for (i in 0..3) {
            popView.add(LinearLayout(mContext).apply {
                // Zero height keeps each pop-up view collapsed.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
                orientation = LinearLayout.VERTICAL
                setBackgroundResource(R.color.transparent)
            })
        }

        // A fresh RecyclerView is created on every header bind and passed to setDropDownMenu as
        // the menu's content view.
        mListView = mContext?.let { RecyclerView(it) }
        mListView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        mListView?.run {
            clipToPadding = false
            overScrollMode = View.OVER_SCROLL_NEVER

            // headers.toList() passes a snapshot, so later label edits show only after
            // notifyItemChanged(1) rebinds the header.
            dropDownMenu?.setDropDownMenu(headers.toList(), popView, mListView!!)
        }
        // Every second child of the tab menu gets its index as tag and the item click listener
        dropDownMenu?.tabMenuView?.let {
            var i = 0
            while (i < it.childCount) {
                // The tag is the child index (0, 2, 4 and so on), not the header index, so the
                // listener must convert it itself.
                it.getChildAt(i).tag = i
                it.getChildAt(i).setOnClickListener(mItemClickListener)
                i += 2
            }
        }
    }

    fun setHeaderItem(name: String?, position: Int) {
        // A null name leaves the label unchanged, but row 1 is still rebound.
        name?.let { headers.set(position, name) }
        notifyItemChanged(1)
    }

    fun resetHeaderItem() {
        // Replaces the list object with the four default labels, discarding any list passed to
        // setHeaderType.
        headers = arrayListOf("全部", "年级", "科目", "版本")
        notifyItemChanged(1)
    }
}
