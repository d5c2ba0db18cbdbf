/*
 * Lists per-user statistics showing name, view duration and online duration, with each duration
 * shown as 0 when it is missing. Tapping the name opens StatisticsInfoActivity through toStartAct,
 * with the user id as mId and the name as mName. updateItemData replaces the list, addItemData
 * appends a page and clearItemData empties it, and each is followed by a full redraw.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsBean
import com.talrivel.zhongkaopai.ui.activity.mine.statistics.StatisticsInfoActivity

class StatisticsAdapter(context: Context, data: java.util.ArrayList<StatisticsBean.Statistics>) : CommonAdapter<StatisticsBean.Statistics>(context, data, R.layout.item_statistics) {
    override fun bindData(holder: ViewHolder, position: Int) {
        (holder.getView<View>(R.id.tv_name) as TextView).text = getMData()[position].name
        (holder.getView<View>(R.id.tv_viewDuration) as TextView).text = (getMData()[position].viewDuration?:0).toString()
        (holder.getView<View>(R.id.tv_onlineDuration) as TextView).text = (getMData()[position].onlineDuration?:0).toString()

        // Only the name view is clickable, not the whole row; the id and name are read again from
        // the data when the tap happens.
        holder.getView<View>(R.id.tv_name).onCommonClick{
            val id = getMData()[position].userId
            val  bundle = Bundle()
            bundle.putString("mId",id)
            bundle.putString("mName",getMData()[position].name)
            toStartAct(StatisticsInfoActivity::class.java,bundle)
        }
    }

    fun updateItemData(data: java.util.ArrayList<StatisticsBean.Statistics>){
        setMData(data)
        notifyDataSetChanged()
    }
    fun addItemData(data: java.util.ArrayList<StatisticsBean.Statistics>){
        this.getMData().addAll(data)
        notifyDataSetChanged()
    }
    fun clearItemData() {
        getMData().clear()
        notifyDataSetChanged()
    }
}
