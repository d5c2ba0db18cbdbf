/*
 * Binds the winter page's five rows: each row's title comes from the list, while its icon, button
 * caption and button action are chosen by position. Rows 0, 3 and 4 close the hosting activity and
 * then post an RxBus event with code 200 and a tag specific to that row. Rows 1 and 2 instead pass
 * a target activity to toStartAct. Positions past 4 match no branch, so any extra rows are left
 * unbound.
 */
package com.talrivel.zhongkaopai.ui.activity.winter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.wzgiceman.rxbuslibrary.rxbus.RxBus
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.ui.activity.course.SpecialActivity
import com.talrivel.zhongkaopai.ui.activity.course.SyncFragmentActivity

class WinterAdapter(mContext: Activity, data: ArrayList<String>) : CommonAdapter<String>(mContext, data, R.layout.item_winter) {


    /**
     * Every branch sets the title, icon, caption and click handler again, so a recycled row view
     * gets no leftover values from an earlier position.
     */
    override fun bindData(holder: ViewHolder, position: Int) {
        if (position == 0) {
            holder.getView<TextView>(R.id.tv_title).text = mData[position]
            holder.getView<ImageView>(R.id.ci_icon).setImageResource(R.mipmap.winter_teacher1)
            holder.getView<TextView>(R.id.tv_btn).text = "莫慌，点我进去"
            holder.getView<View>(R.id.tv_btn).onCommonClick {
                (mContext as Activity).finish()
                RxBus.getDefault().post(200, "sync")
            }
        } else if (position == 1) {
            holder.getView<TextView>(R.id.tv_title).text = mData[position]
            holder.getView<ImageView>(R.id.ci_icon).setImageResource(R.mipmap.winter_teacher2)
            holder.getView<TextView>(R.id.tv_btn).text = "莫慌，点我进去"
            holder.getView<View>(R.id.tv_btn).onCommonClick {
                val bundle = Bundle()
                // The bundle carries SpecialActivity.TYPE_COURSE_ZTKC under the
                // SpecialActivity.TYPE_COURSE key, plus a "title" string for the opened page.
                bundle.putInt(SpecialActivity.TYPE_COURSE, SpecialActivity.TYPE_COURSE_ZTKC)
                bundle.putString("title", "专题课程")
                toStartAct(SpecialActivity::class.java, bundle)
            }
        } else if (position == 2) {
            holder.getView<TextView>(R.id.tv_title).text = mData[position]
            holder.getView<ImageView>(R.id.ci_icon).setImageResource(R.mipmap.winter_teacher4)
            holder.getView<TextView>(R.id.tv_btn).text = "来吧小主，点我进去"
            holder.getView<View>(R.id.tv_btn).onCommonClick {
                toStartAct(SyncFragmentActivity::class.java)
            }
        } else if (position == 3) {
            holder.getView<TextView>(R.id.tv_title).text = mData[position]
            holder.getView<ImageView>(R.id.ci_icon).setImageResource(R.mipmap.winter_teacher5)
            holder.getView<TextView>(R.id.tv_btn).text = "来吧小主，点我进去"
            holder.getView<View>(R.id.tv_btn).onCommonClick {
                (mContext as Activity).finish()
                RxBus.getDefault().post(200, "sygh")
            }
        } else if (position == 4) {
            holder.getView<TextView>(R.id.tv_title).text = mData[position]
            holder.getView<ImageView>(R.id.ci_icon).setImageResource(R.mipmap.winter_teacher3)
            holder.getView<TextView>(R.id.tv_btn).text = "MIGA为你解惑，点我进去"
            holder.getView<View>(R.id.tv_btn).onCommonClick {
                (mContext as Activity).finish()
                RxBus.getDefault().post(200, "fm")
            }
        }
    }

    fun updateItemData(data: ArrayList<String>) {
        // Replaces the whole list and redraws every row; passing the list already held only
        // rebinds the same rows.
        mData = data
        notifyDataSetChanged()
    }
}
