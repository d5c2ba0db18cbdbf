/*
 * Binds daily statistics entries into rows showing view duration, online duration and date.
 * Tapping a row's date opens StatisticsRecordActivity for that entry. The host replaces, appends
 * or clears the backing list, and each of these redraws every row.
 */
package com.talrivel.zhongkaopai.ui.adapter

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.talrivel.librarys.ext.onCommonClick
import com.talrivel.librarys.view.recyclerview.ViewHolder
import com.talrivel.librarys.view.recyclerview.adapter.CommonAdapter
import com.talrivel.zhongkaopai.R
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsInfoBean
import com.talrivel.zhongkaopai.ui.activity.mine.statistics.StatisticsRecordActivity

class StatisticsInfoAdapter(context: Context, data: ArrayList<StatisticsInfoBean.mResult.Statistics>) :
        CommonAdapter<StatisticsInfoBean.mResult.Statistics>(context, data, R.layout.item_statistics_info) {

    override fun bindData(holder: ViewHolder, position: Int) {
        (holder.getView(R.id.tv_viewDuration) as TextView).text = (mData?.get(position)?.viewDuration ?:0).toString()
        (holder.getView(R.id.tv_onlineDuration) as TextView).text = (mData?.get(position)?.onlineDuration?:0).toString()
        (holder.getView(R.id.tv_date) as TextView).text =mData?.get(position)?.statisticDate?.substring(0,10)
        // The handler captures this bind's position. It passes the entry's userId as mId and the
        // first ten characters of statisticDate as mDate.
        onCommonClick(holder.getView(R.id.tv_date) ) {
            val mid= mData?.get(position)?.userId
            val bundle = Bundle()
            bundle.putString("mId", mid)
            bundle.putString("mDate", mData?.get(position)?.statisticDate?.substring(0,10))
            toStartAct(StatisticsRecordActivity::class.java, bundle)
        }

    }
    fun updateItemData(data: ArrayList<StatisticsInfoBean.mResult.Statistics>) {
        mData = data
        notifyDataSetChanged()
    }
    fun addItemData(data: ArrayList<StatisticsInfoBean.mResult.Statistics>) {
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun clearItemData() {
        mData.clear()
        notifyDataSetChanged()
    }
}
