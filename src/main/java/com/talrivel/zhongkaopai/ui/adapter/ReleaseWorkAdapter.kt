/*
 * Shows the image paths picked for a practice that is about to be published, as thumbnails. Each
 * thumbnail opens a full-screen viewer when tapped and has its own delete button. The list of
 * strings is the only state: addItemData appends one path, removeItem drops one by position, and
 * getImgData joins them into a single string.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.widget.ShowImageActivity

/**
 *  发布练习
 */

class ReleaseWorkAdapter(context: Context, data: java.util.ArrayList<String>) :
    CommonAdapter<String>(context, data, R.layout.item_releasework) {

    override fun bindData(holder: ViewHolder, position: Int) {

        Glide.with(mContext).load(getMData()[position]).transition(DrawableTransitionOptions().crossFade()).into(
            holder.getView<View>(R.id.iv_item) as ImageView
        )

        holder.getView<View>(R.id.iv_item).onCommonClick {
            val bundle = Bundle()
            // The viewer gets the whole list plus the tapped index, so it can open on that image
            // and still page through the others.
            bundle.putStringArray("imgs", getMData().toTypedArray())
            bundle.putInt("index", position)
            mContext!!.startActivity(
                Intent(mContext, ShowImageActivity::class.java!!).putExtras(
                    bundle
                )
            )
        }

        (holder.getView<View>(R.id.iv_delete) as ImageView).setOnClickListener {
           // Deleting redraws every row, so the positions captured by the other rows' listeners
           // are rebound to the shortened list.
           removeItem(position)
        }
    }

    fun updateItemData(data: java.util.ArrayList<String>) {
        setMData(data)
        notifyDataSetChanged()
    }
    fun addItemData(imgPath :String) {
        this.getMData().add(imgPath)
        notifyDataSetChanged()
    }
    private fun removeItem(position: Int) {
        getMData().removeAt(position)
        notifyDataSetChanged()
    }

    fun getImgData(): String {
        var mUrl = ""
        for (item in mData) {
            mUrl += "$item,"
        }
        // Drops the trailing comma, so ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg"; with no paths there
        // is nothing to trim.
        if (mUrl.length > 0) {
            mUrl=mUrl.substring(0, mUrl.length - 1)
        }

        return  mUrl
    }
}
