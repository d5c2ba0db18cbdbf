/*
 * Lists collected courses with title, type and chapter, and cover, and offers a selection mode
 * whose picks are returned as item ids. Selections are stored as positions in selectList. isSelect
 * decides whether a tap toggles a row's check icon or launches the course player. isAllSelect
 * records whether the selection came from select-all. Replacing the list, clearing it or toggling
 * the mode also clears selectList, so stored positions keep matching the same items.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.talrivel.librarys.ext.loadUrl
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.helper.UserLogic
import com.talrivel.zhongkaopai.mvp.model.bean.CollectionBean

@SuppressLint("SetTextI18n")
class CollectionAdapter constructor(context: Context, data: ArrayList<CollectionBean.mResult.Collection>) :
        CommonAdapter<CollectionBean.mResult.Collection>(context, data, R.layout.item_collection) {

    /**
     * When true, rows show the check icon and taps toggle selection instead of opening the player.
     */
    private var isSelect = false
    // Positions of the selected items
    private var selectList = ArrayList<Int>()
    /**
     * Set only by setAllSelelct; cleared by cancelAllSelect and by any row tap.
     */
    private var isAllSelect = false

    override fun bindData(holder: ViewHolder, position: Int) {
        val mCollectionItem = mData[position]
        holder.getView<TextView>(R.id.tv_title).text = mData[position].courseName
        holder.getView<TextView>(R.id.tv_introduce).text = mCollectionItem.typeName + "-" + mData[position].courseChapterName
        mData[position].appCoverUrl?.let { holder.getView<ImageView>(R.id.iv_cover).loadUrl(it) }
        if (isSelect) {
            holder.getView<ImageView>(R.id.iv_collect).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_collect).visibility = View.GONE
        }
        // The icon is recomputed from selectList on each bind, so a recycled view shows the
        // selection of the item it now holds.
        if (isInList(position)) {
            holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ic_select)
        } else {
            holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.drawable.unselect_circle__stroke_gray)
        }

        holder.itemView.setOnClickListener {
            // Any tap clears the select-all flag, because after a toggle the selection may no
            // longer be complete.
            isAllSelect = false
            if (isSelect) {
                // Toggling sets the icon directly instead of calling notifyDataSetChanged, so only
                // this row redraws.
                if (isInList(position)) {
                    selectList.remove(position)
                    holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.drawable.unselect_circle__stroke_gray)
                } else {
                    selectList.add(position)
                    holder.getView<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ic_select)
                }
            } else {
                val collectionItem = mData[position]
                val bundle = Bundle()
                // Outside selection mode, the chapter id goes in only when present; the course id
                // is sent as text.
                collectionItem.courseChapterId?.let { bundle.putString("mChapterId", it) }
                bundle.putString("mCourseId", collectionItem.courseId.toString())
                bundle.putString("mCoverUrl", collectionItem.appCoverUrl)
                UserLogic.startCoursePalyer(mContext,bundle)
            }
            // The outer listener is told of every tap, in both modes, after the adapter has
            // handled it.
            mItemViewClickListener?.onItemViewClick(it, position)
        }

    }

    fun updateItemData(data: ArrayList<CollectionBean.mResult.Collection>) {
        mData = data
        selectList.clear()
        notifyDataSetChanged()
    }

    /**
     * Appending leaves existing positions valid, so the selection is kept.
     */
    fun addItemData(data: ArrayList<CollectionBean.mResult.Collection>) {
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun clearItemData() {
        mData.clear()
        selectList.clear()
        notifyDataSetChanged()
    }

    fun setSelect(isSelect: Boolean) {
        this.isSelect = isSelect
        selectList.clear()
        notifyDataSetChanged()
    }

    /**
     * A linear scan of selectList, equivalent to contains(position).
     */
    private fun isInList(position: Int): Boolean {
        for (i in selectList) {
            if (position == i) {
                return true
            }
        }
        return false
    }

    /**
     * Maps stored positions to ids in selection order: selectList [2, 0] returns the ids of items
     * 2 and then 0, as strings.
     */
    fun getSelectList(): ArrayList<String> {
        val listIds = ArrayList<String>()
        for (i in selectList) {
            listIds.add(mData[i].id.toString())
        }
        return listIds
    }

    /**
     * Adds every index from 0 to size-1; an empty list gives an empty selection but still sets the
     * flag.
     */
    fun setAllSelelct() {
        selectList.clear()
        for (i in 0 until mData.size) {
            selectList.add(i)
        }
        isAllSelect = true
        notifyDataSetChanged()
    }

    fun cancelAllSelect() {
        selectList.clear()
        isAllSelect = false
        notifyDataSetChanged()
    }


    fun getAllSelect(): Boolean {
        return isAllSelect
    }

}
